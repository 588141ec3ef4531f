package com.ralbetra;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralbetra.util.ActionTitle;

/**
 * Shows the description of Powr of You.
 **/
public class AboutRalbeTraActivity extends Fragment {
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment manager attaches the returned view itself, so attachToRoot is false.
        // Passing true would add the view to the container twice.
        rootView = inflater.inflate(R.layout.about_aboutpowrofyou,
                container, false);

        getActivity();

        // onCreateView runs only while the fragment is attached, so getActivity() is non-null
        // here.
        ActionTitle.setActionTitle(getActivity());

        ImageView imView = (ImageView) rootView.findViewById(R.id.ralbetra_teamimage);
        TextView textView2 = (TextView) rootView.findViewById(R.id.textView2);
        TextView textView3 = (TextView) rootView.findViewById(R.id.textView3);

        // Each paragraph ends with <br/> and the next one begins with <br/>. Once Html.fromHtml
        // renders the joined text, that gives two line breaks, and so a blank line, between
        // paragraphs.
        String s1 = "Powr of You is a disruptive startup building your personal data marketplace. We have built an analytics platform that allows people to understand their online footprint and help them earn rewards from their data, all the while staying anonymous.<br/>";
        String s2 = "<br/>Say what? Simply put: we believe in the power of one.  We believe big data business isn't just for the big guys, it's for everyone. We want to create a transparent partnership with our fellow web junkies. All the hours you surf the web add up to create a huge emerging market, and that business is based on you!<br/>";
        String s3 = "<br/>As you browse the web, you're leaving a trail of cookie crumbs for business to find, and that's exactly what they do. This data market is valued at over 150 billion dollars annually, with strong forecasted growth in the future as more of our lives are connected through smart devices and wearable tech. We know that you, the individual user, should benefit from what you create and play an active role in your data. Our platform democratizes that data, allowing people, every single one, to join in on the big data bandwagon in all its glory.<br/>";
        String s4 = "<br/>With insights and cash incentives, we give you a new dialogue with your info and optimize your online experience. Our kickass dashboard helps you customize and centralize your online lifestyle; it's full of insightful, fun things you didn't know about your favorite social networks and apps! Log in, take a look around, and see for yourself. If you don't love it, tell us why and we'll work to make your experience the best it can be.<br/>";

        String finalString = s1 + s2;
        finalString = finalString + s3;
        finalString = finalString + s4;

        textView2.setText(Html.fromHtml(finalString));

        // The link colour is set in this markup rather than in the layout.
        String instructionString = "<font color = \"#2ca8c2\">Here is a quick look at how we work, it will only take a minute. :)</font>";
        textView3.setText(Html.fromHtml(instructionString));

        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // CLEAR_TOP removes any activities above an existing HelpSettingsActivity in the
                // task. The screen is opened with WhyConnect set to true.
                Intent intent = new Intent(getActivity(), HelpSettingsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("WhyConnect", true);
                startActivity(intent);
            }
        });

        return rootView;
    }
}
