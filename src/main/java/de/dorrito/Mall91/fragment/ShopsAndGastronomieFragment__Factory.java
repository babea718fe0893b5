/*
 * Toothpick factory that builds a ShopsAndGastronomieFragment with its no-argument constructor and
 * then fills its @Inject fields from the given scope.
 */
package de.dorrito.Mall91.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ShopsAndGastronomieFragment__Factory implements Factory<ShopsAndGastronomieFragment> {
  /**
   * This injector also sets the fields declared in BaseFragmentWithActionBar before the fragment's
   * own field.
   */
  private MemberInjector<ShopsAndGastronomieFragment> memberInjector = new ShopsAndGastronomieFragment__MemberInjector();

  @Override public ShopsAndGastronomieFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ShopsAndGastronomieFragment shopsAndGastronomieFragment = new ShopsAndGastronomieFragment();
    memberInjector.inject(shopsAndGastronomieFragment, targetScope);
    return shopsAndGastronomieFragment;
  }

  /**
   * Every annotation flag is false, so the binding is unscoped and each createInstance call
   * returns a new fragment.
   */
  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  /**
   * With no scope annotation, dependencies are resolved in the scope the caller passed in.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
