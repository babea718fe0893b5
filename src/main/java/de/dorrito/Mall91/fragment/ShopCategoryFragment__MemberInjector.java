/*
 * Sets a ShopCategoryFragment's view model factory and app theme from instances looked up in the
 * given scope; no base-class fields are injected.
 */
package de.dorrito.Mall91.fragment;

import de.dorrito.Mall91.classes.AppTheme;
import de.dorrito.Mall91.viewmodel.ViewModelFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ShopCategoryFragment__MemberInjector implements MemberInjector<ShopCategoryFragment> {
  @Override public void inject(ShopCategoryFragment target, Scope scope) {
    target.viewModelFactory = scope.getInstance(ViewModelFactory.class);
    target.appTheme = scope.getInstance(AppTheme.class);
  }
}
