/*
 * Builds the settings screen as seven tappable rows, each a text label beside an icon view, and
 * turns every label tap into the launch of a separate activity. A tap briefly shows the row as
 * active: the label gets the highlight colour and the icon gets its active drawable, the activity
 * is started, and a delayed task restores both views after one second. Creating the view also
 * hides the first item of the navigation drawer's menu. It shows the project-docs row only when
 * two default shared preferences allow it.
 */
package com.ralbetra.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbetra.AboutUsActivity;
import com.ralbetra.HelpSettingsActivity;
import com.ralbetra.LegalAndPrivacyActivity;
import com.ralbetra.NavDrawerActivity;
import com.ralbetra.PreferencesActivity;
import com.ralbetra.ProjectInfoWebViewActivity;
import com.ralbetra.R;
import com.ralbetra.cognito.ProfileActivity;
import com.ralbetra.cognito.SettingsActivity;
import com.ralbetra.sharedpreferences.SharedPrefrence;

public class SettingsFragment extends Fragment {
    public View rootView;
    public Activity activity;

    public SharedPrefrence sharedPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot returns the inflated tree unattached, so the framework
        // adds it to the container itself.
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);


        activity = getActivity();
        sharedPrefs = new SharedPrefrence(activity);

        try {
            // The menu is a static field on the drawer activity that this fragment does not own.
            // If it is not set yet or has no items, the exception is printed and setup goes on.
            NavDrawerActivity.menu.getItem(0).setVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These seven TextViews serve as icons: only their background drawable is ever changed,
        // and each is paired with the label of the same row below.
        final TextView profileImage = rootView.findViewById(R.id.profilebtn);
        final TextView detailImage = rootView.findViewById(R.id.detail_image);
        final TextView aboutImage = rootView.findViewById(R.id.about_image);
        final TextView helpImage = rootView.findViewById(R.id.hlpbtn);
        final TextView projectDocsImage = rootView.findViewById(R.id.projectDocsImage);
        final TextView legalImage = rootView.findViewById(R.id.legal_image);
        final TextView dataUsageImage = rootView.findViewById(R.id.data_usage_image);

        // Only these label views get click listeners, so tapping an icon view alone starts
        // nothing.
        final TextView profileText = rootView.findViewById(R.id.prf_text);
        final TextView detailText = rootView.findViewById(R.id.detail_text_view);
        final TextView aboutText = rootView.findViewById(R.id.about_text_view);
        final TextView helpText = rootView.findViewById(R.id.hlp_text);
        final TextView projectDocsText = rootView.findViewById(R.id.projectDocsTextView);
        final TextView legalText = rootView.findViewById(R.id.legal_text_view);
        final TextView dataUsageText = rootView.findViewById(R.id.data_usage_text_view);

        // The fragment adds no items to the options menu, unlike the survey screen, which adds a
        // refresh action.
        setHasOptionsMenu(false);

        // Every row handler below follows the same three steps: highlight the label and swap in
        // the active icon, start the target activity, then post a reset one second later. The
        // reset must use the same drawable pair as the highlight, or the row is left showing the
        // wrong icon.
        profileText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                profileText.setTextColor(Color.parseColor("#18A8C2"));
                profileImage.setBackgroundResource(R.drawable.ic_profile_active);

                Intent bsintent = new Intent(getActivity(), SettingsActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP means that if the target activity is already in the
                // task, the activities above it are finished and it is brought forward instead of
                // being stacked again.
                bsintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(bsintent);


                // The Handler is created on the UI thread inside onClick, so the reset runs on
                // that thread after 1000 ms. By then the new activity usually covers this screen,
                // so the user sees the row return to normal on coming back.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        profileImage.setBackgroundResource(R.drawable.ic_profile);
                        profileText.setTextColor(Color.parseColor("#14171a"));
                    }
                }, 1000); // Time in milliseconds (1000 = 1 sec)
            }

        });

        // The details row opens the profile activity and uses the detail / detail_active drawable
        // pair.
        detailText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                detailText.setTextColor(Color.parseColor("#18A8C2"));
                detailImage.setBackgroundResource(R.drawable.ic_detail_active);

                Intent profile_intent = new Intent(getActivity(), ProfileActivity.class);
                profile_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(profile_intent);


                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        detailImage.setBackgroundResource(R.drawable.ic_detail);
                        detailText.setTextColor(Color.parseColor("#14171a"));

                    }
                }, 1000); // Time in milliseconds (1000 = 1 sec)
            }
        });

        // The about row opens the about activity and uses the about / about_active drawable pair.
        aboutText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                aboutText.setTextColor(Color.parseColor("#18A8C2"));
                aboutImage.setBackgroundResource(R.drawable.ic_about_active);

                Intent aboutIntent = new Intent(getActivity(), AboutUsActivity.class);
                aboutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(aboutIntent);


                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        aboutImage.setBackgroundResource(R.drawable.ic_about);
                        aboutText.setTextColor(Color.parseColor("#14171a"));

                    }
                }, 1000); // Time in milliseconds (1000 = 1 sec)
            }
        });


        // The help row opens the help settings activity and uses the help / help_active drawable
        // pair.
        helpText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                helpText.setTextColor(Color.parseColor("#18A8C2"));
                helpImage.setBackgroundResource(R.drawable.ic_help_active);


                Intent helpIntent = new Intent(getActivity(), HelpSettingsActivity.class);
                helpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(helpIntent);


                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        helpImage.setBackgroundResource(R.drawable.ic_help);
                        helpText.setTextColor(Color.parseColor("#14171a"));

                    }
                }, 1000); // Time in milliseconds (1000 = 1 sec)
            }
        });


        // The project-docs row opens the project info web view activity. It can only be tapped
        // when the visibility check at the end of onCreateView has shown its layout.
        projectDocsText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                projectDocsText.setTextColor(Color.parseColor("#18A8C2"));
                projectDocsImage.setBackgroundResource(R.drawable.ic_project_docs_active);

                Intent bsintent = new Intent(getActivity(), ProjectInfoWebViewActivity.class);
                bsintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(bsintent);


                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        projectDocsImage.setBackgroundResource(R.drawable.ic_project_docs);
                        projectDocsText.setTextColor(Color.parseColor("#14171a"));


                    }
                }, 1000); // Time in milliseconds (1000 = 1 sec)
            }
        });


        // The legal row opens the legal and privacy activity. Its drawable names are spelled
        // legal_privace in both states.
        legalText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                legalText.setTextColor(Color.parseColor("#18A8C2"));
                legalImage.setBackgroundResource(R.drawable.ic_legal_privace_active);

                Intent bsintent = new Intent(getActivity(), LegalAndPrivacyActivity.class);
                bsintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(bsintent);


                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        legalImage.setBackgroundResource(R.drawable.ic_legal_privace);
                        legalText.setTextColor(Color.parseColor("#14171a"));

                    }
                }, 1000); // Time in milliseconds (1000 = 1 sec)
            }
        });

        // The data-usage row opens the preferences activity and reuses the preferences drawables
        // for its icon.
        dataUsageText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dataUsageText.setTextColor(Color.parseColor("#18A8C2"));
                dataUsageImage.setBackgroundResource(R.drawable.ic_preferences_active);

                Intent intent = new Intent(getActivity(), PreferencesActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);


                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dataUsageImage.setBackgroundResource(R.drawable.ic_preferences);
                        dataUsageText.setTextColor(Color.parseColor("#14171a"));
                    }
                }, 1000); // Time in milliseconds (1000 = 1 sec)
            }
        });




        TextView versionTextView = rootView.findViewById(R.id.versionTextView);
        // The version label is fixed text here and is not read from the package information.
        versionTextView.setText("Version: 2.1.2");


        // The project-docs row is shown only if both conditions hold. For example, ShareMemberId
        // true with SignUpSource "" leaves the row as the layout defines it, and so does
        // ShareMemberId false with any source. Both missing keys fall back to defaults that fail
        // the check.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("ShareMemberId", false)) {
            String signUpSource = PreferenceManager.getDefaultSharedPreferences(activity).getString("SignUpSource", "");
            if (signUpSource.length() > 0) {
                // This code only ever sets the row to VISIBLE, never hides it, so its default
                // visibility comes from the layout file.
                LinearLayout projectDocsLinearLayout = rootView.findViewById(R.id.projectDocsLinearLayout);
                projectDocsLinearLayout.setVisibility(LinearLayout.VISIBLE);
            }
        }



        return rootView;
    }


}
