/*
 * Builds the landing page with login and signup buttons. Each button starts its activity with the
 * same launch flags and then overrides the pending transition with its own pair of animations. The
 * skip text view gets a click listener with an empty body.
 */
package com.ralbetra.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralbetra.R;
import com.ralbetra.cognito.LoginActivity;
import com.ralbetra.cognito.SignupActivity;

public class PreLoginSwipeZeroFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_main, container, false);
        Button btnLogin = (Button) rootView.findViewById(R.id.Login_main);
        Button btnSignup = (Button) rootView.findViewById(R.id.Sign_main);
        TextView btnSkip = (TextView) rootView.findViewById(R.id.skip_main);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // With NEW_TASK and CLEAR_TOP, if a LoginActivity already exists in the task,
                // every activity above it is finished before it is shown.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // overridePendingTransition has to come right after startActivity so it applies to
                // this launch.
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        });

        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SignupActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return rootView;
    }
}
