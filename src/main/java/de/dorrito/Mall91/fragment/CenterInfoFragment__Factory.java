/*
 * Toothpick factory that creates CenterInfoFragment with its default constructor and injects it in
 * the scope passed in. Every annotation flag is false, so each request gives a new unscoped
 * instance. It sets no title or CentreInfo arguments; only newInstance provides those.
 */
package de.dorrito.Mall91.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class CenterInfoFragment__Factory implements Factory<CenterInfoFragment> {

  private MemberInjector<CenterInfoFragment> memberInjector = new CenterInfoFragment__MemberInjector();

  @Override public CenterInfoFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CenterInfoFragment centerInfoFragment = new CenterInfoFragment();
    memberInjector.inject(centerInfoFragment, targetScope);
    return centerInfoFragment;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
