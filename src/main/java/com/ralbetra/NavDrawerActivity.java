/*
 * Hosts the app's main sections in one activity. The drawer and the options menu both call
 * showSection, which builds a fresh fragment for a drawer id, swaps it into nav_content_frame and
 * records the id in sectionId. handleIntent turns launch extras into a section and into
 * returnSectionId, which onBackPressed uses for a single step back before leaving. Each create
 * also sends the sign-up source and member id. Survey counts arrive in onSurveysLoaded off the UI
 * thread and are posted back to update the menu and the surveys pages.
 */
package com.ralbetra;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MySharedPreferences;
import com.ralbetra.fragment.ChallangescreenFragment;
import com.ralbetra.fragment.ConnectingFragment;
import com.ralbetra.fragment.RewardsFragment;
import com.ralbetra.fragment.SettingsFragment;
import com.ralbetra.fragment.SurveyFragment;
import com.ralbetra.fragment.SurveysCompletedFragment;
import com.ralbetra.fragment.SurveysRewardsFragment;
import com.ralbetra.fragment.TestConnectionFragment;
import com.ralbetra.fragment.WelcomeScreenFragment;
import com.ralbetra.insights.InsightsFragment;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.surveylib.models.AllSurveysModel;
import com.ralbetra.util.CustomMethods;
import com.ralbetra.util.RalbeTraApplication;

import app.fragment.handlers.SurveyListUpdateRunnable;
import app.fragment.handlers.SurveyRewardsUpdateRunnable;
import app.listeners.JwtTokenHandler;
import app.listeners.PermissionMessageCallback;
import app.listeners.RefreshMenuRunnable;
import app.listeners.ShareMemberCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The main screen. A drawer (menu nav_drawer) switches between the sections, each an
 * android.app.Fragment in nav_content_frame: home welcome checklist, connect accounts, test
 * connection, insights, surveys, rewards, challenges and settings. The intent extras (also in
 * onNewIntent) pick the section to open.
 */
public class NavDrawerActivity extends AppCompatActivity implements SurveyFragment.OnSurveysInteractionListener {
    /**
     * Surveys endpoint, requested with a new APIRepository on every onResume.
     */
    public static final String SURVEYS_URL = "https://api.service.example/surveys";
    /**
     * Target of the PUT in sendUtm, which is skipped once "UpdatedUtm" is set.
     */
    public static final String UTM_URL = "https://api.user.service.example/account/utm";
    /**
     * Target of the POST in shareMemberId, which runs on every create while a member id is stored.
     */
    public static final String SHARE_MEMBER_URL = "https://api.user.service.example/account/shareMemberId";

    /**
     * The options menu. Item 0 shows the active survey count (updateMenuCounts) and opens the
     * surveys; SettingsFragment hides it and InsightsFragment shows it again.
     */
    public static Menu menu;
    /**
     * Kept for the sections that set them (RewardsFragment, ChallangescreenFragment).
     */
    public static int currentSection;
    public static int loaderRunFirstTime;

    /**
     * Taken from the app component in onCreate. sendUtm and shareMemberId read the sign-up values
     * through it, so it must be assigned before they run.
     */
    public MySharedPreferences preferences;
    /**
     * Set by onSurveysLoaded from the array lengths and shown by updateMenuCounts. Both are 0
     * until the first response arrives.
     */
    public int activeSurveyCount;
    public int archivedSurveyCount;

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Ties the drawer to the action bar's home button. onOptionsItemSelected asks it first, so the
     * home button opens and closes the drawer instead of reaching the section code.
     */
    public ActionBarDrawerToggle drawerToggle;
    /**
     * The shown section: the id of its drawer item.
     */
    public int sectionId;
    /**
     * The section Back returns to: test connection after "TestConnection", home after "Home"; 0
     * when Back leaves.
     */
    public int returnSectionId;
    /**
     * Read from the intent or the saved state and passed to SurveyFragment as its "SurveyType"
     * argument each time the surveys section is built. It is null when the extra is absent.
     */
    public String surveyType;
    /**
     * The surveys section while it is shown; onSurveysLoaded fills its two pages.
     */
    public SurveyFragment surveyFragment;

