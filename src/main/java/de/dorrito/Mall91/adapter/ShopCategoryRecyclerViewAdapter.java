/*
 * Lists shop categories as RecyclerView rows that show the category name and a badge with its
 * number of shops. A tapped row's category is reported to
 * OnShopCategoryListFragmentInteractionListener. Each bind colors the badge from AppTheme, while
 * the holder sets the badge text to white once, in its constructor.
 */
package de.dorrito.Mall91.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import de.dorrito.Mall91.R;
import de.dorrito.Mall91.classes.AppTheme;
import de.dorrito.Mall91.model.ShopCategory;

import java.util.List;

public class ShopCategoryRecyclerViewAdapter extends RecyclerView.Adapter<ShopCategoryRecyclerViewAdapter.ViewHolder> {

    private final List<ShopCategory> mValues;
    private final OnShopCategoryListFragmentInteractionListener mListener;
    private final AppTheme appTheme;

    public ShopCategoryRecyclerViewAdapter(List<ShopCategory> items, OnShopCategoryListFragmentInteractionListener listener, AppTheme appTheme) {
        mValues = items;
        mListener = listener;
        this.appTheme = appTheme;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_shop_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        holder.mCatName.setText(holder.mItem.title);
        // A null shop list and an empty one both show "0", while a list of 12 shops shows "12".
        if (holder.mItem.shopsList != null && !holder.mItem.shopsList.isEmpty())
            holder.mCountText.setText(String.valueOf(holder.mItem.shopsList.size()));
        else holder.mCountText.setText("0");
        // When colorSecondary is -1 the badge falls back to colorPrimary; any other value is used
        // as it is.
        if (appTheme.colorSecondary != -1){
            holder.mCountCard.setCardBackgroundColor(appTheme.colorSecondary);
        } else {
            holder.mCountCard.setCardBackgroundColor(appTheme.colorPrimary);
        }

        // The lambda reads holder.mItem at tap time, so it reports the item the holder was last
        // bound to. With a null listener, taps do nothing.
        holder.mView.setOnClickListener(v -> {
            if (null != mListener) {
                // Notify the active callbacks interface (the activity, if the
                // fragment is attached to one) that an item has been selected.
                mListener.onListFragmentInteraction(holder.mItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mCatName;
        public final CardView mCountCard;
        public final TextView mCountText;
        public ShopCategory mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mCatName = view.findViewById(R.id.category_name);
            mCountCard = view.findViewById(R.id.card_count);
            mCountText = view.findViewById(R.id.shops_count);
            // The text color is set only here, since no bind changes it.
            mCountText.setTextColor(view.getResources().getColor(R.color.white));
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mCatName.getText() + "'";
        }
    }
}
