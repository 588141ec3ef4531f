/*
 * Shows the user's most engaged Facebook posts from a local database table, and refetches that
 * table from a server when the cached copy is over a day old. onCreate wires the filter chips and
 * checkboxes and fills the list from the database through getCardsFromDB. It then calls getPosts
 * if the stored fetch time is stale and a connection exists. handlePostsResponse replaces the
 * table with the parsed server posts and reloads the list on the UI thread. Closing the filter
 * panel through the close icon reruns the query with the current type, engagement and date
 * choices.
 */
package com.ralbetra.insights;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetra.R;
import com.ralbetra.database.FacebookPostsDatabaseModel;
import com.ralbetra.database.PoYDao_Impl;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.insights.adapters.FacebookPostsAdapter;
import com.ralbetra.insights.model.FacebookPostsDataModel;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.sharedpreferences.SharedPrefrence;
import com.ralbetra.util.Constants;
import com.ralbetra.util.CustomMethods;

import app.insights.handlers.FacebookPostsFetchHandler;
import app.insights.handlers.FacebookPostsTokenHandler;
import app.insights.handlers.FilterToggleClickListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

public class FacebookBestOfPostsActivity extends AppCompatActivity {

    private static final String TAG = "FacebookBestOfPosts";
    /**
     * True while the filter panel is shown; toggleFilter reads it to choose between opening and
     * closing, then flips it.
     */
    public boolean filterOpen;
    private FacebookPostsAdapter adapter;
    private ChipGroup typeChipGroup, engagementChipGroup;
    private CheckBox weekCheckBox, monthCheckBox;
    /**
     * Date range from the filter: "week", "month", or "" when neither box is ticked. Only "week"
     * is treated specially by getCardsFromDB; the other two both give a 30-day window.
     */
    private String date = "";
    private SharedPrefrence sharedPrefs;
    private LinearLayout noTextTextLayout;
    private ProgressBar progressBar;
    private TextView errorTextTextView;
    private PoYDatabaseRepository database;

