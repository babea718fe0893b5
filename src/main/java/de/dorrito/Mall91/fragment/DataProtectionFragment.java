/*
 * Shows a data page through DetailFragment with its own layout and adds a switch for the tracking
 * preference. The switch starts from the value SettingsUtil has stored, and each change is written
 * back through SettingsUtil. The ContentPage overload copies title and content into a DataPage and
 * then takes the same argument path as the DataPage overload.
 */
package de.dorrito.Mall91.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import de.dorrito.Mall91.R;
import de.dorrito.Mall91.db.entity.ContentPage;
import de.dorrito.Mall91.db.entity.DataPage;
import de.dorrito.Mall91.util.SettingsUtil;

import javax.inject.Inject;

public class DataProtectionFragment extends DetailFragment {
    @Inject
    public SettingsUtil settingsUtil;

    public DataProtectionFragment() {
        // This layout must contain switch_allow_tracking, which onCreateView looks up in the view
        // returned by the base class.
        layoutId = R.layout.fragment_data_protection;
    }

    public static DataProtectionFragment newInstance(DataPage dataPage) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA_PAGE, dataPage);
        DataProtectionFragment fragment = new DataProtectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static DataProtectionFragment newInstance(ContentPage contentPage) {
        // An anonymous DataPage subclass whose initializer copies the page's title into title and
        // its content into body.
        DataPage detailPage = new DataPage(){{
            title = contentPage.title;
            body = contentPage.content;
        }};
        return newInstance(detailPage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        SwitchCompat trackingSwitch = rootView.findViewById(R.id.switch_allow_tracking);
        trackingSwitch.setChecked(settingsUtil.getAllowTrackingValue(rootView.getContext()));
        trackingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settingsUtil.setAllowTrackingValue(rootView.getContext(), trackingSwitch.isChecked());
        });

        return rootView;
    }
}
