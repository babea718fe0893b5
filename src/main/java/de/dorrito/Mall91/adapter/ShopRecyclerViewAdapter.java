/*
 * Shows shops as RecyclerView rows through ShopViewHolder and provides section data for fast
 * scrolling. getSections derives alphabet sections from the first letter of each shop name and
 * records where each section begins. getPositionForSection reads that record, so getSections must
 * run before it.
 */
package de.dorrito.Mall91.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;

import de.dorrito.Mall91.R;
import de.dorrito.Mall91.adapterviewholder.ShopViewHolder;
import de.dorrito.Mall91.model.Shop;

import java.util.ArrayList;
import java.util.List;

import toothpick.Scope;

public class ShopRecyclerViewAdapter extends RecyclerView.Adapter<ShopViewHolder> implements SectionIndexer, SectionTitleProvider {

    private ArrayList<Integer> mSectionPositions;
    private final List<Shop> mValues;
    private final OnListFragmentInteractionListener mListener;
    private final Scope parentScope;

    public ShopRecyclerViewAdapter(List<Shop> items, OnListFragmentInteractionListener listener, Scope parentScope) {
        mValues = items;
        mListener = listener;
        this.parentScope = parentScope;
    }

    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_shop, parent, false);
        return new ShopViewHolder(view, parentScope);
    }

    @Override
    public void onBindViewHolder(ShopViewHolder holder, int position) {
        holder.populateData(mValues.get(position), mListener);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public Object[] getSections() {
        // 26 is only the initial capacity; more distinct first characters still fit.
        List<String> sections = new ArrayList<>(26);
        mSectionPositions = new ArrayList<>(26);
        // Sections appear in order of first appearance and are uppercased. The names "Avis",
        // "apple", "Bakery" give sections A and B, starting at positions 0 and 2. Every name must
        // be non-empty, because charAt(0) throws otherwise.
        for (int i = 0, size = mValues.size(); i < size; i++) {
            String section = String.valueOf(mValues.get(i).name.charAt(0)).toUpperCase();
            if (!sections.contains(section)) {
                sections.add(section);
                mSectionPositions.add(i);
            }
        }
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

    @Override
    public String getSectionTitle(int position) {
        // Unlike getSections, this does not uppercase the first letter, so "apple" yields "a".
        // substring also needs a non-empty name.
        return mValues.get(position).name.substring(0, 1);
    }
}
