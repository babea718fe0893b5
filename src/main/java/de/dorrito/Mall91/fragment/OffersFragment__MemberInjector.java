/*
 * Runs the base-class member injector first, then sets viewModelFactory from the toothpick scope
 * before the fragment creates its view.
 */
package de.dorrito.Mall91.fragment;

import de.dorrito.Mall91.viewmodel.ViewModelFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class OffersFragment__MemberInjector implements MemberInjector<OffersFragment> {
  private MemberInjector<BaseFragmentWithActionBar> superMemberInjector = new BaseFragmentWithActionBar__MemberInjector();

  @Override public void inject(OffersFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.viewModelFactory = (ViewModelFactory) scope.getInstance(de.dorrito.Mall91.viewmodel.ViewModelFactory.class);
     
  }
}
