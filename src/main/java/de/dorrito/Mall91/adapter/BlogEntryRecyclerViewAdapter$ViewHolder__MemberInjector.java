/*
 * Toothpick member injector for the blog ViewHolder. It sets picassoInitializer from the given
 * scope, and the holder's constructor then reads that field.
 */
package de.dorrito.Mall91.adapter;

import de.dorrito.Mall91.classes.PicassoInitializer;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class BlogEntryRecyclerViewAdapter$ViewHolder__MemberInjector implements MemberInjector<BlogEntryRecyclerViewAdapter.ViewHolder> {
  @Override public void inject(BlogEntryRecyclerViewAdapter.ViewHolder target, Scope scope) {
    target.picassoInitializer = scope.getInstance(PicassoInitializer.class);
  }
}
