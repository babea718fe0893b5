/*
 * Fills a fragment's injected fields from a scope: first the BaseFragmentWithActionBar fields
 * through that class's injector, then the view model factory and Util, each looked up in the same
 * scope.
 */
package de.dorrito.Mall91.fragment;

import de.dorrito.Mall91.util.Util;
import de.dorrito.Mall91.viewmodel.ViewModelFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class OpeningHoursFragment__MemberInjector implements MemberInjector<OpeningHoursFragment> {
  private MemberInjector<BaseFragmentWithActionBar> superMemberInjector = new BaseFragmentWithActionBar__MemberInjector();

  @Override public void inject(OpeningHoursFragment target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.viewModelFactory = scope.getInstance(ViewModelFactory.class);
    target.util = scope.getInstance(Util.class);
  }
}