    /**
     * These setters are static, so callers need no reference to the activity; the value is shared
     * by every instance.
     */
    public static void setCurrentSection(int section) {
        currentSection = section;
    }

    public static void setLoaderRunFirstTime(int value) {
        loaderRunFirstTime = value;
    }

    /**
     * Does nothing while no menu has been stored. Once one has, index must name an existing item
     * of it.
     */
    public static void showMenuItem(int index) {
        if (menu != null) {
            menu.getItem(index).setVisible(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_drawer);
        // The casts require the application to be RalbeTraApplication and its component to be
        // DaggerAppComponent; otherwise this line throws ClassCastException.
        preferences = ((DaggerAppComponent) ((RalbeTraApplication) getApplicationContext()).appComponent).mySharedPreferencesProvider.get();

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // A drawer choice clears returnSectionId, so after the user picks a section by hand, Back
        // leaves the activity instead of jumping to a launch target.
        navigationView.setNavigationItemSelectedListener(item -> {
            returnSectionId = 0;
            showSection(item.getItemId());
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        });
        // Without a toolbar argument the toggle drives the support action bar's home button, which
        // is why up is enabled next. syncState draws the icon for the drawer's current state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.nav_drawer_open, R.string.nav_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle.syncState();

        // The framework restores the shown fragment itself; it is built again here so that
        // surveyFragment and the checked drawer item match it.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        } else {
            surveyType = savedInstanceState.getString("SurveyType");
            // A missing saved id falls back to home. returnSectionId is not saved, so after
            // recreation it is 0 and Back leaves.
            showSection(savedInstanceState.getInt("Section", R.id.nav_home));
        }

        // Both calls run on every create. sendUtm stops itself once "UpdatedUtm" is set;
        // shareMemberId stops only when no member id is stored.
        sendUtm();
        shareMemberId();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this intent rather than the one that
        // first started the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Survey counts for the menu: JwtTokenHandler -> SurveyCountsCallback -> updateMenuCounts.
        new APIRepository(new UploadInfoModel.Builder(SURVEYS_URL, this).build(), new JwtTokenHandler(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the section id and survey type are kept; onCreate rebuilds the section from them.
        outState.putInt("Section", sectionId);
        outState.putString("SurveyType", surveyType);
    }

    /**
     * Opens the section the extras name; "Home" or "TestConnection" alongside also set where Back
     * returns to. Tab is the section name of a notification ("NONE" for a signed-out user).
     */
    public final void handleIntent(Intent intent) {
        // Tab only matters when it equals one of the names below. Any other value, null included,
        // falls through to home.
        String tab = intent.getStringExtra("Tab");
        // TestConnection wins over Home when both are set; with neither, Back goes back to leaving
        // the activity.
        if (intent.getBooleanExtra("TestConnection", false)) {
            returnSectionId = R.id.nav_test_connection;
        } else if (intent.getBooleanExtra("Home", false)) {
            returnSectionId = R.id.nav_home;
        } else {
            returnSectionId = 0;
        }
        // Read before the section is chosen, because showSection(nav_surveys) passes it as the
        // fragment argument.
        surveyType = intent.getStringExtra("SurveyType");

        // The checks run in order and the first match wins. For example, Insights=true together
        // with Rewards=true opens insights.
        if (intent.getBooleanExtra("Insights", false) || "INSIGHTS".equals(tab)) {
            showSection(R.id.nav_insights);
        } else if (intent.getBooleanExtra("Connecting", false) || "CONNECT".equals(tab)) {
            showSection(R.id.nav_connect);
        } else if (intent.getBooleanExtra("ToTestConnection", false) || "TEST_CONNECTION".equals(tab)) {
            showSection(R.id.nav_test_connection);
        } else if (intent.getBooleanExtra("Survey", false) || intent.getBooleanExtra("SurveyRewards", false)
                || intent.getBooleanExtra("SurveyEligibility", false)) {
            showSection(R.id.nav_surveys);
        } else if (intent.getBooleanExtra("Rewards", false)) {
            showSection(R.id.nav_rewards);
        } else {
            // "Home", "FromSignUp" (a signed-in user passing the intro tour), Tab "HOME" and Tab "NONE"
            // all land on the checklist.
            showSection(R.id.nav_home);
        }
    }

    /**
     * Shows the section of a drawer item id; an unknown id shows home.
     */
    public final void showSection(int id) {
        Fragment fragment;
        // Cleared for every section, so onSurveysLoaded writes to the surveys pages only while the
        // surveys section was the last one built.
        surveyFragment = null;
        if (id == R.id.nav_connect) {
            fragment = new ConnectingFragment();
        } else if (id == R.id.nav_test_connection) {
            fragment = new TestConnectionFragment();
        } else if (id == R.id.nav_insights) {
            fragment = new InsightsFragment();
        } else if (id == R.id.nav_surveys) {
            surveyFragment = new SurveyFragment();
            // "Rewards" or "Eligibility" from a survey notification.
            Bundle arguments = new Bundle();
            arguments.putString("SurveyType", surveyType);
            surveyFragment.setArguments(arguments);
            fragment = surveyFragment;
        } else if (id == R.id.nav_rewards) {
            fragment = new RewardsFragment();
        } else if (id == R.id.nav_challenges) {
            fragment = new ChallangescreenFragment();
        } else if (id == R.id.nav_settings) {
            fragment = new SettingsFragment();
        } else {
            // Normalising id here means sectionId, the checked drawer item and the saved state
            // always name a real section. For example, showSection(0) records nav_home.
            id = R.id.nav_home;
            fragment = new WelcomeScreenFragment();
        }
        sectionId = id;
        // Every section starts with menu item 0 shown; SettingsFragment hides it again.
        showMenuItem(0);
        // replace drops the previous section's fragment and nothing goes on the back stack, so
        // Back is handled only by onBackPressed and returnSectionId.
        getFragmentManager().beginTransaction().replace(R.id.nav_content_frame, fragment).commit();
        navigationView.setCheckedItem(id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.nav_drawer_options, menu);
        // Stored in the static field so that showMenuItem and other classes can reach the menu
        // without this activity.
        NavDrawerActivity.menu = menu;
        updateMenuCounts();
        // Keeps item 0 hidden when the menu is built while the settings section is shown.
        if (sectionId == R.id.nav_settings) {
            menu.getItem(0).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button, so only the other items reach the checks below.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_surveys) {
            // Opening surveys from the menu is a manual choice, so Back no longer returns to a
            // launch target.
            returnSectionId = 0;
            showSection(R.id.nav_surveys);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (returnSectionId != 0 && returnSectionId != sectionId) {
            int section = returnSectionId;
            returnSectionId = 0;
            showSection(section);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Writes the survey counts into the options menu's item 0 and the drawer's surveys item.
     */
    public void updateMenuCounts() {
        if (menu != null) {
            // With 3 active and 5 archived surveys, this item reads the surveys label plus " (3)",
            // and the drawer item below reads the label plus " (3 active, 5 archived)".
            menu.getItem(0).setTitle(getString(R.string.nav_surveys) + " (" + activeSurveyCount + ")");
        }
        // The drawer item is written without a check, so nav_drawer must contain nav_surveys.
        navigationView.getMenu().findItem(R.id.nav_surveys).setTitle(
                getString(R.string.nav_surveys) + " (" + activeSurveyCount + " active, " + archivedSurveyCount + " archived)");
    }

    /**
     * Called by PermissionMessageCallback (through PermissionDialogRunnable) with the message the
     * server holds for the user's sign-up source.
     */
    public void showPermissionDialog(String title, String message) {
        CustomMethods.showDefaultDialog(this, title, message);
    }

    /**
     * Sends the sign-up source Branch stored (SignUpSource, MemberId, source) once; the answer may
     * hold a permission message, and PermissionMessageCallback then sets "UpdatedUtm".
     */
    public final void sendUtm() {
        // With no stored sign-up source there is nothing to report, so no request is sent.
        String signUpSource = preferences.sharedPreferences.getString("SignUpSource", "");
        // Once "UpdatedUtm" is set, the method returns before building anything; until then every
        // create tries again.
        if (preferences.getBoolean("UpdatedUtm") || TextUtils.isEmpty(signUpSource)) {
            return;
        }
        Map<String, String> utm = new HashMap<>();
        utm.put("utm_campaign", signUpSource);
        utm.put("utm_content", preferences.sharedPreferences.getString("MemberId", ""));
        utm.put("source", preferences.sharedPreferences.getString("source", ""));
        // Gson writes the map as a flat JSON object with the three keys in no fixed order. A
        // missing member id or source is sent as an empty string.
        String json = new Gson().toJson(utm);
        // The lambda receives the repository and a JWT and issues the PUT.
        // PermissionMessageCallback holds this activity, which is how showPermissionDialog is
        // reached.
        new APIRepository(new UploadInfoModel.Builder(UTM_URL, this).build(),
                (repository, jwtToken) -> repository.put(jwtToken, new PermissionMessageCallback(this), json));
    }

    /**
     * Shares the member id of the sign-up source's project; ShareMemberCallback stores whether it
     * succeeded as "ShareMemberId".
     */
    public final void shareMemberId() {
        String memberId = preferences.sharedPreferences.getString("MemberId", "");
        // Without a member id there is nothing to share, and no flag stops repeats, so the POST
        // runs on every create while a member id is stored.
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        Map<String, String> member = new HashMap<>();
        member.put("memberId", memberId);
        // A missing sign-up source is still sent, as an empty utm_campaign.
        member.put("utm_campaign", preferences.sharedPreferences.getString("SignUpSource", ""));
        String json = new Gson().toJson(member);
        new APIRepository(new UploadInfoModel.Builder(SHARE_MEMBER_URL, this).build(),
                (repository, jwtToken) -> repository.post(jwtToken, new ShareMemberCallback(this), json));
    }

    /**
     * Declared by SurveyFragment.OnSurveysInteractionListener; nothing calls it.
     */
    @Override
    public void onSurveySelected(AllSurveysModel item) {
    }

    /**
     * Called by SurveysResponseHandler (off the UI thread) with the surveys list: fills the
     * REWARDS and ARCHIVE pages of the shown surveys section and the menu counts.
     */
    @Override
    public void onSurveysLoaded(AllSurveysModel model) {
        // This runs off the UI thread, so it only writes the count fields here and posts all view
        // work through runOnUiThread.
        activeSurveyCount = model.getActive().length;
        archivedSurveyCount = model.getArchived().length;
        runOnUiThread(new RefreshMenuRunnable(this));
        // The field is read once into a local, so a showSection on the UI thread cannot set it to
        // null between the check and its use.
        SurveyFragment fragment = surveyFragment;
        if (fragment != null) {
            // Page 0 of the pager must be the SurveysRewardsFragment and page 1 the
            // SurveysCompletedFragment, or the casts throw. Active surveys and the info go to the
            // first, archived surveys to the second.
            runOnUiThread(new SurveyRewardsUpdateRunnable((SurveysRewardsFragment) fragment.pagerAdapter.fragments.get(0), model.getActive(), model.getInfo()));
            runOnUiThread(new SurveyListUpdateRunnable((SurveysCompletedFragment) fragment.pagerAdapter.fragments.get(1), model.getArchived()));
        }
    }
}
