/*
 * Callback that ShopCategoryRecyclerViewAdapter calls with the category of a tapped row.
 */
package de.dorrito.Mall91.adapter;

import de.dorrito.Mall91.model.ShopCategory;

public interface OnShopCategoryListFragmentInteractionListener {
    void onListFragmentInteraction(ShopCategory item);
}
