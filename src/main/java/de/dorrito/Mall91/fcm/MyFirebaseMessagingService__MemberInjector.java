/*
 * Toothpick member injector that sets the service's two injected fields from the given scope. The
 * scope.inject call in the service's onCreate runs it.
 */
package de.dorrito.Mall91.fcm;

import de.dorrito.Mall91.util.SettingsUtil;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class MyFirebaseMessagingService__MemberInjector implements MemberInjector<MyFirebaseMessagingService> {
  @Override
  public void inject(MyFirebaseMessagingService target, Scope scope) {
    target.settingsUtil = scope.getInstance(SettingsUtil.class);
    target.httpsTrustManager = scope.getInstance(HttpsTrustManager.class);
  }
}
