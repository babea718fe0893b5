/*
 * Fills ShopDetailFragment's injected fields from a Toothpick scope.
 */
package de.dorrito.Mall91.fragment;

import de.dorrito.Mall91.classes.PicassoInitializer;
import de.dorrito.Mall91.util.Util;

import toothpick.MemberInjector;
import toothpick.Scope;

/* Generated class from Toothpick. Do not modify! */
@SuppressWarnings({ "unchecked", "rawtypes" })
public final class ShopDetailFragment__MemberInjector implements MemberInjector<ShopDetailFragment> {
  private MemberInjector superMemberInjector =
      new de.dorrito.Mall91.fragment.BaseFragmentWithActionBar__MemberInjector();

  @Override public void inject(ShopDetailFragment target, Scope scope) {
    // The base class's injector runs first, so inherited injected fields are set before util and
    // picassoInitializer.
    this.superMemberInjector.inject(target, scope);
    target.util = scope.getInstance(Util.class);
    target.picassoInitializer = scope.getInstance(PicassoInitializer.class);
  }
}
