/*
 * Toothpick factory that creates a SplashFragment and injects its SettingsUtil field from the
 * passed scope.
 */
package de.dorrito.Mall91.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class SplashFragment__Factory implements Factory<SplashFragment> {
  private MemberInjector<SplashFragment> memberInjector = new SplashFragment__MemberInjector();

  @Override public SplashFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SplashFragment splashFragment = new SplashFragment();
    memberInjector.inject(splashFragment, targetScope);
    return splashFragment;
  }

  /**
   * With every annotation flag false, each request gets a new, unscoped instance.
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
   * Resolves dependencies in the caller's scope unchanged.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
