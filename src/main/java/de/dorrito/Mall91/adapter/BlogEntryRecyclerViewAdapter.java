/*
 * Binds a list of BlogEntry items to RecyclerView rows that show a title, a description and an
 * optional image, and reports row taps to an OnListFragmentInteractionListener. onCreateViewHolder
 * inflates each row, tints it from the injected AppTheme and builds a ViewHolder on the parent
 * scope, which supplies the Picasso source. onBindViewHolder hands the item at the given position
 * to the holder's populateData. The list is kept as given rather than copied, so the counts and
 * items follow the caller's list.
 */
package de.dorrito.Mall91.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.dorrito.Mall91.R;
import de.dorrito.Mall91.classes.AppTheme;
import de.dorrito.Mall91.classes.PicassoInitializer;
import de.dorrito.Mall91.core.di.ToothpickViewHolder;
import de.dorrito.Mall91.model.BlogEntry;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import toothpick.Scope;

public class BlogEntryRecyclerViewAdapter extends RecyclerView.Adapter<BlogEntryRecyclerViewAdapter.ViewHolder> {

    private final Scope parentScope;
    private final List<BlogEntry> mValues;
    private final OnListFragmentInteractionListener<BlogEntry> mListener;
    private final AppTheme appTheme;

    public BlogEntryRecyclerViewAdapter(List<BlogEntry> items,
                                        OnListFragmentInteractionListener<BlogEntry> listener,
                                        AppTheme appTheme,
                                        Scope parentScope) {
        mValues = items;
        mListener = listener;
        this.appTheme = appTheme;
        this.parentScope = parentScope;
    }

    /**
     * The holder is an inner class, not a static one, so its click lambda can reach the adapter's
     * mListener.
     */
    public class ViewHolder extends ToothpickViewHolder {
        @Inject
        public PicassoInitializer picassoInitializer;
        public final View mView;
        public final TextView mTitle;
        public final TextView mAbstract;
        public final ImageView mImageView;
        public BlogEntry mItem;
        private Picasso picasso;

        public ViewHolder(View view, Scope parentScope) {
            super(view, parentScope);
            mView = view;
            mTitle = view.findViewById(R.id.blog_title);
            mAbstract = view.findViewById(R.id.blog_abstract);
            mImageView = view.findViewById(R.id.img);
            // picassoInitializer is read right after super returns, so it must already have been
            // injected by the ToothpickViewHolder constructor.
            picasso = picassoInitializer.getPicassoInstance(view.getContext());
        }

        /**
         * This runs on every bind, including for recycled holders, so each field is overwritten.
         * When the image is null or empty, the picture is set to transparent instead of keeping
         * the previous row's image.
         */
        public void populateData(BlogEntry item) {
            mItem = item;
            mTitle.setText(item.title);
            mAbstract.setText(item.description);
            //Setting image
            if (!StringUtils.isEmpty(item.image))
                picasso.load(item.image).into(mImageView);
            else mImageView.setImageResource(android.R.color.transparent);

            // The listener is checked at tap time rather than at bind time, and the lambda reads
            // mItem, so a tap reports the holder's latest item.
            mView.setOnClickListener(v -> {
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onListFragmentInteraction(mItem);
                }
            });
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mTitle.getText() + "'";
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_blogentry, parent, false);
        // initTheme runs for every new row before colorPrimary is read, so the color comes from
        // the theme for this view's context.
        appTheme.initTheme(view.getContext());
        LinearLayout layoutTitleAbstract = view.findViewById(R.id.layout_bg);
        // Row layouts without a layout_bg view are left uncolored instead of failing.
        if (layoutTitleAbstract != null){
            layoutTitleAbstract.setBackgroundColor(appTheme.colorPrimary);
        }
        return new ViewHolder(view, parentScope);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.populateData(mValues.get(position));

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }
}
