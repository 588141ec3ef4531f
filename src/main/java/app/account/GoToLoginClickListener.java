/*
 * Switches from signup to login. It starts LoginActivity, finishes the signup screen so that back
 * does not return to it, and applies slide animations.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralbetra.R;
import com.ralbetra.cognito.LoginActivity;
import com.ralbetra.cognito.SignupActivity;

public final class GoToLoginClickListener implements View.OnClickListener {
    public final SignupActivity activity;

    @Override
    public final void onClick(View view) {
        Activity signupActivity = this.activity;
        signupActivity.startActivity(new Intent(signupActivity.getApplicationContext(), LoginActivity.class));
        signupActivity.finish();
        // overridePendingTransition takes effect only when called right after startActivity or
        // finish, so it stays last here.
        signupActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public GoToLoginClickListener(SignupActivity signupActivity) {
        this.activity = signupActivity;
    }
}
