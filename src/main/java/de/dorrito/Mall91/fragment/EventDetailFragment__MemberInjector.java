/*
 * Fills the injected fields of an EventDetailFragment from a Toothpick scope: the base-class
 * injector runs first, then the calendar, util and Picasso helpers are looked up by class.
 */
package de.dorrito.Mall91.fragment;

import de.dorrito.Mall91.classes.PicassoInitializer;
import de.dorrito.Mall91.util.CalendarUtil;
import de.dorrito.Mall91.util.Util;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class EventDetailFragment__MemberInjector implements MemberInjector<EventDetailFragment> {
  private MemberInjector<BaseFragmentWithActionBar> superMemberInjector = new BaseFragmentWithActionBar__MemberInjector();

  @Override public void inject(EventDetailFragment target, Scope scope) {
    // Running the superclass injector first sets the inherited fields before this class's own
    // fields.
    this.superMemberInjector.inject(target, scope);
    target.calendarUtil = (CalendarUtil) scope.getInstance(CalendarUtil.class);
    target.util = (Util) scope.getInstance(Util.class);
    target.picassoInitializer = (PicassoInitializer) scope.getInstance(PicassoInitializer.class);
  }
}
