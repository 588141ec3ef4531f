/*
 * Lists the site entries of last month for the category saved in shared preferences. It uses the
 * same layout and list id as the seven-day view. Item clicks go to a listener that receives this
 * fragment.
 */
package com.ralbetra.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ralbetra.R;
import com.ralbetra.adapters.BrowserURLsAdapter;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.enums.ConnectedTimeEnum;
import com.ralbetra.models.BrowserSitesModel;

import java.util.ArrayList;

public class BrowserSitesMonthsFragment extends Fragment {

    public ListView monthsListView;
    public View rootView;
    public PoYDatabaseRepository repository;
    public ArrayList<BrowserSitesModel> sites = new ArrayList<BrowserSitesModel>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.browser_history_days, container, false);

        repository = new PoYDatabaseRepository(getActivity().getApplicationContext());
        monthsListView = (ListView)rootView.findViewById(R.id.browser_days_list);

        // the selected category is stored Base64-encoded
        SharedPreferences pref = getActivity().getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        // Stays "" when nothing is stored. It becomes null only if a null was saved; otherwise it
        // is set to the decoded text, turned into a String with the platform default charset.
        String queryType = "";
        String encodedType = pref.getString("URL_QUERY_TYPE", "");
        if (encodedType == null)
            queryType = null;
        else if (!encodedType.equals("") && !encodedType.equals(""))
            queryType = new String(Base64.decode(encodedType, Base64.DEFAULT));

        // The repository result replaces the list created at field initialization. The adapter
        // receives that same list.
        sites = repository.getBrowserSites(ConnectedTimeEnum.LASTMONTH, queryType);
        BrowserURLsAdapter adapter = new BrowserURLsAdapter(getActivity(), sites);
        monthsListView.setAdapter(adapter);

        monthsListView.setOnItemClickListener(new BrowserSitesMonthsClickListener(this));

        return rootView;
    }
}
