/*
 * Toothpick factory for ShopFragment. createInstance calls the empty constructor, then injects the
 * fields through ShopFragment__MemberInjector in the given scope. All annotation checks return
 * false and getTargetScope returns its argument, so each call creates a new, unscoped fragment.
 */
package de.dorrito.Mall91.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/* Generated class from Toothpick. Do not modify! */
@SuppressWarnings({ "unchecked", "rawtypes" })
public final class ShopFragment__Factory implements Factory<ShopFragment> {
  private MemberInjector<ShopFragment> memberInjector =
      (MemberInjector) new ShopFragment__MemberInjector();

  public ShopFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    ShopFragment shopFragment = (ShopFragment)
        new ShopFragment();
    memberInjector.inject(shopFragment, scope);
    return shopFragment;
  }

  public boolean hasReleasableAnnotation() {
    return false;
  }

  public boolean hasScopeAnnotation() {
    return false;
  }

  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  public boolean hasSingletonAnnotation() {
    return false;
  }
}
