/*
 * Shows the account settings screen: the activity hosts a preference list under a toolbar with an
 * up arrow, and the nested fragment turns taps on two preference keys into dialogs. A "delete" tap
 * opens a dialog with a reason spinner and an email confirmation field. A "password" tap opens a
 * three-field password dialog. In both dialogs the OK button's behaviour comes from a listener
 * attached only after the dialog is shown. The fragment takes its shared preferences and user pool
 * from the application's dependency component before loading the preference XML, and the email
 * used by the delete dialog is read from that store.
 */
package com.ralbetra.cognito;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralbetra.R;
import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MyCognitoUserPool;
import com.ralbetra.dagger.MySharedPreferences;
import com.ralbetra.util.RalbeTraApplication;

import app.account.ChangePasswordListener;
import app.account.DeleteAccountClickListener;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Static so callbacks such as SettingsUpdateHandler can hide it without an
     * activity reference. Each onCreate replaces it, so it always belongs to the most recently
     * created activity.
     */
    public static ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On every creation the fragment is put into the settings container with replace. After a
        // configuration change, any fragment the manager restored there is swapped for a fresh
        // one.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.settings, new SettingsFragment());
        transaction.commit();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        {
            // getSupportActionBar may return null; in that case no up arrow or title is set.
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(getString(R.string.your_account));
            }
        }
        // The dialog is only configured in this method and is never shown here.
        progressDialog = new ProgressDialog((this), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Updating...");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is treated exactly like a back
        // press. Returning true stops any further handling of the item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    /**
     * The dependencies in the two fields below are filled in onCreatePreferences, and both fields
     * stay null until then.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {
        public MyCognitoUserPool userPool;
        public MySharedPreferences preferences;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Assumes the application is a RalbeTraApplication whose component is a
            // DaggerAppComponent. Any other type throws ClassCastException before the preferences
            // load.
            DaggerAppComponent appComponent = (DaggerAppComponent) ((RalbeTraApplication) getActivity().getApplication()).appComponent;
            // Both are fetched before setPreferencesFromResource, so they are ready before any
            // preference can be tapped.
            preferences = appComponent.mySharedPreferencesProvider.get();
            userPool = appComponent.myCognitoUserPoolProvider.get();

            setPreferencesFromResource(R.xml.root_preferences, rootKey);
        }

        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            // The code switches on the preference key. Keys other than the two cases below open no
            // dialog and get only the default handling.
            String key = preference.getKey();
            switch (key) {
                case "delete":
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_delete_account, null);
                    // The fallback is an empty string when no email is stored, and then the
                    // verification field shows no hint.
                    String email = preferences.sharedPreferences.getString("email", "");

                    final TextView noValueView = view.findViewById(R.id.no_value_selected);
                    final TextInputLayout otherReasonLayout = view.findViewById(R.id.other_reason);
                    final TextInputLayout accountVerification = view.findViewById(R.id.account_verification);
                    // A text field with the no-suggestions flag, so the keyboard offers no
                    // completions for the typed address.
                    accountVerification.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    // The stored email is shown as the hint of the confirmation field, and the
                    // same string is also handed to DeleteAccountClickListener below.
                    accountVerification.setHint(email);

                    ((TextView)view.findViewById(R.id.actual)).setText(getString(R.string.delete_account_prompt));

                    Spinner spinner = view.findViewById(R.id.delete_reasons_spinner);
                    // Position 0 is a placeholder and position 5 is "Other".
                    // DeleteReasonSelectedListener tests those exact indexes, so reorder
                    // both together.
                    String[] items = new String[]{
                            "Select your option",
                            "Was expecting something else",
                            "Confused about what Lumora does",
                            "Haven't gotten paid yet",
                            "Got bored",
                            "Other"
                    };
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, items);
                    spinner.setAdapter(adapter);
                    // The listener gets the fragment, the no-value text view and the free-text
                    // reason layout, so it can react to the chosen spinner position.
                    spinner.setOnItemSelectedListener(
                            new DeleteReasonSelectedListener(this, noValueView, otherReasonLayout));

                    // custom view with "OK" and "Cancel" buttons; the OK listener is attached after showing
                    builder.setView(view).setCancelable(true)
                            .setPositiveButton("OK", null).setNegativeButton("Cancel", null);

                    AlertDialog dialog = builder.create();
                    // The positive button exists only after show(), so getButton must come
                    // afterwards. A listener set directly on that button replaces the builder's
                    // automatic dismiss, so the dialog stays open until something closes it.
                    dialog.show();
                    Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setOnClickListener(
                            new DeleteAccountClickListener(this, spinner, otherReasonLayout,
                                    accountVerification, email, noValueView));
                    break;

                case "password":
                    builder = new AlertDialog.Builder(getActivity());
                    view = getActivity().getLayoutInflater().inflate(R.layout.dialog_change_password, null);

                    // These three fields are only looked up here and are read later by
                    // ChangePasswordListener; nothing is validated at this point.
                    TextInputEditText oldPasswordEditText = view.findViewById(R.id.input_old_password),
                            passwordEditText = view.findViewById(R.id.input_password),
                            confirmPasswordEditText = view.findViewById(R.id.input_confirm_password);

                    builder.setView(view).setCancelable(true)
                            .setPositiveButton("OK", null).setNegativeButton("Cancel", null);

                    dialog = builder.create();
                    dialog.show();
                    positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    // Unlike the delete listener, this listener also receives the dialog itself.
                    positiveButton.setOnClickListener(new ChangePasswordListener(this, passwordEditText, confirmPasswordEditText, oldPasswordEditText, dialog));
            }
            // The superclass handling runs for every key, after any dialog has been shown, and its
            // result is what gets returned.
            return super.onPreferenceTreeClick(preference);
        }
    }
}
