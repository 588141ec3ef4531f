/*
 * Builds the reset code from the digit fields inside the dialog view, gives it and the new
 * password to the Cognito continuation, resumes the flow and then closes LoginActivity's static
 * dialog.
 */
package app.account;

import android.view.View;
import android.widget.EditText;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.ralbetra.R;
import com.ralbetra.cognito.LoginActivity;

import java.util.LinkedList;

/**
 * Confirm button of the reset-code dialog: joins the six digit fields (in viewIds order) into the
 * code, takes the new password, continues the forgot-password flow and closes the dialog.
 * LoginForgotPasswordHandler reports the result.
 */
public final class ShowChangePasswordDialogListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final LinkedList<Integer> viewIds;
    public final View view;
    public final ForgotPasswordContinuation continuation;

    public ShowChangePasswordDialogListener(LoginActivity activity, LinkedList<Integer> viewIds, View view,
                                            ForgotPasswordContinuation continuation) {
        this.activity = activity;
        this.viewIds = viewIds;
        this.view = view;
        this.continuation = continuation;
    }

    @Override
    public final void onClick(View v) {
        StringBuilder code = new StringBuilder();
        // Each id is looked up in view and its text appended in list order, so an empty field
        // shortens the code; for example, digits 1, 2, 3, blank, 5, 6 give "12356".
        for (int viewId : this.viewIds) {
            code.append(((EditText) this.view.findViewById(viewId)).getText().toString());
        }
        EditText newPassword = this.view.findViewById(R.id.input_password);
        // Both the code and the password must be set before continueTask, which sends them.
        this.continuation.setVerificationCode(code.toString());
        this.continuation.setPassword(newPassword.getText().toString());
        this.continuation.continueTask();
        // The dialog closed is the static LoginActivity.dialog, not a reference held by this
        // listener.
        LoginActivity.dialog.dismiss();
    }
}
