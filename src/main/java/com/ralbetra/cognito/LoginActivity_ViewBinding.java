/*
 * Looks up the four login views in the source view and assigns them to the matching LoginActivity
 * fields; unbind does nothing.
 */
package com.ralbetra.cognito;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetra.R;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // quoted field name is used in that error message.
        target._emailText = Utils.findRequiredViewAsType(source, R.id.input_email, "field '_emailText'", EditText.class);
        target._passwordText = Utils.findRequiredViewAsType(source, R.id.input_password, "field '_passwordText'", EditText.class);
        target._loginButton = Utils.findRequiredViewAsType(source, R.id.btn_login, "field '_loginButton'", Button.class);
        target.forgotPassword = Utils.findRequiredViewAsType(source, R.id.forgot_pass, "field 'forgotPassword'", TextView.class);
    }

    /**
     * Bound fields stay assigned after unbind.
     */
    @Override
    public void unbind() {
    }
}
