package de.dorrito.Mall91.adapter;

/**
 * Receives the item a user selected in a list.
 */
public interface OnListFragmentInteractionListener<T> {
    /**
     * T is the type of item the adapter shows.
     */
    void onListFragmentInteraction(T item);
}
