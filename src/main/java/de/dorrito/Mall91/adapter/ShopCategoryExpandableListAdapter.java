/*
 * Presents shop categories as expandable groups, for an ExpandableListView, with each category's
 * shopsList as its children. Group rows and child rows both reuse convertView and keep their
 * holder in the view's tag. Child holders also receive the listener, so shop taps reach the
 * caller.
 */
package de.dorrito.Mall91.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import de.dorrito.Mall91.R;
import de.dorrito.Mall91.adapterviewholder.ShopCategoryViewHolder;
import de.dorrito.Mall91.adapterviewholder.ShopViewHolder;
import de.dorrito.Mall91.model.Shop;
import de.dorrito.Mall91.model.ShopCategory;

import java.util.List;

import toothpick.Scope;

public class ShopCategoryExpandableListAdapter extends BaseExpandableListAdapter {

    private final List<ShopCategory> mValues;
    private final LayoutInflater inflater;
    private final Scope parentScope;
    private Context context;
    private OnListFragmentInteractionListener mListener;

    public ShopCategoryExpandableListAdapter(Context context, List<ShopCategory> items,
                                             OnListFragmentInteractionListener listener, Scope parentScope) {
        this.context = context;
        mValues = items;
        inflater = LayoutInflater.from(context);
        mListener = listener;
        this.parentScope = parentScope;
    }

    @Override
    public int getGroupCount() {
        return mValues.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every category's shopsList must be non-null here, or counting its children and getChild
        // throw.
        return mValues.get(groupPosition).shopsList.size();
    }

    @Override
    public ShopCategory getGroup(int groupPosition) {
        return mValues.get(groupPosition);
    }

    @Override
    public Shop getChild(int groupPosition, int childPosition) {
        return mValues.get(groupPosition).shopsList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and child ids restart at 0 in each group, so the first shop of
        // group 2 has id 0, just like the first shop of group 0. hasStableIds still reports true.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ShopCategoryViewHolder holder;
        if (convertView == null) {
            // Inflating with a null root means the layout_ attributes on the XML root are not
            // applied.
            convertView = inflater.inflate(R.layout.list_item_shop_category, null);
            holder = new ShopCategoryViewHolder(convertView, parentScope);
            convertView.setTag(holder);
        } else {
            // The cast expects the tag to hold the holder that was stored when this method
            // inflated the view.
            holder = (ShopCategoryViewHolder) convertView.getTag();
        }

        holder.populateData(getGroup(groupPosition));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ShopViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_shop, null);
            // The light background is set only at inflation and never reset on bind, so every
            // reused child view keeps it.
            convertView.setBackgroundColor(this.context.getResources().getColor(android.R.color.background_light));
            holder = new ShopViewHolder(convertView, parentScope);
            convertView.setTag(holder);
        } else {
            holder = (ShopViewHolder) convertView.getTag();
        }

        // The listener is passed again on each bind, so the holder can attach it to the shop it
        // currently shows.
        holder.populateData(getChild(groupPosition, childPosition), mListener);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list treat clicks on shop rows as selectable.
        return true;
    }


}
