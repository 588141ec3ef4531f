/*
 * Runs the login screen. onCreate binds the views, takes shared preferences and a Cognito user
 * pool from the application's Dagger component, and hands the login and forgot-password clicks to
 * external listener classes. Whenever the activity resumes and an "email" value is stored, it
 * finishes itself. signOutUser signs the user out of Cognito and removes that stored email.
 * showChangePasswordDialog builds a six-digit confirmation-code dialog and keeps it in a static
 * field.
 */
package com.ralbetra.cognito;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.ralbetra.R;
import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MyCognitoUserPool;
import com.ralbetra.dagger.MySharedPreferences;
import com.ralbetra.util.RalbeTraApplication;

import app.account.ChangeEmailClickListener;
import app.account.LoginClickListener;
import app.account.ShowChangePasswordDialogListener;

import java.util.LinkedList;

public class LoginActivity extends AppCompatActivity {
	public static final String tag = LoginActivity.class.getName();
	/**
	 * Static, so it is shared by every instance; each showChangePasswordDialog call overwrites it
	 * with the new dialog.
	 */
	public static AlertDialog dialog;
	@BindView(R.id.input_email)
	public EditText _emailText;
	@BindView(R.id.btn_login)
	public Button _loginButton;
	@BindView(R.id.input_password)
	public EditText _passwordText;
	@BindView(R.id.forgot_pass)
	public TextView forgotPassword;
	/**
	 * Both this field and userPool stay null until onCreate assigns them from the Dagger
	 * component.
	 */
	public MySharedPreferences sharedPreferences;
	public MyCognitoUserPool userPool;
	public ProgressDialog progressDialog;

	/**
	 * Removing "email" stops onResume from finishing this activity.
	 */
	public final void signOutUser(String email) {
		userPool.userPool.getUser(email).signOut();
		sharedPreferences.sharedPreferences.edit().remove("email").apply();
	}

	public final void showChangePasswordDialog(ForgotPasswordContinuation continuation) {
		// The order of this list sets the focus order of the digit fields. Both the watchers and
		// the confirm listener receive the same list.
		LinkedList<Integer> viewIds = new LinkedList<>();
		AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);

		// dialog custom layout
		View view = getLayoutInflater().inflate(R.layout.confirmation_code, null);

		// confirmation code layout views
		viewIds.add(R.id.num_1);
		viewIds.add(R.id.num_2);
		viewIds.add(R.id.num_3);
		viewIds.add(R.id.num_4);
		viewIds.add(R.id.num_5);
		viewIds.add(R.id.num_6);

		// move focus to the next digit field after each input
		for (int viewId : viewIds) {
			EditText editText = view.findViewById(viewId);
			// Each watcher gets the full id list plus its own id, so it can find the field that
			// comes after it.
			editText.addTextChangedListener(new CodeDigitFocusWatcher(this, viewIds, viewId, view, editText));
		}
		// The confirm listener also gets the continuation, so it can finish the forgot-password
		// flow.
		View buttonConfirm = view.findViewById(R.id.btn_confirm);
		buttonConfirm.setOnClickListener(new ShowChangePasswordDialogListener(this, viewIds, view, continuation));

		// hide the resend option
		view.findViewById(R.id.resend_email)
				.setVisibility(View.GONE);
		builder.setView(view);

		builder.setCancelable(true);
		// The new dialog replaces any earlier one held in the static field.
		dialog = builder.create();
		dialog.show();
	}

	// when the user presses back button
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_log_in);
		ButterKnife.bind(this);
		// Throws ClassCastException if the application is not a RalbeTraApplication, or if its
		// component is not a DaggerAppComponent.
		DaggerAppComponent appComponent = (DaggerAppComponent) ((RalbeTraApplication) getApplication()).appComponent;
		sharedPreferences = appComponent.mySharedPreferencesProvider.get();
		userPool = appComponent.myCognitoUserPoolProvider.get();
		// The dialog is only created and configured here; nothing in this class shows it.
		progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
		progressDialog.setIndeterminate(true);
		_loginButton.setOnClickListener(new LoginClickListener(this));
		forgotPassword.setOnClickListener(new ChangeEmailClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// A missing key falls back to "", so a stored non-empty email is the only case that closes
		// the screen.
		if (!TextUtils.isEmpty(sharedPreferences.sharedPreferences.getString("email", ""))) finish();
	}
}
