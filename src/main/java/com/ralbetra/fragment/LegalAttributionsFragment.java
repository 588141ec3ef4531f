/*
 * Shows the legal attributions screen. It inflates the layout, then fills two text views with
 * bullet-prefixed HTML credit lines and makes their links tappable. Each line is parsed into
 * styled text, set on its view, marked clickable and given a link movement method.
 */
package com.ralbetra.fragment;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbetra.R;
import com.ralbetra.util.CustomMethods;

public class LegalAttributionsFragment extends Fragment {

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_legal_attributions, container, false);

        TextView txtVecteezy = (TextView) rootView.findViewById(R.id.vectors_text_view);
        TextView txtArtistCredit = (TextView) rootView.findViewById(R.id.cindy_suen_text_view);
        final String urlRalbeTra = CustomMethods.channelId;
        String formatVecteezy = "\u2022 Free Vectors by <a target='_blank' href='https://www.Vecteezy.com/'>vecteezy.com</a>";
        String formatArtistCredit = "\u2022 <a target='_blank' href='https://www.Vecteezy.com/'>http://artist-portfolio.example/</a>";

        //noinspection deprecation
        txtVecteezy.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N? Html.fromHtml(formatVecteezy,Html.FROM_HTML_MODE_LEGACY): Html.fromHtml(formatVecteezy));
        txtVecteezy.setClickable(true);
        // Without LinkMovementMethod, the anchor spans from fromHtml look like links but taps do
        // nothing; setClickable alone does not open them.
        txtVecteezy.setMovementMethod(LinkMovementMethod.getInstance());

        // API 24 and later use the two-argument fromHtml with legacy mode. Older devices fall back
        // to the one-argument form, which parses the same way.
        txtArtistCredit.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N? Html.fromHtml(formatArtistCredit,Html.FROM_HTML_MODE_LEGACY): Html.fromHtml(formatArtistCredit));
        txtArtistCredit.setClickable(true);
        txtArtistCredit.setMovementMethod(LinkMovementMethod.getInstance());

        return rootView;
    }
}
