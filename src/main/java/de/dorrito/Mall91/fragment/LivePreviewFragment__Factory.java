/*
 * Builds a LivePreviewFragment for the toothpick injection library. createInstance calls the
 * no-argument constructor and then fills the @Inject fields through
 * LivePreviewFragment__MemberInjector, using the scope it was given. Every flag method returns
 * false, so no singleton, releasable or scope binding is declared and each call yields a new
 * fragment.
 */
package de.dorrito.Mall91.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class LivePreviewFragment__Factory implements Factory<de.dorrito.Mall91.fragment.LivePreviewFragment> {
  private MemberInjector<LivePreviewFragment> memberInjector = new LivePreviewFragment__MemberInjector();

  @Override public de.dorrito.Mall91.fragment.LivePreviewFragment createInstance(Scope scope) {
    // The caller's scope is returned unchanged, so injection resolves against that scope.
    Scope targetScope = (Scope) getTargetScope(scope);
    de.dorrito.Mall91.fragment.LivePreviewFragment fragment = new de.dorrito.Mall91.fragment.LivePreviewFragment();
    memberInjector.inject(fragment, targetScope);
     
    return fragment;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
