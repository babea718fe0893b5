/*
 * Creates a new OpeningHoursFragment on each call and injects its members from the given scope.
 * Every annotation query returns false, so instances are neither kept as singletons nor released
 * with a scope.
 */
package de.dorrito.Mall91.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

// de.dorrito.Mall91.fragment.OpeningHoursFragment is not a scoped class, hence this factory is NOT a singleton.
public final class OpeningHoursFragment__Factory implements Factory<de.dorrito.Mall91.fragment.OpeningHoursFragment> {
  /**
   * One injector, reused for every instance this factory creates.
   */
  private MemberInjector<OpeningHoursFragment> memberInjector = new OpeningHoursFragment__MemberInjector();
  

    @Override
  public de.dorrito.Mall91.fragment.OpeningHoursFragment createInstance(Scope scope) {
    // The target scope is the caller's scope unchanged, so dependencies are looked up there.
    Scope targetScope = getTargetScope(scope);
    de.dorrito.Mall91.fragment.OpeningHoursFragment fragment = new de.dorrito.Mall91.fragment.OpeningHoursFragment();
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
