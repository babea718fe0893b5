/*
 * Creates ContentFragment instances for toothpick: createInstance calls the no-argument
 * constructor, and then the member injector fills the injected fields from the given scope. The
 * scope is used as passed in, and every annotation flag returns false, so the factory declares no
 * singleton, scope or releasable binding. Fragments made this way carry no arguments, so they have
 * no PageTab.
 */
package de.dorrito.Mall91.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ContentFragment__Factory implements Factory<ContentFragment> {
  private MemberInjector<ContentFragment> memberInjector = new ContentFragment__MemberInjector();

  @Override
  public ContentFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ContentFragment contentFragment = new ContentFragment();
    memberInjector.inject(contentFragment, targetScope);
    return contentFragment;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
