/*
 * Lets Toothpick build HttpsTrustManagerProvider objects through a plain constructor call, and
 * reports through the flag methods how the result is cached.
 */
package de.dorrito.Mall91.providers;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory for HttpsTrustManagerProvider; it takes no dependencies and lives as one
 * instance in the root scope.
 */
public final class HttpsTrustManagerProvider__Factory implements Factory<HttpsTrustManagerProvider> {
  @Override
  public HttpsTrustManagerProvider createInstance(Scope scope) {
    // Each call makes a new object; reuse comes from Toothpick caching the singleton, not from
    // this method.
    return new HttpsTrustManagerProvider();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Redirecting to the root scope means child scopes that request this type share whatever
    // instance the root holds.
    return scope.getRootScope();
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
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }
}
