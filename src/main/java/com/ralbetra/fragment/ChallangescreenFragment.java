/*
 * Shows a two-argument grid of four challenge tiles and opens a separate activity when a tile is
 * tapped. Each time the view is created, the titles and iconIds arrays are turned into a list of
 * ConnectingAccount items, which CustomGrid_chellangeAdapter then renders in the GridView. The
 * click listener maps each grid position back to the same index in those arrays, so array order
 * and the switch cases must stay in step. The class extends the platform android.app.Fragment, so
 * getActivity() returns a platform Activity.
 */
package com.ralbetra.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ralbetra.CheckLessactivity;
import com.ralbetra.NavDrawerActivity;
import com.ralbetra.R;
import com.ralbetra.Read_Upactivity;
import com.ralbetra.Spring_cleaningActivity;
import com.ralbetra.Take_breakActivity;
import com.ralbetra.adapters.CustomGrid_chellangeAdapter;
import com.ralbetra.models.ConnectingAccount;

import java.util.ArrayList;

public class ChallangescreenFragment extends Fragment {

    public View rootView;
    /**
     * titles and iconIds are parallel arrays read with the same index, and the loop bound comes
     * from titles.length. If iconIds were shorter, onCreateView would throw
     * ArrayIndexOutOfBoundsException. Reordering either array changes which activity a tile opens
     * unless the switch cases are changed to match.
     */
    public String[] titles = {"Take a Break", "Spring Cleaning", "Check Less", "Read Up!"};
    public int[] iconIds = {R.drawable.time_clock, R.drawable.spring_cleaning,
            R.drawable.check_less, R.drawable.read_news};
    public ArrayList<ConnectingAccount> accounts;
    public GridView  gridView;
    public CustomGrid_chellangeAdapter adapter;

    public ChallangescreenFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_challange, container, false);

        // A fresh list is built on every onCreateView, so recreating the view does not add the
        // four tiles a second time.
        this.accounts = new ArrayList<ConnectingAccount>();

        for (int i = 0; i < titles.length; i++) {
            // The title string is passed as both text arguments of the item.
            ConnectingAccount element = new ConnectingAccount(
                    iconIds[i], titles[i], titles[i]);
            accounts.add(element);
        }
        adapter = new CustomGrid_chellangeAdapter(getActivity(), accounts, 2);
        gridView = (GridView) rootView.findViewById(R.id.grid);

        gridView.setAdapter(adapter);
        TextView txt_challange = (TextView) rootView.findViewById(R.id.txt_challange);
        NavDrawerActivity.setLoaderRunFirstTime(0);

        // position equals the item's index in titles. For example, tapping the third tile
        // (position 2, "Check Less") starts CheckLessactivity. A position outside 0 to 3 matches
        // no case and does nothing.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent(getActivity(), Take_breakActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an instance of the target activity that
                        // is already in the task and finishes the activities above it, instead of
                        // stacking a duplicate. NEW_TASK lets the start go to a new or matching
                        // task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent(getActivity(), Spring_cleaningActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(getActivity(), CheckLessactivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(getActivity(), Read_Upactivity.class);
                        intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent3);
                        break;


                }
            }
        });


        // The framework attaches this root view. The grid and listener set up above stay valid for
        // as long as this view lives.
        return rootView;
    }
}
