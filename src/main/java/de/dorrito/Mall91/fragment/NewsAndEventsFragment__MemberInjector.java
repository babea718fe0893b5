/*
 * Injects the base-class fields first through BaseFragmentWithActionBar__MemberInjector. It then
 * sets viewModelFactory from the toothpick scope, which onCreateView needs.
 */
package de.dorrito.Mall91.fragment;

import de.dorrito.Mall91.viewmodel.ViewModelFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class NewsAndEventsFragment__MemberInjector implements MemberInjector<NewsAndEventsFragment> {
  private MemberInjector<BaseFragmentWithActionBar> superMemberInjector = new BaseFragmentWithActionBar__MemberInjector();

  @Override public void inject(NewsAndEventsFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.viewModelFactory = (ViewModelFactory) scope.getInstance(de.dorrito.Mall91.viewmodel.ViewModelFactory.class);
     
  }
}
