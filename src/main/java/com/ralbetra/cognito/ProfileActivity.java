/*
 * Edits and uploads the user's profile. onCreate wires bottom navigation, reads the default shared
 * preferences, registers a change listener and requests the stored profile through APIRepository.
 * uploadProfile reads the preference keys named in three field arrays and builds a JSON payload of
 * the form {"data": {...}, "source": "profile"}. It then sends the payload through APIRepository
 * with an update callback. Back press asks for confirmation while hasUnsavedChanges is set, and
 * onDestroy unregisters the listener.
 */
package com.ralbetra.cognito;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralbetra.R;
import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.util.CustomMethods;
import com.ralbetra.util.RalbeTraApplication;

import app.account.DiscardChangesClickListener;
import app.account.DiscardDialogClickListener;
import app.account.ProfileDetailsTokenCallback;
import app.account.ProfilePreferenceChangeListener;
import app.account.ProfileUpdateTokenCallback;
import app.account.SaveProfileClickListener;

import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity {
	/**
	 * These values are sent as the plain strings stored in preferences.
	 */
	public static final String[] personalFields = {
			"first_name", "last_name", "birthdate",
			"city", "country", "state", "postcode", "region", "address_line_1",
			"address_line_2", "place_id", "formatted_address",
	};
	/**
	 * These values are sent as integers, so each stored value must be a decimal integer string. A
	 * non-numeric value throws NumberFormatException out of uploadProfile.
	 */
	public static final String[] demographicFields = {
			"gender", "education", "relationship", "ethnicity", "employment", "emp_dept",
			"emp_revenue", "social_grade", "job_industry", "job_title", "company_size",
			"pet", "car_use", "hh_type", "hh_size", "hh_income", "hh_income_after_tax",
			"children_total", "child_detail_1", "child_detail_2", "child_detail_3",
			"child_detail_4", "child_detail_5", "decision_maker"
	};
	/**
	 * Multi-select keys, stored as string sets.
	 */
	public static final String[] businessFields = {"b2b_decision_maker", "parental_status_v2"};
	public SharedPreferences preferences;
	public BottomNavigationView bottomNavigation;
	public ProgressBar progressBar;
	/**
	 * onBackPressed reads hasUnsavedChanges to decide whether to prompt.
	 */
	public boolean hasUnsavedChanges = false, busy = false;
	/**
	 * When true, uploadProfile refuses to send until an ethnicity value is stored.
	 */
	public boolean ethnicityRequired = false;
	/**
	 * Created with this activity at construction time; onCreate registers it.
	 */
	public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new ProfilePreferenceChangeListener(this);

	public final void uploadProfile() {
		// Check if ethnicity is required and set
		if (ethnicityRequired && TextUtils.isEmpty(preferences.getString("ethnicity", ""))) {
			CustomMethods.showLongToast(this, getString(R.string.ethnicity_prompt));
			return;
		}

		JSONObject payload = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			for (String key : personalFields) {
				String value = preferences.getString(key, "");
				// Empty values are left out of the payload rather than sent as "".
				if (!TextUtils.isEmpty(value)) data.accumulate(key, value);
			}
			for (String key : demographicFields) {
				String value = preferences.getString(key, "");
				// For example, a stored "3" becomes the JSON number 3.
				if (!TextUtils.isEmpty(value)) data.accumulate(key, Integer.parseInt(value));
			}
			// multi-select values are sent as a comma separated list
			for (String key : businessFields) {
				Set<String> set = preferences.getStringSet(key, null);
				// A null or empty set leaves the key out of the payload.
				if (set != null && set.size() > 0) {
					StringBuilder valueBuilder = new StringBuilder();
					// The counter adds a comma after every element but the last. For {a, b, c}
					// this gives "a,b,c", in the set's iteration order.
					int i = 1;
					for (String value : set) {
						valueBuilder.append(value);
						if (i < set.size()) valueBuilder.append(",");
						i++;
					}
					data.accumulate(key, valueBuilder.toString());
				}
			}
			// data is filled before it is placed under "data". Each key is new, so accumulate acts
			// like put.
			payload.accumulate("data", data);
			payload.accumulate("source", "profile");

		} catch (JSONException exception) {
			// The failure is only printed; the request below still goes out with whatever was
			// built.
			exception.printStackTrace();
		}
		// The request starts from the constructor, and the callback receives the payload to send.
		new APIRepository(
				new UploadInfoModel.Builder("https://api.service.example/profile", this).build(),
				new ProfileUpdateTokenCallback(this, payload)
		);
	}

	@Override
	public void onBackPressed() {
		// With no unsaved changes, back navigation proceeds normally. Otherwise a dialog routes
		// "Yes" and "No" to the two listener classes.
		if (!hasUnsavedChanges) super.onBackPressed();
		else
			new AlertDialog.Builder(this)
					.setMessage("Do you want to save profile changes?")
					.setPositiveButton("Yes", new DiscardDialogClickListener(this))
					.setNegativeButton("No", new DiscardChangesClickListener(this))
					.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws if the component is null or not a DaggerAppComponent; the result itself is
		// discarded.
		Objects.requireNonNull((DaggerAppComponent) ((RalbeTraApplication) getApplication()).appComponent);
		setContentView(R.layout.activity_profile);
		bottomNavigation = findViewById(R.id.nav_view);
		NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
		NavigationUI.setupWithNavController(bottomNavigation, navController);
		// These are the same preferences that the listener watches and uploadProfile reads.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		FloatingActionButton btnUpdate = findViewById(R.id.update_button);
		btnUpdate.setOnClickListener(new SaveProfileClickListener(this));
		preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
		progressBar = findViewById(R.id.progress_bar);
		// The progress bar is made visible before the details request starts.
		progressBar.setVisibility(View.VISIBLE);
		new APIRepository(
				new UploadInfoModel.Builder("https://api.service.example/profile", this).build(),
				new ProfileDetailsTokenCallback(this)
		);
	}

	@Override
	public void onDestroy() {
		// This pairs with the registration in onCreate, so the listener gets no further changes
		// after this activity is destroyed.
		preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
		super.onDestroy();
	}
}
