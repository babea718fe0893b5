/*
 * Creates WebServiceApiProvider instances for Toothpick by fetching an OkHttpInitializer and a
 * BaseUrlHolder from the root scope and passing both to the constructor. The true scope and
 * singleton flags make the root scope hold a single instance.
 */
package de.dorrito.Mall91.providers;

import de.dorrito.Mall91.core.network.api.BaseUrlHolder;
import de.dorrito.Mall91.core.network.api.OkHttpInitializer;

import toothpick.Factory;
import toothpick.Scope;

public final class WebServiceApiProvider__Factory implements Factory<WebServiceApiProvider> {
  @Override
  public WebServiceApiProvider createInstance(Scope scope) {
    // The root scope is computed once and reused for both lookups, so the two dependencies come
    // from the same scope.
    Scope targetScope = getTargetScope(scope);
    OkHttpInitializer okHttpInitializer = targetScope.getInstance(OkHttpInitializer.class);
    BaseUrlHolder baseUrlHolder = targetScope.getInstance(BaseUrlHolder.class);
    return new WebServiceApiProvider(okHttpInitializer, baseUrlHolder);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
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
