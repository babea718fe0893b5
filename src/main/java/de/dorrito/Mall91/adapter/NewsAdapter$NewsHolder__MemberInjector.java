/*
 * Toothpick member injector for NewsHolder. It sets picassoInitializer, which the holder's
 * constructor reads straight away.
 */
package de.dorrito.Mall91.adapter;

import de.dorrito.Mall91.classes.PicassoInitializer;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class NewsAdapter$NewsHolder__MemberInjector implements MemberInjector<NewsAdapter.NewsHolder> {
  @Override public void inject(NewsAdapter.NewsHolder target, Scope scope) {
    target.picassoInitializer = scope.getInstance(PicassoInitializer.class);
  }
}
