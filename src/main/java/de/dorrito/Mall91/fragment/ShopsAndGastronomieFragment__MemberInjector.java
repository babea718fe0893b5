/*
 * Fills the @Inject fields of a ShopsAndGastronomieFragment from a Toothpick scope: first those of
 * its base class, then its own view model factory.
 */
package de.dorrito.Mall91.fragment;

import de.dorrito.Mall91.viewmodel.ViewModelFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ShopsAndGastronomieFragment__MemberInjector implements MemberInjector<ShopsAndGastronomieFragment> {
  private MemberInjector<BaseFragmentWithActionBar> superMemberInjector = new BaseFragmentWithActionBar__MemberInjector();

  @Override public void inject(ShopsAndGastronomieFragment target, Scope scope) {
    // Runs first so that fields inherited from BaseFragmentWithActionBar are set before the
    // subclass field.
    this.superMemberInjector.inject(target, scope);
    target.viewModelFactory = (de.dorrito.Mall91.viewmodel.ViewModelFactory) scope.getInstance(de.dorrito.Mall91.viewmodel.ViewModelFactory.class);
  }
}
