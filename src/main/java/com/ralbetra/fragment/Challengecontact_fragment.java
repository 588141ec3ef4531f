/*
 * Shows a vertical list of five rows, one for a connected entry and one for each named service.
 * The rows are built from parallel title and icon arrays and rendered by
 * Challengeslistitem_adapter. The list is rebuilt on every onCreateView, and this fragment
 * attaches no row click handling.
 */
package com.ralbetra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ralbetra.R;
import com.ralbetra.adapters.Challengeslistitem_adapter;
import com.ralbetra.models.ConnectingAccount;

import java.util.ArrayList;

public class Challengecontact_fragment extends Fragment {

    public View rootView;

    public Challengeslistitem_adapter adapter;
    public String[] titles = {"Connected", "Facebook", "Twitter", "LinkedIn", "Webbrowser"};
    /**
     * Every row currently uses the same user_lg drawable. The array length must be at least
     * titles.length, or the loop throws when it reads a missing index.
     */
    public int[] iconIds = {R.drawable.user_lg, R.drawable.user_lg,
            R.drawable.user_lg, R.drawable.user_lg,
            R.drawable.user_lg};
    public ArrayList<ConnectingAccount> accounts;
    public Challengecontact_fragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contact_challange, container, false);
        ListView listView1 = (ListView) rootView.findViewById(R.id.list_view);
        // Creating a new list here keeps rows from building up when the view is recreated after
        // the fragment returns from the back stack.
        this.accounts = new ArrayList<ConnectingAccount>();

        for (int i = 0; i < titles.length; i++) {
            ConnectingAccount element = new ConnectingAccount(
                    iconIds[i], titles[i], titles[i]);
            accounts.add(element);
        }

        // The adapter gets the host activity as its context, so it is created only while the
        // fragment is attached.
        adapter = new Challengeslistitem_adapter(getActivity(), accounts);
        listView1.setAdapter(adapter);

        return rootView;
    }

}