    /**
     * Runs the filtered query and turns each cursor row into a FacebookPostsDataModel, keeping the
     * DAO's order. It reads the chip groups and date at call time, so it reflects the filter panel
     * as it is now. It also shows or hides the no-results layout, so it must run on the UI thread
     * after onCreate has found those views.
     */
    private List<FacebookPostsDataModel> getCardsFromDB() {

        // One entry per ticked type chip; with all four ticked the list is link, status, video,
        // photo.
        ArrayList<String> type = new ArrayList<>();

        Chip chip = typeChipGroup.findViewById(R.id.link_chip);
        if (chip.isChecked()) type.add("link");

        chip = typeChipGroup.findViewById(R.id.status_chip);
        if (chip.isChecked()) type.add("status");

        chip = typeChipGroup.findViewById(R.id.video_chip);
        if (chip.isChecked()) type.add("video");

        chip = typeChipGroup.findViewById(R.id.photo_chip);
        if (chip.isChecked()) type.add("photo");

        String order;
        // The checked engagement chip's tag names the sort; with no chip checked the query sorts
        // by total.
        int id = engagementChipGroup.getCheckedChipId();
        if (id != View.NO_ID) {
            chip = engagementChipGroup.findViewById(id);
            order = chip.getTag().toString();
        } else {
            order = "total";
        }

        // Cut-off in epoch milliseconds: "week" subtracts 7 × 86,400,000 = 604,800,000 ms from
        // now; "month" or no choice subtracts 30 days, 2,592,000,000 ms.
        long cut;
        if (date.equals("week")) {
            cut = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7);
        } else {
            cut = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30); //DEFAULT
        }

        List<FacebookPostsDataModel> facebookPostsDataModels = new ArrayList<>();
        Cursor c = null;
        try {
            PoYDao_Impl dao = (PoYDao_Impl) database.dao;
            // posts ordered by the selected engagement kind
            switch (order) {
                case "comments":
                    c = dao.getFacebookPostsByComments(type, cut);
                    break;
                case "shares":
                    c = dao.getFacebookPostsByShares(type, cut);
                    break;
                case "reactions":
                    c = dao.getFacebookPostsByReactions(type, cut);
                    break;
                default:
                    c = dao.getFacebookPostsByTotal(type, cut);
                    break;
            }
            // A fresh cursor sits before the first row, so moveToFirst is needed; each pass reads
            // one row, then advances.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    FacebookPostsDataModel model = new FacebookPostsDataModel();
                    model.setPostUrl(c.getString(c.getColumnIndex("post_url")));
                    model.setPostText(c.getString(c.getColumnIndex("post_text")));
                    model.setPostLink(c.getString(c.getColumnIndex("post_link")));
                    model.setPostComments(c.getLong(c.getColumnIndex("comments")));
                    model.setPostTotal(c.getLong(c.getColumnIndex("total")));
                    model.setPostShares(c.getLong(c.getColumnIndex("shares")));
                    model.setPostReactions(c.getLong(c.getColumnIndex("reactions")));
                    model.setType(c.getString(c.getColumnIndex("type")));
                    facebookPostsDataModels.add(model);
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            // database errors leave the list empty
        } finally {
            // closed on every reload, whether the rows were read or not
            if (c != null) c.close();
        }

        // The no-results message shows whenever zero rows came back, including after a swallowed
        // database error.
        if (facebookPostsDataModels.size() > 0)
            noTextTextLayout.setVisibility(View.GONE);
        else
            noTextTextLayout.setVisibility(View.VISIBLE);

        return facebookPostsDataModels;
    }

    /**
     * Starts a top-posts fetch: hides the empty message and shows the spinner. It then hands a
     * request for the top-posts endpoint to APIRepository, with a FacebookPostsTokenHandler bound
     * to this activity. handlePostsResponse hides the spinner again when it finishes.
     */
    private void getPosts() {

        noTextTextLayout.setVisibility(View.GONE);

        progressBar.setVisibility(View.VISIBLE);

        UploadInfoModel uploadInfoModel = new UploadInfoModel.Builder("https://api.insights.example/userInsight/social/topPosts", this).build();

        FacebookPostsTokenHandler tokenHandler = new FacebookPostsTokenHandler(this);
        new APIRepository(uploadInfoModel, tokenHandler);
    }

    /**
     * Asks the server to refresh its Facebook insight data. Zeroing the stored fetch time first
     * makes the age computed in onCreate as large as it can be, so the cache counts as stale on
     * the next connected start.
     */
    private void refreshInsight() {
        sharedPrefs.putLong("facebookPostsDataDate", 0L);

        UploadInfoModel uploadInfoModel = new UploadInfoModel.Builder("https://api.insights.example/userInsight/refresh", this).build();

        // The body is the JSON object with a sources array holding "facebook", passed to
        // FacebookPostsFetchHandler with this activity.
        String data = "{" +
                "\"sources\": [\"facebook\"]" +
                "}";
        FacebookPostsFetchHandler fetchHandler = new FacebookPostsFetchHandler(this, data);
        new APIRepository(uploadInfoModel, fetchHandler);
    }

    public void closeFilter(View view) {

        monthCheckBox.setClickable(false);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_to_bottom_filter);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /**
     * Handles the top-posts reply. The body is read into result before the status check, since a
     * response body can be consumed only once. On success it records the fetch time, empties the
     * posts table and inserts each parsed post; on failure it shows the error text. All view
     * changes go through runOnUiThread, so this can be called off the main thread.
     */
    public void handlePostsResponse(final Response response) throws IOException {
        String result = Objects.requireNonNull(response.body()).string();
        if (response.isSuccessful()) {
            // onCreate compares this timestamp against the one-day limit.
            sharedPrefs.putLong("facebookPostsDataDate", System.currentTimeMillis());

            try {
                ((PoYDao_Impl) database.dao).clearFacebookPosts();
            } catch (Exception e) {
                // a failed clear still stores the new posts
            }

            // Gson needs a TypeToken to keep the List element type, which erasure would otherwise
            // drop.
            Type dataType = new TypeToken<List<FacebookPostsDataModel>>() {
            }.getType();
            final List<FacebookPostsDataModel> roomItems = new Gson().fromJson(result, dataType);

            for (FacebookPostsDataModel model : roomItems) {
                FacebookPostsDatabaseModel facebookPostsDatabaseModel = new FacebookPostsDatabaseModel();
                facebookPostsDatabaseModel.type = model.getType();
                facebookPostsDatabaseModel.postComments = model.getPostComments();
                facebookPostsDatabaseModel.createdTime = model.getCreatedTime();
                facebookPostsDatabaseModel.postTotal = model.getPostTotal();
                facebookPostsDatabaseModel.postReactions = model.getPostReactions();
                facebookPostsDatabaseModel.postShares = model.getPostShares();

                // Text is the message, a blank line, then the description. For example, message
                // "Hi" and description "Sale" give "Hi", two line separators, "Sale". If the
                // appended message is empty, the separators are skipped.
                StringBuilder postText = new StringBuilder();
                postText.append(model.getMessage());

                if (postText.length() > 0) {
                    postText.append(System.getProperty("line.separator"));
                    postText.append(System.getProperty("line.separator"));
                }
                postText.append(model.getDescription());

                // The stored link is the picture for most types, but the post's link for videos.
                String postLink = model.getPicture();
                if (model.getType().equals("video"))
                    postLink = model.getLink();

                facebookPostsDatabaseModel.postLink = postLink;
                facebookPostsDatabaseModel.postText = postText.toString();
                // The server's post link is appended to the site root to form the post's web
                // address.
                facebookPostsDatabaseModel.postUrl = "https://www.facebook.com/" + model.getPostLink();

                // insert the post inside a database transaction
                PoYDao_Impl dao = (PoYDao_Impl) database.dao;
                // Each post gets its own transaction. If insert throws, setTransactionSuccessful
                // is never reached, so endTransaction in finally rolls that insert back.
                dao.__db.assertNotSuspendingTransaction();
                dao.__db.beginTransaction();
                try {
                    dao.__insertionAdapterOfFacebookPostsDatabaseModel.insert(facebookPostsDatabaseModel);
                    dao.__db.setTransactionSuccessful();
                } finally {
                    dao.__db.endTransaction();
                }
            }

            // The list is reloaded from the table rather than from roomItems, so the current
            // filters and sort order apply.
            runOnUiThread(() -> adapter.setItems(getCardsFromDB()));

        } else {
            runOnUiThread(() -> errorTextTextView.setVisibility(View.VISIBLE));
        }
        runOnUiThread(() -> progressBar.setVisibility(View.GONE));
    }

    /**
     * The views and database must be set before the first getCardsFromDB call, because it reads
     * the chip groups, the no-results layout and the DAO.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_best_of_posts);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle("Most popular posts");
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        database = new PoYDatabaseRepository(this);

        sharedPrefs = new SharedPrefrence(FacebookBestOfPostsActivity.this);

        progressBar = findViewById(R.id.progress_bar);

        final LinearLayout filterMenu = findViewById(R.id.filter_menu);
        FloatingActionButton fab = findViewById(R.id.fab_open);
        fab.setOnClickListener(new FilterToggleClickListener(this, filterMenu));

        noTextTextLayout = findViewById(R.id.no_result_text);
        errorTextTextView = findViewById(R.id.posts_call_error_text_view);

        typeChipGroup = findViewById(R.id.type_chip_group);
        engagementChipGroup = findViewById(R.id.engagement_chip_group);

        weekCheckBox = findViewById(R.id.week_check_box);
        monthCheckBox = findViewById(R.id.month_check_box);

        // The two boxes work as exclusive choices: ticking one unticks the other and sets date,
        // and unticking sets date to "". setChecked does not fire the other box's click listener,
        // so date stays as set here.
        weekCheckBox.setOnClickListener(view -> {
            if (((CheckBox) view).isChecked()) {
                monthCheckBox.setChecked(false);
                date = "week";
            } else {
                date = "";
            }
        });
        monthCheckBox.setOnClickListener(view -> {
            if (((CheckBox) view).isChecked()) {
                weekCheckBox.setChecked(false);
                date = "month";
            } else {
                date = "";
            }
        });
        RecyclerView cardsList = findViewById(R.id.rv);
        cardsList.setHasFixedSize(true);
        cardsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with the cached rows, so the list has data before any network reply.
        adapter = new FacebookPostsAdapter(getCardsFromDB(), this);

        if (CustomMethods.isNetworkConnected(FacebookBestOfPostsActivity.this)) {
            // Age of the cache in ms; with no stored time, the default 0 makes the age the whole
            // current epoch time.
            long diff = System.currentTimeMillis() - sharedPrefs.sharedPreferences.getLong("facebookPostsDataDate", 0L);

            // Only a cache older than Constants.ONE_DAY_MILLIS is refetched. The list is emptied
            // first, so old rows don't sit under the spinner.
            if (diff > Constants.ONE_DAY_MILLIS) {
                adapter.setItems(new ArrayList<>());
                getPosts();
            }
        } else {
            CustomMethods.showNoConnectionDialog(this);
        }

        cardsList.setAdapter(adapter);

        ImageView removeFilter = findViewById(R.id.close);
        // The close icon toggles the panel, reruns the query with the chosen filters and scrolls
        // back to the first card.
        removeFilter.setOnClickListener(view -> {
            toggleFilter(filterMenu);
            adapter.setItems(getCardsFromDB());
            adapter.notifyDataSetChanged();
            cardsList.smoothScrollToPosition(0);
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_refresh:
                refreshInsight();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    public void openFilter(View view) {

        view.setVisibility(View.VISIBLE);
        monthCheckBox.setClickable(true);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_from_bottom_filter);
        view.startAnimation(animation);

    }

    /**
     * Card clicks in the adapter are disabled while the panel is open and enabled again when it
     * closes.
     */
    public void toggleFilter(View view) {
        if (filterOpen) {
            filterOpen = false;
            adapter.setIsCllickable(true);
            closeFilter(view);
        } else {
            filterOpen = true;
            adapter.setIsCllickable(false);
            openFilter(view);
        }
    }
}
