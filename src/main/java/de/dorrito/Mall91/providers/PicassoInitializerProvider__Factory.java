/*
 * Creates PicassoInitializerProvider instances for Toothpick, passing in an OkHttpInitializer
 * looked up in the root scope. The true flags keep a single provider there.
 */
package de.dorrito.Mall91.providers;

import de.dorrito.Mall91.core.network.api.OkHttpInitializer;

import toothpick.Factory;
import toothpick.Scope;

public final class PicassoInitializerProvider__Factory implements Factory<PicassoInitializerProvider> {
  @Override
  public PicassoInitializerProvider createInstance(Scope scope) {
    // Resolving this dependency may first build it through its own factory, so its binding must be
    // reachable from the root scope.
    OkHttpInitializer okHttpInitializer = getTargetScope(scope).getInstance(OkHttpInitializer.class);
    return new PicassoInitializerProvider(okHttpInitializer);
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
