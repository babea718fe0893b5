/*
 * Creates DataProtectionFragment instances for toothpick: createInstance calls the no-argument
 * constructor, which sets the layout id, and then the member injector fills the injected fields
 * from the given scope. The scope is used as passed in, and every annotation flag returns false,
 * so the factory declares no singleton, scope or releasable binding.
 */
package de.dorrito.Mall91.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class DataProtectionFragment__Factory implements Factory<DataProtectionFragment> {
  private MemberInjector<DataProtectionFragment> memberInjector =
      new DataProtectionFragment__MemberInjector();

  @Override
  public DataProtectionFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    DataProtectionFragment dataProtectionFragment = new DataProtectionFragment();
    memberInjector.inject(dataProtectionFragment, targetScope);
    return dataProtectionFragment;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
