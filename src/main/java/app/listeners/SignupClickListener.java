package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ralbetra.SignUpSwipeActivity;
import com.ralbetra.cognito.SignupActivity;

import java.util.Objects;

public final class SignupClickListener implements View.OnClickListener {
    public final SignUpSwipeActivity activity;

    @Override
    public final void onClick(View view) {
        SignUpSwipeActivity signUpSwipeActivity = this.activity;
        Objects.requireNonNull(signUpSwipeActivity);
        Intent intent = new Intent(signUpSwipeActivity, SignupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        signUpSwipeActivity.startActivity(intent);
    }

    public SignupClickListener(SignUpSwipeActivity activity) {
        this.activity = activity;
    }
}
