/*
 * Toothpick factory for ShopDetailFragment. createInstance builds the fragment with its empty
 * constructor, then fills its injected fields through the member injector in the given scope.
 * Every annotation check returns false and getTargetScope returns its argument, so nothing is
 * scoped or cached and each call yields a new fragment.
 */
package de.dorrito.Mall91.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/* Generated class from Toothpick. Do not modify! */
@SuppressWarnings({ "unchecked", "rawtypes" })
public final class ShopDetailFragment__Factory implements Factory<ShopDetailFragment> {
  private MemberInjector<ShopDetailFragment> memberInjector =
      (MemberInjector) new ShopDetailFragment__MemberInjector();

  public ShopDetailFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    ShopDetailFragment shopDetailFragment = (ShopDetailFragment)
        new ShopDetailFragment();
    memberInjector.inject(shopDetailFragment, scope);
    return shopDetailFragment;
  }

  public boolean hasReleasableAnnotation() {
    return false;
  }

  public boolean hasScopeAnnotation() {
    return false;
  }

  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  public boolean hasSingletonAnnotation() {
    return false;
  }
}
