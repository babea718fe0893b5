/*
 * Creates HomeScreenFragment instances for Toothpick: each call builds a new fragment with its
 * no-argument constructor and fills its injected fields from the given scope, reporting no scope,
 * singleton or releasable annotations.
 */
package de.dorrito.Mall91.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class HomeScreenFragment__Factory implements Factory<HomeScreenFragment> {
  private MemberInjector<HomeScreenFragment> memberInjector =
      (MemberInjector) new HomeScreenFragment__MemberInjector();

  @Override public HomeScreenFragment createInstance(Scope scope) {
    // getTargetScope returns the scope unchanged, so injection uses the caller's scope.
    Scope targetScope = getTargetScope(scope);
    // Unlike newInstance, this sets no arguments bundle, so the "section" title must be supplied
    // separately before onCreateView runs.
    HomeScreenFragment fragment = new HomeScreenFragment();
    memberInjector.inject(fragment, targetScope);

    return fragment;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
