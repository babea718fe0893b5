/*
 * Builds a NewsAndEventsFragment for the toothpick injection library. createInstance calls the
 * no-argument constructor and then fills its injected fields through
 * NewsAndEventsFragment__MemberInjector in the caller's scope. Every flag method returns false, so
 * no singleton, scope or releasable binding is declared and each call gives a new instance.
 */
package de.dorrito.Mall91.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class NewsAndEventsFragment__Factory implements Factory<de.dorrito.Mall91.fragment.NewsAndEventsFragment> {
  private MemberInjector<NewsAndEventsFragment> memberInjector = new NewsAndEventsFragment__MemberInjector();

  @Override public de.dorrito.Mall91.fragment.NewsAndEventsFragment createInstance(Scope scope) {
    // The target scope is the given scope itself.
    Scope targetScope = (Scope) getTargetScope(scope);
    de.dorrito.Mall91.fragment.NewsAndEventsFragment fragment = new de.dorrito.Mall91.fragment.NewsAndEventsFragment();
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
