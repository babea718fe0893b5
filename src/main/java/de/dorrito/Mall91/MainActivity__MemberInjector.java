/*
 * Toothpick member injector for MainActivity. inject sets each of the five fields to the instance
 * that the given scope returns for that field's declared type. Every one of those types must
 * therefore be resolvable from the scope passed in.
 */
package de.dorrito.Mall91;

import de.dorrito.Mall91.classes.AppTheme;
import de.dorrito.Mall91.classes.LocaleManager;
import de.dorrito.Mall91.util.SettingsUtil;
import de.dorrito.Mall91.util.Util;
import de.dorrito.Mall91.viewmodel.ViewModelFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class MainActivity__MemberInjector implements MemberInjector<MainActivity> {
  @Override public void inject(MainActivity target, Scope scope) {
    target.settingsUtil = scope.getInstance(SettingsUtil.class);
    target.util = scope.getInstance(Util.class);
    target.viewModelFactory = scope.getInstance(ViewModelFactory.class);
    target.appTheme = scope.getInstance(AppTheme.class);
    target.localeManager = scope.getInstance(LocaleManager.class);
  }
}
