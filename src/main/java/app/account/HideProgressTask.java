package app.account;

import com.ralbetra.cognito.ProfileActivity;

public final class HideProgressTask implements Runnable {
    public final ProfileActivity activity;

    @Override
    public final void run() {
        // 8 is View.GONE.
        this.activity.progressBar.setVisibility(8);
        // Setting busy lets later preference edits count as user changes.
        this.activity.busy = true;
    }

    public HideProgressTask(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }
}
