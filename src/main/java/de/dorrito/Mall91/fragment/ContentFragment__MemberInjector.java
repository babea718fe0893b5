/*
 * Fills a ContentFragment's injected fields: first the BaseFragmentWithActionBar fields through
 * that class's injector, then util from the scope's Util instance.
 */
package de.dorrito.Mall91.fragment;

import de.dorrito.Mall91.util.Util;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ContentFragment__MemberInjector implements MemberInjector<ContentFragment> {
  private MemberInjector<BaseFragmentWithActionBar> superMemberInjector = new de.dorrito.Mall91.fragment.BaseFragmentWithActionBar__MemberInjector();

  @Override
  public void inject(ContentFragment target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.util = (de.dorrito.Mall91.util.Util) scope.getInstance(de.dorrito.Mall91.util.Util.class);
  }
}
