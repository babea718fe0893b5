/*
 * Builds a page from the DarkSiteInfo stored in its arguments, filling the title, text and button
 * label. The button removes this page from the host activity's fragment stack.
 */
package de.dorrito.Mall91.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.dorrito.Mall91.R;
import de.dorrito.Mall91.model.DarkSiteInfo;

/**
 * Shows the centre's dark site notice; its button closes the page.
 */
public class DarkSiteFragment extends BaseFragment {

    private static final String ARG_DARK_SITE = "darkSiteInfo";

    public static DarkSiteFragment newInstance(DarkSiteInfo darkSiteInfo) {
        Bundle args = new Bundle();
        // The info travels as a Serializable in the arguments, which the fragment keeps when the
        // system re-creates it.
        args.putSerializable(ARG_DARK_SITE, darkSiteInfo);
        DarkSiteFragment fragment = new DarkSiteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dark_site, container, false);
        DarkSiteInfo darkSiteInfo = (DarkSiteInfo) getArguments().getSerializable(ARG_DARK_SITE);
        ((TextView) view.findViewById(R.id.dark_site_title)).setText(darkSiteInfo.title);
        ((TextView) view.findViewById(R.id.dark_site_text)).setText(darkSiteInfo.text);
        Button button = view.findViewById(R.id.dark_site_button);
        button.setText(darkSiteInfo.buttonText);
        // This fragment is popped by reference rather than whatever is on top. That removes the
        // right page even if another was pushed above it. The page below is shown only when this
        // one was on top.
        button.setOnClickListener(v -> mActivity.popFragment(this));
        return view;
    }

    @Override
    public void applyTheme() {
    }
}
