/*
 * Injects a BlogEntryListFragment. The base injector first sets the AppTheme field, then the
 * ViewModelFactory is taken from the same scope.
 */
package de.dorrito.Mall91.fragment;

import de.dorrito.Mall91.viewmodel.ViewModelFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class BlogEntryListFragment__MemberInjector implements MemberInjector<BlogEntryListFragment> {
  private MemberInjector<BaseFragmentWithActionBar> memberInjectorBaseFragmentWithActionBar = new BaseFragmentWithActionBar__MemberInjector();

  @Override public void inject(BlogEntryListFragment target, Scope scope) {
    memberInjectorBaseFragmentWithActionBar.inject(target, scope);
    target.viewModelFactory = scope.getInstance(ViewModelFactory.class);
  }
}
