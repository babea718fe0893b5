/*
 * Creates AppThemeProvider instances for Toothpick, handing each one a ThemeSettingsUtil taken
 * from the root scope. The true scope and singleton flags let the root scope keep one instance.
 */
package de.dorrito.Mall91.providers;

import de.dorrito.Mall91.util.ThemeSettingsUtil;

import toothpick.Factory;
import toothpick.Scope;

public final class AppThemeProvider__Factory implements Factory<AppThemeProvider> {
  @Override
  public AppThemeProvider createInstance(Scope scope) {
    // The lookup goes through the root scope, not the caller's scope, so a binding made only in a
    // child scope is not seen here.
    ThemeSettingsUtil themeSettingsUtil = getTargetScope(scope).getInstance(ThemeSettingsUtil.class);
    return new AppThemeProvider(themeSettingsUtil);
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
