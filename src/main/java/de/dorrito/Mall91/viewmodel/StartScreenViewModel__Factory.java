/*
 * Builds StartScreenViewModel for the Toothpick injector by resolving eight dependencies from the
 * given scope, in the constructor's parameter order, and passing them straight through. Every
 * annotation check returns false, so no instance is cached as a singleton or bound to a scope, and
 * each call creates a new view model.
 */
package de.dorrito.Mall91.viewmodel;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class StartScreenViewModel__Factory implements Factory<StartScreenViewModel> {

  @Override
  public StartScreenViewModel createInstance(Scope scope) {
    // The target scope is the scope passed in, so all eight lookups below resolve against the
    // caller's scope.
    Scope targetScope = getTargetScope(scope);
    android.app.Application application = targetScope.getInstance(android.app.Application.class);
    de.dorrito.Mall91.util.Util util = targetScope.getInstance(de.dorrito.Mall91.util.Util.class);
    de.dorrito.Mall91.util.SettingsUtil settingsUtil = targetScope.getInstance(de.dorrito.Mall91.util.SettingsUtil.class);
    de.dorrito.Mall91.util.DataUtil dataUtil = targetScope.getInstance(de.dorrito.Mall91.util.DataUtil.class);
    de.dorrito.Mall91.classes.AppTheme appTheme = targetScope.getInstance(de.dorrito.Mall91.classes.AppTheme.class);
    de.dorrito.Mall91.usecases.GetBaseApi getBaseApi = targetScope.getInstance(de.dorrito.Mall91.usecases.GetBaseApi.class);
    de.dorrito.Mall91.usecases.GetContentPages getContentPages = targetScope.getInstance(de.dorrito.Mall91.usecases.GetContentPages.class);
    de.dorrito.Mall91.mappers.ContentPagesDataBaseMapper contentPagesDataBaseMapper = targetScope.getInstance(de.dorrito.Mall91.mappers.ContentPagesDataBaseMapper.class);
    // If the StartScreenViewModel constructor's parameters change, this call and the lookups above
    // must change with it, in the same order.
    return new StartScreenViewModel(application, util, settingsUtil, dataUtil, appTheme, getBaseApi, getContentPages, contentPagesDataBaseMapper);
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
