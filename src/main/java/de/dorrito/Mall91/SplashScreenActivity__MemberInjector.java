/*
 * Toothpick member injector for SplashScreenActivity that sets its settingsUtil field from the
 * given scope.
 */
package de.dorrito.Mall91;

import de.dorrito.Mall91.util.SettingsUtil;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SplashScreenActivity__MemberInjector implements MemberInjector<SplashScreenActivity> {
  @Override public void inject(SplashScreenActivity target, Scope scope) {
    target.settingsUtil = scope.getInstance(SettingsUtil.class);
  }
}
