/*
 * Toothpick factory that builds HttpsTrustManager with its no-argument constructor. Because it
 * reports a singleton and scope annotation and targets the root scope, the instance is bound in
 * the root scope and reused by every scope below it.
 */
package de.dorrito.Mall91.fcm;

import toothpick.Factory;
import toothpick.Scope;

public final class HttpsTrustManager__Factory implements Factory<HttpsTrustManager> {
  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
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
  public Scope getTargetScope(Scope scope) {
    // Whatever scope asks, the root scope is returned as the target.
    return scope.getRootScope();
  }

  @Override
  public HttpsTrustManager createInstance(Scope scope) {
    return new HttpsTrustManager();
  }
}
