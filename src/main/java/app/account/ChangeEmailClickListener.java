/*
 * Opens a change-email dialog from the login screen. The dialog's OK button is routed to
 * ChangeEmailConfirmClickListener, which receives the activity, the email input and the dialog
 * itself.
 */
package app.account;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.ralbetra.R;
import com.ralbetra.cognito.LoginActivity;

public final class ChangeEmailClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
        View dialogView = loginActivity.getLayoutInflater().inflate(R.layout.dialog_change_email, null);
        TextInputEditText emailInput = dialogView.findViewById(R.id.input_email);
        emailInput.requestFocus();
        builder.setView(dialogView);
        builder.setCancelable(true);
        // A null listener still creates the button. Its real handler is attached after show() and
        // replaces the AlertDialog handling that would dismiss the dialog on every OK tap, so the
        // confirm listener decides when the dialog closes.
        builder.setPositiveButton("OK", null);
        builder.setNegativeButton("Cancel", null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns a button only after show() has been called.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ChangeEmailConfirmClickListener(loginActivity, emailInput, dialog));
    }

    public ChangeEmailClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
