/*
 * Toothpick factory that builds BlogEntryListFragment with its no-argument constructor and injects
 * its fields in the scope it receives, unchanged. Every annotation check returns false, so no
 * singleton or scope binding applies and each call gives a new fragment. Unlike newInstance, it
 * sets no arguments bundle.
 */
package de.dorrito.Mall91.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class BlogEntryListFragment__Factory implements Factory<BlogEntryListFragment> {

  private MemberInjector<BlogEntryListFragment> memberInjector = new BlogEntryListFragment__MemberInjector();

  @Override public BlogEntryListFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    BlogEntryListFragment blogEntryListFragment = new BlogEntryListFragment();
    memberInjector.inject(blogEntryListFragment, targetScope);
    return blogEntryListFragment;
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
