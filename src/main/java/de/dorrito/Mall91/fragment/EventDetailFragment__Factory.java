/*
 * Toothpick factory that builds an EventDetailFragment with its no-argument constructor and then
 * fills its @Inject fields through EventDetailFragment__MemberInjector from the scope passed in.
 * Every annotation flag returns false, so each request yields a new, uncached instance.
 */
package de.dorrito.Mall91.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class EventDetailFragment__Factory implements Factory<EventDetailFragment> {
    private MemberInjector<EventDetailFragment> memberInjector = new EventDetailFragment__MemberInjector();

    @Override
    public EventDetailFragment createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        EventDetailFragment eventDetailFragment = new EventDetailFragment();
        // Injection runs before the instance is returned, so the injected fields are set before
        // the fragment is used.
        memberInjector.inject(eventDetailFragment, targetScope);
        return eventDetailFragment;
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }

    @Override
    public boolean hasProvidesSingletonAnnotation() {
        return false;
    }

    @Override
    public boolean hasProvidesReleasableAnnotation() {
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

    @Override
    public boolean hasReleasableAnnotation() {
        return false;
    }
}
