/*
 * Builds the insights home screen: a card pager of local insight cards, each opening its detail
 * screen when tapped. onCreateView injects the shared preferences through
 * InsightsFragment_MembersInjector, builds the pager adapter and wires the card counter. A card
 * tap passes the card's name to redirectToInsightDetails. That method picks the target activity by
 * exact name. For some cards it first checks the stored facebook_valid and twitter_valid flags or
 * the accessibility service, and offers a connect dialog when a needed account is missing.
 */
package com.ralbetra.insights;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbetra.AppAlyticsActivity;
import com.ralbetra.BrowserHabitsActivity;
import com.ralbetra.BrowserPermissionInstructionsActivity;
import com.ralbetra.ConnectedTimeActivity;
import com.ralbetra.DashboardActivity;
import com.ralbetra.NavDrawerActivity;
import com.ralbetra.R;
import com.ralbetra.WebBrowsingHabits;
import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MySharedPreferences;
import com.ralbetra.insights.adapters.CommentArrayAdapter;
import com.ralbetra.util.CustomMethods;
import com.ralbetra.util.RalbeTraApplication;
import com.ramotion.expandingcollection.ECBackgroundSwitcherView;
import com.ramotion.expandingcollection.ECCardData;
import com.ramotion.expandingcollection.ECPagerView;
import com.ramotion.expandingcollection.ECPagerViewAdapter;

import app.insights.handlers.InsightsConnectDialogClickListener;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Inject;

public class InsightsFragment extends Fragment {

    private View rootView;

    /**
     * Set by the manual injection call in onCreateView; redirectToInsightDetails reads the account
     * flags from it.
     */
    @Inject
    public MySharedPreferences prefs;

    private Intent intent;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_insights, container, false);


        // Injection is done by hand with the application component's preferences provider. The
        // fragment must therefore be attached to an activity whose application is a
        // RalbeTraApplication.
        InsightsFragment_MembersInjector.injectPrefs(this,
                ((DaggerAppComponent) ((RalbeTraApplication) Objects.requireNonNull(getActivity()).getApplication()).appComponent)
                        .mySharedPreferencesProvider.get());


        // Failures while showing the drawer menu item are printed and ignored, so the screen still
        // builds.
        try {
            NavDrawerActivity.showMenuItem(0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        final LocalInsightsDataset dataSet = new LocalInsightsDataset();

        // The adapter gets a list holding every card from LocalInsightsDataset; instantiateCard
        // fills each card's view as the pager creates it.
        ECPagerViewAdapter pagerViewAdapter = new ECPagerViewAdapter(getActivity(), new ArrayList<ECCardData>() {{
            addAll(dataSet.getAllLocalInsightCards());
        }}) {
            @Override
            public void instantiateCard(LayoutInflater inflater, ViewGroup container, ListView listView, ECCardData data) {
                final CardData cardData = (CardData) data;

                final CommentArrayAdapter commentAdapter = new CommentArrayAdapter(getActivity(), null);

                listView.setAdapter(commentAdapter);

                // The full-size gradient view is added before the title layout is inflated, so the
                // title and message sit on top of it.
                final View headerView = new View(getActivity());
                headerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                headerView.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_head_gradient));
                container.addView(headerView);
                inflater.inflate(R.layout.simple_head, container);

                ((TextView) container.findViewById(R.id.title)).setText(cardData.getInsightName());
                ((TextView) container.findViewById(R.id.message)).setText(cardData.getInsightDescription());

                // Routing is by insight name, so the names in LocalInsightsDataset must match the
                // case labels in redirectToInsightDetails exactly.
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        redirectToInsightDetails(cardData.getInsightName());

                    }
                });
            }
        };

        final ECPagerView pagerView = rootView.findViewById(R.id.ec_pager_element);
        pagerView.setPagerViewAdapter(pagerViewAdapter);

        pagerView.setBackgroundSwitcherView((ECBackgroundSwitcherView) rootView.findViewById(R.id.ec_bg_switcher_element));

        final ItemsCountView countView = rootView.findViewById(R.id.items_count_view);

        // The counter is updated with the selected position and page figures on every card change.
        pagerView.setOnCardSelectedListener(new ECPagerView.OnCardSelectedListener() {
            @Override
            public void cardSelected(int pos, int currentPage, int pageCount) {
                countView.update(pos, currentPage, pageCount);
            }
        });

        return rootView;
    }


    /**
     * Opens the activity matching name; a name that matches no case does nothing. Every launch
     * here uses NEW_TASK with CLEAR_TOP and is followed by doAnimation.
     */
    private void redirectToInsightDetails(String name) {
        switch (name) {
            case "Social Insights":

                // Top posts need a Facebook account flagged valid; otherwise the user is asked to
                // connect.
                if (prefs.sharedPreferences.getBoolean("facebook_valid", false)) {
                    intent = new Intent(getActivity(), FacebookBestOfPostsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    doAnimation();
                } else {
                    connectingAlertDialog(getString(R.string.insights_top_posts_prompt));
                }
                break;

            case "Useless info":

                // A valid Twitter or a valid Facebook account is enough here.
                if (prefs.sharedPreferences.getBoolean("twitter_valid", false) || prefs.sharedPreferences.getBoolean("facebook_valid", false)) {
                    intent = new Intent(getActivity(), UselessInfoInsightsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    doAnimation();
                } else {
                    connectingAlertDialog(getString(R.string.insights_useless_info_prompt));
                }
                break;

            case "Dashboard":
                intent = new Intent(getActivity(), DashboardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                doAnimation();
                break;

            case "App-alytics":
                intent = new Intent(getActivity(), AppAlyticsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                doAnimation();
                break;
            case "Browsing Habits":
                // Opens directly when the accessibility service is on. Otherwise it shows
                // permission instructions if the Samsung browser permission check passes, or an
                // upgrade dialog if not. doAnimation runs in all three cases.
                if (CustomMethods.isAccessibilityServiceEnabled(Objects.requireNonNull(getActivity()).getApplicationContext())) {
                    intent = new Intent(getActivity(), BrowserHabitsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    if (CustomMethods.hasSamsungBrowserPermission(getActivity())) {
                        Intent intent = new Intent(getActivity(), BrowserPermissionInstructionsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        CustomMethods.showSamsungBrowserUpgradeDialog(getActivity());
                    }
                }
                doAnimation();
                break;

            case "Connected Time":
                intent = new Intent(getActivity(), ConnectedTimeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                doAnimation();
                break;
            case "Web Browsing Habits":
                intent = new Intent(getActivity(), WebBrowsingHabits.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                doAnimation();
                break;
        }
    }

    /**
     * The Connect button is handled by InsightsConnectDialogClickListener with this fragment;
     * Cancel just closes the dialog. Button colours are set after show because getButton returns
     * the buttons only once the dialog has been created.
     */
    private void connectingAlertDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton("Connect", new InsightsConnectDialogClickListener(this))
                .setNegativeButton(android.R.string.cancel, null);
        final AlertDialog dialog = alertDialog.show();

        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(Objects.requireNonNull(getActivity()).getColor(R.color.colorPrimary));
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(getActivity().getColor(R.color.gray));
    }


    /**
     * Replaces the host activity's next transition with a slide up from the bottom and a fade out.
     */
    private void doAnimation() {
        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.push_from_bottom, R.anim.fadeout);
    }

    /**
     * Drops the fragment's reference to the inflated layout once its view hierarchy is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
    }
}
