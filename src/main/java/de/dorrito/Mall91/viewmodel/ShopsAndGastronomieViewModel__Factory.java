/*
 * Builds ShopsAndGastronomieViewModel for the Toothpick injector: createInstance resolves the
 * Application, Util and WebServiceApi from the scope it is given and passes them to the
 * constructor. Every annotation check returns false, so no instance is kept as a singleton or
 * bound to a scope, and each request gets a new view model.
 */
package de.dorrito.Mall91.viewmodel;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class ShopsAndGastronomieViewModel__Factory implements Factory<ShopsAndGastronomieViewModel> {

  @Override
  public ShopsAndGastronomieViewModel createInstance(Scope scope) {
    // getTargetScope returns the passed scope unchanged, so all three lookups resolve against the
    // caller's scope.
    Scope targetScope = getTargetScope(scope);
    android.app.Application application = targetScope.getInstance(android.app.Application.class);
    de.dorrito.Mall91.util.Util util = targetScope.getInstance(de.dorrito.Mall91.util.Util.class);
    de.dorrito.Mall91.core.network.api.WebServiceApi webServiceApi = targetScope.getInstance(de.dorrito.Mall91.core.network.api.WebServiceApi.class);
    return new ShopsAndGastronomieViewModel(application, util, webServiceApi);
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

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
