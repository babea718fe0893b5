/*
 * Binds one shop category to its row, showing the category title and how many shops it holds; both
 * views are looked up once when the holder is built.
 */
package de.dorrito.Mall91.adapterviewholder;

import android.view.View;
import android.widget.TextView;

import de.dorrito.Mall91.R;
import de.dorrito.Mall91.core.di.ToothpickViewHolder;
import de.dorrito.Mall91.model.ShopCategory;

import toothpick.Scope;

/**
 * One category group row: its title and the number of its shops.
 */
public class ShopCategoryViewHolder extends ToothpickViewHolder {
    private final TextView categoryName;
    private final TextView shopsCount;

    public ShopCategoryViewHolder(View itemView, Scope parentScope) {
        super(itemView, parentScope);
        categoryName = itemView.findViewById(R.id.category_name);
        shopsCount = itemView.findViewById(R.id.shops_count);
    }

    public void populateData(ShopCategory shopCategory) {
        categoryName.setText(shopCategory.title);
        // The count is the list's size as text, so a category with 3 shops shows "3"; passing the
        // bare int to setText would be taken as a resource id.
        shopsCount.setText(String.valueOf(shopCategory.shopsList.size()));
    }
}
