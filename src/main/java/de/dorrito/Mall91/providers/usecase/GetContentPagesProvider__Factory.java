/*
 * Creates a GetContentPagesProvider for Toothpick by resolving a GetBaseApi and handing it to the
 * constructor; the flags mark it as a scoped singleton that cannot be released.
 */
package de.dorrito.Mall91.providers.usecase;

import de.dorrito.Mall91.usecases.GetBaseApi;

import toothpick.Factory;
import toothpick.Scope;

public final class GetContentPagesProvider__Factory implements Factory<GetContentPagesProvider> {
  @Override public GetContentPagesProvider createInstance(Scope scope) {
    GetBaseApi getBaseApi = getTargetScope(scope)
          .getInstance(GetBaseApi.class);
    return new GetContentPagesProvider(getBaseApi);
  }

  @Override public Scope getTargetScope(Scope scope) {
    // The root scope is returned whatever scope made the request, so the GetBaseApi lookup and the
    // resulting singleton both live there and are shared by every scope below it.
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
