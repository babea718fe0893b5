/*
 * Fills the three @Inject fields of LivePreviewFragment by asking the toothpick scope for each
 * class. It has to run before onCreateView, which uses viewModelFactory straight away.
 */
package de.dorrito.Mall91.fragment;

import de.dorrito.Mall91.util.SettingsUtil;
import de.dorrito.Mall91.util.Util;
import de.dorrito.Mall91.viewmodel.ViewModelFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class LivePreviewFragment__MemberInjector implements MemberInjector<LivePreviewFragment> {
  @Override public void inject(LivePreviewFragment target, Scope scope) {
    target.viewModelFactory = (ViewModelFactory) scope.getInstance(de.dorrito.Mall91.viewmodel.ViewModelFactory.class);
    target.settingsUtil = (SettingsUtil) scope.getInstance(de.dorrito.Mall91.util.SettingsUtil.class);
    target.util = (Util) scope.getInstance(de.dorrito.Mall91.util.Util.class);
     
  }
}
