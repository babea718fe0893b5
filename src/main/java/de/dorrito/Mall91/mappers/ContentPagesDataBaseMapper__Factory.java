/*
 * Toothpick factory for ContentPagesDataBaseMapper; the mapper is built with its no-argument
 * constructor, and no member injection follows.
 */
package de.dorrito.Mall91.mappers;

import toothpick.Factory;
import toothpick.Scope;

public final class ContentPagesDataBaseMapper__Factory implements Factory<ContentPagesDataBaseMapper> {
  @Override public ContentPagesDataBaseMapper createInstance(Scope scope) {
    return new ContentPagesDataBaseMapper();
  }

  /**
   * Every flag is false, so the mapper is unscoped, a new one is built on each request, and the
   * caller's scope is used as the target.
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

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
