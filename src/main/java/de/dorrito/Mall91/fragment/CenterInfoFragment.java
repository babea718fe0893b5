/*
 * Shows a mall centre's information page: a banner image, address and opening hours, an optional
 * teaser, and buttons that open a map page, the phone dialer or an email chooser. newInstance
 * packs the title and a serialised CentreInfo into the arguments, and onCreateView reads them
 * back. It then sets up the themed action bar, looks up the page's own views, styles them, fills
 * them and wires their click handlers. The injected Util supplies fonts and loads the banner.
 * applyTheme runs again through the base update callback whenever the theme changes.
 */
package de.dorrito.Mall91.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.dorrito.Mall91.BaseActivity;
import de.dorrito.Mall91.MainActivity;
import de.dorrito.Mall91.R;
import de.dorrito.Mall91.classes.AppTheme;
import de.dorrito.Mall91.db.entity.PageTab;
import de.dorrito.Mall91.model.CentreInfo;
import de.dorrito.Mall91.util.Util;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class CenterInfoFragment extends BaseFragmentWithActionBar {
    @Inject
    public Util util;
    private View contentView;
    private TextView tvAddressLabel;
    private TextView tvAddress;
    private TextView tvOpeningHoursLabel;
    private TextView tvOpeningHours;
    private TextView tvAllOpeningHours;
    private TextView tvTeaser;
    private LinearLayout linearLayoutTeaser;
    private ImageView banner;
    private String imageURL;
    private CardView btnShowOnMap;
    /**
     * Cards used as buttons for dialling and composing mail.
     */
    private CardView callBtn, browseEmail;
    private RelativeLayout itemFooter;
    private String title;


    /**
     * CentreInfo goes into the Bundle as a Serializable and is read back under the same
     * "centreInfo" key.
     */
    public static CenterInfoFragment newInstance(String title, CentreInfo centreInfo) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putSerializable("centreInfo", centreInfo);
        CenterInfoFragment fragment = new CenterInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_center, container, false);
        title = getArguments().getString("title");
        CentreInfo centreInfo = (CentreInfo) getArguments().getSerializable("centreInfo");
        // The base setup comes first so titleTv and arrowBack exist. initializeControls must then
        // run before applyTheme, which dereferences every view it finds.
        initializeActionbarControlsAndApplyTheme();
        initializeControls();
        applyTheme();
        arrowBack.setVisibility(View.VISIBLE);
        arrowBack.setOnClickListener(v -> {
            mActivity.popFragment();
        });
        populateData(title, centreInfo);
        return contentView;
    }

    /**
     * Not an override, since the base class's initializeControls is private; this one runs only
     * when called here. It throws if the layout has no search view.
     */
    public void initializeControls() {
        banner = contentView.findViewById(R.id.banner);
        tvAddressLabel = contentView.findViewById(R.id.tvAddressLabel);
        tvAddress = contentView.findViewById(R.id.tvAddress);
        btnShowOnMap = contentView.findViewById(R.id.btnShowOnMap);
        tvOpeningHoursLabel = contentView.findViewById(R.id.tvOpeningHoursLabel);
        tvOpeningHours = contentView.findViewById(R.id.tvOpeningHours);
        tvAllOpeningHours = contentView.findViewById(R.id.tvAllOpeningHours);
        linearLayoutTeaser = contentView.findViewById(R.id.layoutTeaser);
        tvTeaser = contentView.findViewById(R.id.tvTeaserInfo);
        itemFooter = contentView.findViewById(R.id.bottom_bar);
        callBtn = contentView.findViewById(R.id.call);
        browseEmail = contentView.findViewById(R.id.mail);
        ImageView searchIcon = contentView.findViewById(R.id.search);
        searchIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    /**
     * Dereferences every view field without a null check, so it needs initializeControls to have
     * run. Fonts are resolved by util from the theme's headline or body font name.
     */
    @Override
    public void applyTheme() {
        AppTheme appTheme = getAppTheme();
        contentView.setBackgroundColor(appTheme.colorBackground);
        tvAddressLabel.setTypeface(util.getFont(appTheme.headlineWebFont, mActivity));
        tvAddress.setTypeface(util.getFont(appTheme.bodyWebFont, mActivity));
        tvOpeningHoursLabel.setTypeface(util.getFont(appTheme.headlineWebFont, mActivity));
        tvOpeningHours.setTypeface(util.getFont(appTheme.bodyWebFont, mActivity));
        tvAllOpeningHours.setTextColor(appTheme.getHomeScreenAlternateTextColor());
        // ORs in the underline flag so the existing paint flags are kept; repeating it on later
        // theme changes changes nothing.
        tvAllOpeningHours.setPaintFlags(tvAllOpeningHours.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvTeaser.setTypeface(util.getFont(appTheme.headlineWebFont, mActivity));
        // Each getAppTheme call here runs initTheme again.
        btnShowOnMap.setCardBackgroundColor(getAppTheme().colorHeader);
        itemFooter.setBackgroundColor(getAppTheme().colorTitleBar);
        callBtn.setCardBackgroundColor(getAppTheme().colorHeader);
        browseEmail.setCardBackgroundColor(getAppTheme().colorHeader);
    }

    /**
     * With a null CentreInfo, no title, text or click handler is set.
     */
    private void populateData(String title, CentreInfo centreInfo) {
        if (centreInfo != null) {
            titleTv.setText(title);
            // A non-empty altImageURL wins; for example, an empty altImageURL with imageURL set
            // picks imageURL, and if both are empty the banner is left unset.
            imageURL = TextUtils.isEmpty(centreInfo.altImageURL) ? centreInfo.imageURL : centreInfo.altImageURL;
            if (!TextUtils.isEmpty(imageURL)) {
                util.showImage(mActivity, banner, imageURL, true);
                banner.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // These values are raw pixels, not dp.
                banner.setPadding(16, 16, 16, 16);
            }
            tvAddressLabel.setText(centreInfo.addressTitle);
            // Address and hours arrive as HTML; converting to plain text and trimming drops the
            // markup and any surrounding whitespace.
            tvAddress.setText(Html.fromHtml(centreInfo.address).toString().trim());
            tvOpeningHoursLabel.setText(centreInfo.openingHoursTitle);
            tvOpeningHours.setText(Html.fromHtml(centreInfo.openOn).toString().trim());
            // Requires the host to be a MainActivity, since the cast is unchecked.
            tvAllOpeningHours.setOnClickListener((v -> {
                ((MainActivity) requireActivity()).pushTemporaryWebViewOpeningHoursPage();
            }));
            // The teaser row is hidden when the text is null or empty, but the text is set either
            // way.
            if (StringUtils.isEmpty(centreInfo.openingHoursTeaserText)) {
                linearLayoutTeaser.setVisibility(View.GONE);
            } else {
                linearLayoutTeaser.setVisibility(View.VISIBLE);
            }
            tvTeaser.setText(centreInfo.openingHoursTeaserText);
            btnShowOnMap.setOnClickListener(v -> {
                // A tap does nothing without a map URL; otherwise the map opens as a content page
                // under this page's title.
                if (!StringUtils.isEmpty(centreInfo.mapURL)) {
                    PageTab pageTab = new PageTab(title, centreInfo.mapURL);
                    ((BaseActivity) getActivity()).pushFragment(ContentFragment.newInstance(pageTab));
                }
            });
            callBtn.setOnClickListener(v -> {
                // ACTION_DIAL only pre-fills the dialer and places no call; the number is appended
                // to "tel:" as is.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + centreInfo.contactNumber)));
            });
            // INVISIBLE rather than GONE keeps the button's slot in the bottom bar.
            if(StringUtils.isEmpty(centreInfo.emailAddress)) {
                browseEmail.setVisibility(View.INVISIBLE);
            } else {
                browseEmail.setVisibility(View.VISIBLE);
            }
            browseEmail.setOnClickListener(v -> {
                // EXTRA_EMAIL takes an array of recipients, and the message/rfc822 type limits the
                // chooser to apps that handle email.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] { centreInfo.emailAddress });
                intent.setType("message/rfc822");
                startActivity(Intent.createChooser(intent, getString(R.string.choose_email_client)));
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // title was set in onCreateView, which runs before onResume.
        FirebaseAnalytics.getInstance(mActivity).setCurrentScreen(mActivity, title, null);
    }
}
