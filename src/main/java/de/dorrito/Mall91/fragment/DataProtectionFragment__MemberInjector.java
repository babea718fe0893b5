/*
 * Injects the BaseFragmentWithActionBar fields through that class's injector, then sets
 * settingsUtil from the scope. onCreateView needs settingsUtil to read the initial switch state.
 */
package de.dorrito.Mall91.fragment;

import de.dorrito.Mall91.util.SettingsUtil;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class DataProtectionFragment__MemberInjector
    implements MemberInjector<DataProtectionFragment> {
  private MemberInjector<BaseFragmentWithActionBar> superMemberInjector =
      new de.dorrito.Mall91.fragment.BaseFragmentWithActionBar__MemberInjector();

  @Override
  public void inject(DataProtectionFragment target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.settingsUtil =
        (de.dorrito.Mall91.util.SettingsUtil) scope.getInstance(de.dorrito.Mall91.util.SettingsUtil.class);
  }
}
