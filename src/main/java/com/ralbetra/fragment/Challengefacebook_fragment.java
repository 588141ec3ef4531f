/*
 * Inflates the Facebook challenge screen and wires its button to show a short "Connect Facebook"
 * toast. Nothing else happens on the click here. The three text views are looked up from the
 * inflated layout but are not changed in this class.
 */
package com.ralbetra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralbetra.R;

public class Challengefacebook_fragment extends Fragment {

    public View rootView;

    public Challengefacebook_fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_challange_facebook, container, false);
        Button btn_fb = (Button) rootView.findViewById(R.id.btn_fb_challange);
        TextView Txt_cha_fb = (TextView) rootView.findViewById(R.id.txt_cha_fb);
        TextView txt_chal_fb_data = (TextView) rootView.findViewById(R.id.txt_chal_fb_data);
        TextView txt_chal_fb_data2 = (TextView) rootView.findViewById(R.id.txt_chal_fb_data);

        // The anonymous listener holds a reference to the fragment, so getActivity() is resolved
        // when the click happens, not when the view is created.
        btn_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast uses the host activity as its context and shows for
                // Toast.LENGTH_SHORT.
                Toast.makeText(getActivity(), "Connect Facebook", Toast.LENGTH_SHORT).show();
            }
        });

        return rootView;
    }

}
