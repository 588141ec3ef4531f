/*
 * Runs the sign-up form. onCreate binds the form views, takes the user pool and shared preferences
 * from the application's dependency component, and attaches listener objects. Each listener
 * receives this activity, which exposes its views and state as public fields. The birthdate field
 * opens a single date picker whose selection goes through a UTC yyyy-MM-dd formatter, and each of
 * the three place fields gets a places autocomplete adapter plus an item-click listener. The
 * authentication handler reads the password field when the pool asks for credentials, so that
 * field must be set before sign-in starts.
 */
package com.ralbetra.cognito;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputEditText;
import com.ralbetra.R;
import com.ralbetra.adapters.GooglePlacesAutocompleteAdapter;
import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MyCognitoUserPool;
import com.ralbetra.dagger.MySharedPreferences;
import com.ralbetra.util.RalbeTraApplication;

import app.account.AddressSuggestionClickListener;
import app.account.AddressSuggestionItemClickListener;
import app.account.BirthdateSelectedListener;
import app.account.GenderMenuItemClickListener;
import app.account.GoToLoginClickListener;
import app.account.PlacesLoadTask;
import app.account.PopupMenuClickListener;
import app.account.ShowDatePickerListener;
import app.account.SignupClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SignupActivity extends AppCompatActivity {
    /**
     * Both dependency fields are set in onCreate from the application component and are null
     * before that.
     */
    public MyCognitoUserPool userPool;
    public MySharedPreferences preferences;
    @BindView(R.id.input_email) public EditText _emailText;
    @BindView(R.id.input_password) public EditText _passwordText;
    @BindView(R.id.input_confirmPassword) public EditText _reEnterPasswordText;
    @BindView(R.id.btn_signup) public Button _signupButton;
    @BindView(R.id.link_login) public TextView _loginLink;
    @BindView(R.id.tos_check_box) public CheckBox _tosCheckBox;
    @BindView(R.id.gender) public EditText gender;
    @BindView(R.id.birthdate) public EditText birthdate;
    @BindView(R.id.city) public AppCompatAutoCompleteTextView city;
    @BindView(R.id.country) public AppCompatAutoCompleteTextView country;
    @BindView(R.id.state) public AppCompatAutoCompleteTextView state;
    @BindView(R.id.first_name) public TextInputEditText firstName;
    @BindView(R.id.last_name) public TextInputEditText lastName;

    public ProgressDialog progressDialog;
    /**
     * These form values are held on the activity, and authenticationHandler reads password at the
     * moment credentials are requested.
     */
    public String email, password, birthdateValue, phone;
    /** Place id and full address of the last place suggestion picked (set by PlacesResultTask). */
    public String placeId, formattedAddress;
    public static final int INITIAL_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // This must run after setContentView, because binding looks the views up in the inflated
        // layout. Every @BindView field is null until this call, and the listener wiring below
        // dereferences them.
        ButterKnife.bind(this);
        DaggerAppComponent appComponent = (DaggerAppComponent) ((RalbeTraApplication) this.getApplication()).appComponent;
        userPool = appComponent.myCognitoUserPoolProvider.get();
        preferences = appComponent.mySharedPreferencesProvider.get();

        _signupButton.setOnClickListener(new SignupClickListener(this));
        _loginLink.setOnClickListener(new GoToLoginClickListener(this));
        // The menu is anchored to the gender field so it drops down from it, and a tap on the
        // field opens it through PopupMenuClickListener.
        PopupMenu menu = new PopupMenu(this, gender);
        menu.getMenuInflater().inflate(R.menu.gender, menu.getMenu());
        menu.setOnMenuItemClickListener(new GenderMenuItemClickListener(this));
        gender.setOnClickListener(new PopupMenuClickListener(menu));

        // The formatter uses UTC because MaterialDatePicker selections are UTC-midnight
        // milliseconds; with the device zone, the day could shift by one. For example,
        // "2000-01-15" parses to 947894400000.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The selection stays null when parsing fails, for example on an empty field, because
        // parse throws ParseException when the text has no leading date.
        Long selection = null;
        try {
            selection = sdf
                    .parse(birthdate.getText().toString())
                    .getTime();
        } catch (ParseException e) {
            // The failure is only logged, and creation goes on with no preselected date.
            e.printStackTrace();
        }
        String title = getString(R.string.date_picker_title);
        // The constraints are built with no custom bounds or validator, so no date is rejected
        // beyond the library's default range.
        CalendarConstraints constraints =
                new CalendarConstraints.Builder()
                        .build();
        // Preselect only when the field held a parseable date (a null selection is ignored).
        // Otherwise the picker opens with nothing chosen.
        // Built once here and reused for every tap on the birthdate field.
        MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker()
                .setSelection(selection)
                .setCalendarConstraints(constraints)
                .setTitleText(title)
                .build();

        // The listener is handed the same formatter, so any text it produces with it uses the same
        // pattern and UTC zone as the parse above.
        picker.addOnPositiveButtonClickListener(new BirthdateSelectedListener(this, sdf));

        birthdate.setOnClickListener(new ShowDatePickerListener(this, picker));
        // Each field gets its own adapter instance, so typing in one does not change the
        // suggestion list of another.
        city.setAdapter(new GooglePlacesAutocompleteAdapter(this, R.layout.location_list_item));
        country.setAdapter(new GooglePlacesAutocompleteAdapter(this, R.layout.location_list_item));
        state.setAdapter(new GooglePlacesAutocompleteAdapter(this, R.layout.location_list_item));
        // All three place fields hand the tapped position to submitInBackground.
        city.setOnItemClickListener(new AddressSuggestionItemClickListener(this));
        country.setOnItemClickListener(new AddressSuggestionItemClickListener(this));
        state.setOnItemClickListener(new AddressSuggestionClickListener(this));
    }

    /**
     * Runs a PlacesLoadTask for the given position on a new single-thread executor. shutdown lets
     * that one task finish and then lets the thread end. Each call makes its own executor, so two
     * quick calls run on separate threads with no order between them. The task's result is not
     * awaited here.
     */
    public final void submitInBackground(int id) {
        ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
        PlacesLoadTask placesLoadTask = new PlacesLoadTask(this, id);
        backgroundExecutor.submit(placesLoadTask);
        backgroundExecutor.shutdown();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * These callbacks serve a pool sign-in. onSuccess and authenticationChallenge are empty, so a
     * flow that reaches either one ends with no further action from this handler.
     */
    public AuthenticationHandler authenticationHandler = new AuthenticationHandler() {
        @Override
        public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {

        }

        @Override
        public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String userId) {

            // Pairs the user id supplied by the pool with the value the password field holds at
            // this moment; the null third argument means no validation data is sent.
            AuthenticationDetails authenticationDetails = new AuthenticationDetails(userId, password, null);
            authenticationContinuation.setAuthenticationDetails(authenticationDetails);
            authenticationContinuation.continueTask();
        }

        @Override
        public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
            // Continues without setting any code, so a pool that asks for one gets none from this
            // handler.
            continuation.continueTask();
        }

        @Override
        public void authenticationChallenge(ChallengeContinuation continuation) {

        }

        @Override
        public void onFailure(Exception e) {
            // Only hides the progress dialog, and the exception is not reported. progressDialog
            // must be assigned before sign-in, because onCreate does not create it.
            progressDialog.dismiss();
        }
    };
}
