/*
 * Fills ShopFragment's three injected fields, the view model factory, Util and AppTheme, by
 * looking up each type in the given scope. No base-class injector is called here.
 */
package de.dorrito.Mall91.fragment;

import de.dorrito.Mall91.classes.AppTheme;
import de.dorrito.Mall91.util.Util;
import de.dorrito.Mall91.viewmodel.ViewModelFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

/* Generated class from Toothpick. Do not modify! */
@SuppressWarnings({ "unchecked", "rawtypes" })
public final class ShopFragment__MemberInjector implements MemberInjector<ShopFragment> {
  @Override public void inject(ShopFragment target, Scope scope) {
    target.viewModelFactory = scope.getInstance(ViewModelFactory.class);
    target.util = scope.getInstance(Util.class);
    target.appTheme = scope.getInstance(AppTheme.class);
  }
}
