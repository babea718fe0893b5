/*
 * Builds an OffersFragment for the toothpick injection library. createInstance calls the
 * no-argument constructor and injects the fields through OffersFragment__MemberInjector in the
 * caller's scope. Every flag method returns false, so no singleton, scope or releasable binding
 * applies and each call creates a new fragment.
 */
package de.dorrito.Mall91.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class OffersFragment__Factory implements Factory<de.dorrito.Mall91.fragment.OffersFragment> {
  private MemberInjector<OffersFragment> memberInjector = new OffersFragment__MemberInjector();

  @Override public de.dorrito.Mall91.fragment.OffersFragment createInstance(Scope scope) {
    // The scope is passed through unchanged.
    Scope targetScope = (Scope) getTargetScope(scope);
    de.dorrito.Mall91.fragment.OffersFragment fragment = new de.dorrito.Mall91.fragment.OffersFragment();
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
