/*
 * Creates UtilProvider instances for Toothpick, each given a PicassoInitializer from the root
 * scope. The true scope and singleton flags keep one instance there.
 */
package de.dorrito.Mall91.providers;

import de.dorrito.Mall91.classes.PicassoInitializer;

import toothpick.Factory;
import toothpick.Scope;

public final class UtilProvider__Factory implements Factory<UtilProvider> {
  @Override
  public UtilProvider createInstance(Scope scope) {
    // The lookup goes through the root scope, so a PicassoInitializer bound only in a child scope
    // is not used. The lookup can trigger creation of that dependency first.
    PicassoInitializer picassoInitializer = getTargetScope(scope).getInstance(PicassoInitializer.class);
    return new UtilProvider(picassoInitializer);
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
