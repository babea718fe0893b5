/*
 * Binds one shop to its row: its name, its position names joined by commas, and its logo, which is
 * loaded through the injected Picasso helper or replaced by a placeholder. Tapping the row hands
 * the shop to the listener.
 */
package de.dorrito.Mall91.adapterviewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.dorrito.Mall91.R;
import de.dorrito.Mall91.adapter.OnListFragmentInteractionListener;
import de.dorrito.Mall91.classes.PicassoInitializer;
import de.dorrito.Mall91.core.di.ToothpickViewHolder;
import de.dorrito.Mall91.model.Shop;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import toothpick.Scope;

/**
 * One shop row: name, positions and logo; a tap is reported to the listener.
 */
public class ShopViewHolder extends ToothpickViewHolder {
    /**
     * Set from the parent scope by Toothpick rather than in this class, and used only when a logo
     * is loaded.
     */
    @Inject
    public PicassoInitializer picassoInitializer;
    private final TextView name;
    private final TextView position;
    private final ImageView logo;

    public ShopViewHolder(View itemView, Scope parentScope) {
        super(itemView, parentScope);
        name = itemView.findViewById(R.id.shop_name);
        position = itemView.findViewById(R.id.shop_position);
        logo = itemView.findViewById(R.id.shop_logo);
    }

    public void populateData(Shop shop, OnListFragmentInteractionListener<Shop> listener) {
        name.setText(shop.name);
        // Two names "A" and "B" become "A, B".
        position.setText(StringUtils.join(shop.positionNames, ", "));
        // A null or empty logo URL falls to the placeholder, so a recycled row never keeps the
        // previous shop's logo.
        if (!StringUtils.isEmpty(shop.logo)) {
            picassoInitializer.getPicassoInstance(itemView.getContext()).load(shop.logo).into(logo);
        } else {
            logo.setImageResource(R.drawable.image_placeholder);
        }
        // The click listener is replaced on each bind, so a recycled row reports its current shop;
        // with a null listener the tap has no effect.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onListFragmentInteraction(shop);
            }
        });
    }
}
