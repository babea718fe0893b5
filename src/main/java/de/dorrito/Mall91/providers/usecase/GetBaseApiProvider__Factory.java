/*
 * Creates a GetBaseApiProvider for Toothpick by resolving its WebServiceApi and passing it to the
 * constructor; the flags mark it as a scoped singleton that cannot be released.
 */
package de.dorrito.Mall91.providers.usecase;

import de.dorrito.Mall91.core.network.api.WebServiceApi;

import toothpick.Factory;
import toothpick.Scope;

public final class GetBaseApiProvider__Factory implements Factory<GetBaseApiProvider> {
  @Override public GetBaseApiProvider createInstance(Scope scope) {
    WebServiceApi api = getTargetScope(scope)
          .getInstance(WebServiceApi.class);
    return new GetBaseApiProvider(api);
  }

  @Override public Scope getTargetScope(Scope scope) {
    // The root scope is returned whatever scope asked, so both the dependency lookup and the
    // singleton are bound there and shared by every scope below it.
    return scope.getRootScope();
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return true;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return true;
  }
}
