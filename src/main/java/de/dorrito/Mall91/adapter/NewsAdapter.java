/*
 * Shows news, events, coupons, offers and content teasers as RecyclerView rows, and reports taps
 * by adapter position through OnEventClickListener. onCreateViewHolder inflates a row and
 * initializes the AppTheme. onBindViewHolder then sets text, image, visibility and layout rules
 * from the NewsEvents at that position, and the item's status string selects the teaser or event
 * handling. getTypeName turns a status into the uppercase label shown on the row. A static
 * timestamp debounces clicks across all rows.
 */
package de.dorrito.Mall91.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.dorrito.Mall91.R;
import de.dorrito.Mall91.classes.AppTheme;
import de.dorrito.Mall91.classes.PicassoInitializer;
import de.dorrito.Mall91.core.di.ToothpickViewHolder;
import de.dorrito.Mall91.model.NewsEvents;

import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

import toothpick.Scope;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {

    /**
     * findViewById returns null for any id the layout lacks, so the bind checks sender, status,
     * date and layoutInfo for null before it first uses them.
     */
    static class NewsHolder extends ToothpickViewHolder {
        @Inject
        PicassoInitializer picassoInitializer;
        Picasso picasso;
        ImageView img;
        TextView title;
        TextView date;
        TextView status;
        TextView sender;
        LinearLayout layoutInfo;
        RelativeLayout layoutBackground;
        LinearLayout layoutDateAndStatus;
        View view;

        NewsHolder(View itemView, Scope parentScope) {
            super(itemView,parentScope);
            view = itemView;
            layoutInfo = itemView.findViewById(R.id.layoutInfo);
            layoutBackground = itemView.findViewById(R.id.layout_bg);
            layoutDateAndStatus = itemView.findViewById(R.id.layout_status_date);
            img = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.item_name);
            status = itemView.findViewById(R.id.item_status);
            date = itemView.findViewById(R.id.item_date);
            sender = itemView.findViewById(R.id.item_sender);
            // As in the blog holder, this line needs picassoInitializer to be injected by the
            // super constructor before it runs.
            picasso = picassoInitializer.getPicassoInstance(view.getContext());
        }
    }

    public interface OnEventClickListener {
        void onItemClicked(int index);
    }

    public static final String EVENTS = "events";

    private final ArrayList<NewsEvents> mNewsEvents;
    private final OnEventClickListener mListener;
    private final AppTheme appTheme;
    private final Scope parentScope;

    public NewsAdapter(ArrayList<NewsEvents> newsEvents, OnEventClickListener listener, AppTheme appTheme, Scope parentScope) {
        mNewsEvents = newsEvents;
        mListener = listener;
        this.appTheme = appTheme;
        this.parentScope = parentScope;
    }

    @Override
    public NewsAdapter.NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_item_layout3, parent, false);
        appTheme.initTheme(parent.getContext());
        return new NewsHolder(view, parentScope);
    }

    /**
     * The field is static, so one timestamp is shared by every row and every NewsAdapter instance.
     * It starts at 0, so the first click passes the 300 ms check.
     */
    private static long lastClicked;

    @Override
    public void onBindViewHolder(final NewsAdapter.NewsHolder holder, final int position) {
        //Reading news and event values
        final NewsEvents newsEvents = mNewsEvents.get(position);
        holder.title.setText(newsEvents.getTitle());

        // For teasers the sender line shows the uppercased teaser abstract instead of the sender,
        // so "new menu" becomes "NEW MENU". getStatus must not be null, because equalsIgnoreCase
        // is called on it.
        if (holder.sender != null) {
            if (newsEvents.getStatus().equalsIgnoreCase("ContentTeasers"))
                holder.sender.setText(newsEvents.getTeaserAbstract().toUpperCase());
            else
                holder.sender.setText(newsEvents.getSender().toUpperCase());
        }

        //Formatting Status
        if (holder.status != null)
            holder.status.setText(getTypeName(holder.sender.getContext(), newsEvents.getStatus()));
        //Setting Date
        if (holder.date != null)
            holder.date.setText(newsEvents.getDate());

        //Setting Layout background color
        if (holder.layoutInfo != null)
            holder.layoutInfo.setBackgroundColor(appTheme.getEventsBottomLayerBgColor());

        //Setting image
        try {
            // Image load failures are logged and do not stop the bind; an empty URL clears the
            // previous image of a recycled holder.
            if (!StringUtils.isEmpty(newsEvents.getTeaserImage()))
                holder.picasso.load(newsEvents.getTeaserImage()).into(holder.img);
            else
                holder.picasso.load((String) null).into(holder.img);
        } catch (Exception e) {
            // Exceptions thrown while starting the image load are only logged, and the rest of the
            // bind still runs.
            Timber.e(e);
        }

        // Hidden for teasers and shown again for other types, as a recycled holder may have
        // been a teaser.
        if (newsEvents.getStatus().equalsIgnoreCase("ContentTeasers")){
            // These three views are used without a null check, so the layout must contain them.
            holder.layoutDateAndStatus.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
            holder.date.setVisibility(View.GONE);
        } else {
            holder.layoutDateAndStatus.setVisibility(View.VISIBLE);
            holder.status.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.VISIBLE);
        }

        // A click passes only if more than 300 ms have gone by since the last accepted click. If a
        // click was accepted at 1000 ms, a tap at 1300 is dropped and one at 1301 goes through.
        // The listener receives the position captured at bind time, and a listener must be
        // supplied, because it is called without a null check.
        holder.view.setOnClickListener(view -> {
            long now = new Date().getTime();
            if (now - lastClicked > 300) {
                mListener.onItemClicked(position);
                lastClicked = now;
            }
        });


        // The cast requires layoutInfo's parent to be a RelativeLayout and throws otherwise.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.layoutInfo.getLayoutParams();
        // For events the info strip overlays the bottom edge of the image; for other types it sits
        // under the image. Passing 0 as the anchor clears the rule that a recycled holder may
        // still carry from its previous item.
        if (newsEvents.getStatus().equalsIgnoreCase("events")) {
            layoutParams.addRule(RelativeLayout.BELOW, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.img);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.img);
        }
        // Setting the params again makes the view lay itself out with the changed rules.
        holder.layoutInfo.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return mNewsEvents.size();
    }

    /**
     * Statuses are matched case-insensitively, so "coupons" and "COUPONS" both give the uppercased
     * R.string.coupon text. Any other status is returned uppercased as it is, so "Parking" shows
     * as "PARKING". A null type throws.
     */
    public static String getTypeName(Context context, String type) {
        if (type.equalsIgnoreCase("Coupons")) {
            return context.getString(R.string.coupon).toUpperCase();
        } else if (type.equalsIgnoreCase("Events")) {
            return context.getString(R.string.event).toUpperCase();
        } else if (type.equalsIgnoreCase("News")) {
            return context.getString(R.string.news).toUpperCase();
        } else if (type.equalsIgnoreCase("Offers")) {
            return context.getString(R.string.offer).toUpperCase();
        } else if (type.equalsIgnoreCase("ContentTeasers")) {
            return context.getString(R.string.teaser).toUpperCase();
        } else {
            return type.toUpperCase();
        }
    }
}
