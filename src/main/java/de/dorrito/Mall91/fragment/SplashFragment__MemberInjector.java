/*
 * Sets SplashFragment's SettingsUtil field by asking the given Toothpick scope for an instance of
 * that class.
 */
package de.dorrito.Mall91.fragment;

import de.dorrito.Mall91.util.SettingsUtil;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SplashFragment__MemberInjector implements MemberInjector<SplashFragment> {
  @Override public void inject(SplashFragment target, Scope scope) {
    target.settingsUtil = (de.dorrito.Mall91.util.SettingsUtil) scope.getInstance(de.dorrito.Mall91.util.SettingsUtil.class);
  }
}
