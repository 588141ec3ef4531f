/*
 * Fetches useless-info entries from the insights API, keeps them in the local database and shows
 * them as folding cells. handleInsightsResponse turns a response into Gson models, stamps a new
 * fetch time and rebuilds the table. It sends every view change through runOnUiThread, so it can
 * run off the main thread. Row taps go to toggleFold, which also records the change in the
 * adapter.
 */
package com.ralbetra.insights;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetra.R;
import com.ralbetra.database.PoYDao_Impl;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.insights.adapters.UselessInfoAdapter;
import com.ralbetra.insights.model.UselessInfoModel;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.sharedpreferences.SharedPrefrence;
import com.ralbetra.util.Constants;
import com.ralbetra.util.CustomMethods;
import com.ramotion.foldingcell.FoldingCell;

import app.insights.handlers.UselessInfoFetchHandler;
import app.insights.handlers.UselessInfoTokenHandler;
import ui.toast.ErrorToastRunnable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Response;

/**
 * Shows the useless-info insight as a list of folding cells. Rows cached in the local database are
 * shown if any exist and their stored fetch time is within Constants.ONE_DAY_MILLIS. Otherwise
 * the list is cleared and fetched again.
 */
public class UselessInfoInsightsActivity extends AppCompatActivity {
    private static final String TAG = "UselessInfoInsights";

    private ListView theListView;
    private PoYDatabaseRepository database;
    private UselessInfoAdapter adapter;

    private TextView noResultsTextView;

    private SharedPrefrence sharedPrefs;

    private ProgressBar progressBar;

    /**
     * The progress bar shown here is hidden again at the end of handleInsightsResponse.
     */
    private void getUselessInfo() {
        progressBar.setVisibility(View.VISIBLE);

        UploadInfoModel model = new UploadInfoModel.Builder("https://api.user.insights.example/userInsight/social/uselessInfo", this)
                .build();

        UselessInfoTokenHandler handler = new UselessInfoTokenHandler(this);
        new APIRepository(model, handler);
    }

    private void refreshInsight(){
        // Zeroing the fetch time makes the next onCreate compare now minus 0, the whole epoch
        // time, against Constants.ONE_DAY_MILLIS, so the cached rows count as stale.
        sharedPrefs.putLong("uselessInfoDataDate", 0L);

        UploadInfoModel model = new UploadInfoModel.Builder("https://api.user.insights.example/userInsight/refresh", this)
                .build();

        UselessInfoFetchHandler fetchHandler = new UselessInfoFetchHandler(this, "{\"sources\": [\"facebook\",\"twitter\"]}");
        new APIRepository(model, fetchHandler);
    }

    /**
     * The body is read before the success check, so both paths consume it. A null body or a read
     * error is rethrown unchanged through sneakyThrow, which leaves the progress bar visible.
     */
    public void handleInsightsResponse(Response response){
        try {
            Type type;
            List<UselessInfoModel> userModel;
            Gson gson;
            String responseString = Objects.requireNonNull(response.body()).string();

            if (response.isSuccessful()) {

                // The TypeToken keeps the generic element type that a class literal would lose to
                // erasure, so Gson builds UselessInfoModel objects rather than maps.
                type = new TypeToken<List<UselessInfoModel>>() {
                }.getType();

                gson = new Gson();

                userModel = gson.fromJson(responseString, type);

                // Stamped before the table is rebuilt, so the cache counts as fresh even if saving
                // fails later. A failure while clearing is swallowed, and the new rows are then
                // added beside the old ones.
                sharedPrefs.putLong("uselessInfoDataDate", System.currentTimeMillis());

                // drop the stored entries before saving the new ones
                try {
                    ((PoYDao_Impl) database.dao).clearUselessInfo();
                } catch (Exception ignored) {}

                for (UselessInfoModel newModel : userModel) {
                    // Entries dated -1 are not stored. Because the list is reread from the
                    // database, they are never shown.
                    if(newModel.getUpdatedDate() != -1){
                        // insert the entry inside a database transaction
                        PoYDao_Impl dao = (PoYDao_Impl) database.dao;
                        // Each entry gets its own transaction. Once marked by
                        // setTransactionSuccessful, it commits at endTransaction. If insert
                        // throws, endTransaction rolls back only this entry, the exception ends
                        // the loop, and earlier entries stay saved.
                        dao.__db.assertNotSuspendingTransaction();
                        dao.__db.beginTransaction();
                        try {
                            dao.__insertionAdapterOfUselessInfoModel.insert(newModel);
                            dao.__db.setTransactionSuccessful();
                        } finally {
                            dao.__db.endTransaction();
                        }
                    }
                }

                // Rereading shows exactly what was saved, including any rows left by a failed
                // clear.
                ArrayList<UselessInfoModel> results = database.getUselessInfo();

                runOnUiThread(() -> {
                    if(results.size() > 0){
                        adapter.updateData(results);
                    }else{
                        noResultsTextView.setVisibility(View.VISIBLE);
                    }
                });
            }
            else {
                // On a non-success status the stored rows and the fetch time stay as they were.
                runOnUiThread(() -> noResultsTextView.setVisibility(View.VISIBLE));

                runOnUiThread(new ErrorToastRunnable(this));
            }

            runOnUiThread(() -> progressBar.setVisibility(View.GONE));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    /**
     * handling the unfolding and folding of cells
     * @param adapter - parent
     * @param view - view to extend
     * @param pos - position of the single view on listview
     * @param id - id
     */
    public void toggleFold(AdapterView<?> adapter, View view, int pos, long id){
        // fold(false) and unfold(false) animate, while getView passes true to skip animation when
        // it restores a recycled cell.
        FoldingCell cell = (FoldingCell) view;

        if (cell.isUnfolded()) {
            cell.fold(false);
        } else {
            cell.unfold(false);
            cell.requestLayout();
        }

        // The adapter's unfolded set must follow every tap so recycled rows come back in the right
        // state. startAnimator hides the number when given true and counts it up otherwise.
        this.adapter.registerToggle(pos);
        this.adapter.startAnimator(view, cell.isUnfolded());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useless_info_insights);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Useless info");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        database = new PoYDatabaseRepository(this);
        sharedPrefs = new SharedPrefrence(this);
        progressBar = findViewById(R.id.progress_bar);
        theListView = findViewById(R.id.mainListView);
        noResultsTextView = findViewById(R.id.no_result_text);

        // Cached rows are loaded before any network check, so they show at once and stay shown
        // when offline, however old they are.
        ArrayList<UselessInfoModel> results = database.getUselessInfo();
        adapter = new UselessInfoAdapter(this, results);

        if(CustomMethods.isNetworkConnected(this)){
            // Fresh means at least one row and a fetch time within Constants.ONE_DAY_MILLIS. A
            // missing key reads as 0 and so counts as stale.
            if(results.size() > 0 && System.currentTimeMillis() - sharedPrefs.sharedPreferences.getLong("uselessInfoDataDate", 0) <= Constants.ONE_DAY_MILLIS){
            }else{
                adapter.updateData(new ArrayList<>());
                getUselessInfo();
            }
        }else{
            CustomMethods.showNoConnectionDialog(this);
        }

        // set elements to adapter
        theListView.setAdapter(adapter);

        // set on click event listener to list view
        theListView.setOnItemClickListener(this::toggleFold);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.refresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_refresh:
                refreshInsight();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so it never
        // fails and the throwable leaves unchanged.
        throw (T) thrown;
    }
}
