/*
 * Sets HomeScreenFragment's injected fields from a Toothpick scope: base-class fields first
 * through the inherited injector, then the view-model factory and the Picasso helper.
 */
package de.dorrito.Mall91.fragment;

import de.dorrito.Mall91.classes.PicassoInitializer;
import de.dorrito.Mall91.viewmodel.ViewModelFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class HomeScreenFragment__MemberInjector implements MemberInjector<HomeScreenFragment> {
  private MemberInjector<BaseFragmentWithActionBar> superMemberInjector = new BaseFragmentWithActionBar__MemberInjector();

  @Override public void inject(HomeScreenFragment target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    // These fields must be set before onCreateView, which uses viewModelFactory to build the view
    // model.
    target.viewModelFactory = (ViewModelFactory) scope.getInstance(ViewModelFactory.class);
    target.picassoInitializer = (PicassoInitializer) scope.getInstance(PicassoInitializer.class);
  }
}
