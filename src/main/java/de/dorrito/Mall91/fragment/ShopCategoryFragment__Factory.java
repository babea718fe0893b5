/*
 * Creates a new ShopCategoryFragment on each call and injects its members from the given scope.
 * Every annotation query returns false, so instances are neither kept as singletons nor released
 * with a scope.
 */
package de.dorrito.Mall91.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

// de.dorrito.Mall91.fragment.ShopCategoryFragment is not a scoped class, hence this factory is NOT a singleton.
public final class ShopCategoryFragment__Factory implements Factory<de.dorrito.Mall91.fragment.ShopCategoryFragment> {
  /**
   * One injector, reused for every instance this factory creates.
   */
  private MemberInjector<ShopCategoryFragment> memberInjector = new ShopCategoryFragment__MemberInjector();
  

    @Override
  public de.dorrito.Mall91.fragment.ShopCategoryFragment createInstance(Scope scope) {
    // The target scope is the caller's scope unchanged, so dependencies are looked up there.
    Scope targetScope = getTargetScope(scope);
    de.dorrito.Mall91.fragment.ShopCategoryFragment fragment = new de.dorrito.Mall91.fragment.ShopCategoryFragment();
    memberInjector.inject(fragment, targetScope);
    return fragment;
  }

    @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
  

    @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
  

    @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
  

    @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
  

    @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
  

    @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
