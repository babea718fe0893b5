/*
 * Sets the base fragment's AppTheme field from a Toothpick scope; subclass injectors run this
 * before filling their own fields.
 */
package de.dorrito.Mall91.fragment;

import de.dorrito.Mall91.classes.AppTheme;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class BaseFragmentWithActionBar__MemberInjector implements MemberInjector<BaseFragmentWithActionBar> {
  @Override public void inject(BaseFragmentWithActionBar target, Scope scope) {
    target.appTheme = scope.getInstance(AppTheme.class);
  }
}
