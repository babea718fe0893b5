/*
 * Fills a CenterInfoFragment from a Toothpick scope: the base injector sets AppTheme first, then
 * the Util used for fonts and images comes from the same scope.
 */
package de.dorrito.Mall91.fragment;

import de.dorrito.Mall91.util.Util;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CenterInfoFragment__MemberInjector implements MemberInjector<CenterInfoFragment> {
  private MemberInjector<BaseFragmentWithActionBar> memberInjectorBaseFragmentWithActionBar = new BaseFragmentWithActionBar__MemberInjector();

  @Override public void inject(CenterInfoFragment target, Scope scope) {
    memberInjectorBaseFragmentWithActionBar.inject(target, scope);
    target.util = scope.getInstance(Util.class);
  }
}
