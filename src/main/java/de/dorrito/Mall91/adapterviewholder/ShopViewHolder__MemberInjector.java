package de.dorrito.Mall91.adapterviewholder;

import de.dorrito.Mall91.classes.PicassoInitializer;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Toothpick injector for ShopViewHolder. Its only task is to set picassoInitializer from the given
 * scope.
 */
public final class ShopViewHolder__MemberInjector implements MemberInjector<ShopViewHolder> {
  @Override public void inject(ShopViewHolder target, Scope scope) {
    // Sets the injected field before the holder's constructor body runs.
    target.picassoInitializer = scope.getInstance(PicassoInitializer.class);
  }
}
