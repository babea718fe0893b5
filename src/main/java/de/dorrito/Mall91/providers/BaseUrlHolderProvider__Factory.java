/*
 * Creates BaseUrlHolderProvider instances for Toothpick from the Application bound in the root
 * scope. The true scope and singleton flags tie one shared instance to that scope.
 */
package de.dorrito.Mall91.providers;

import android.app.Application;

import toothpick.Factory;
import toothpick.Scope;

public final class BaseUrlHolderProvider__Factory implements Factory<BaseUrlHolderProvider> {
  @Override
  public BaseUrlHolderProvider createInstance(Scope scope) {
    // The Application must be resolvable from the root scope, because getTargetScope ignores the
    // scope that is passed in.
    Application application = getTargetScope(scope).getInstance(Application.class);
    return new BaseUrlHolderProvider(application);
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
