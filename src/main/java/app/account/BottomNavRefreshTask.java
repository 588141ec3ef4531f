/*
 * Reselects the bottom navigation's current item when run on the UI thread. ProfileDetailsCallback
 * posts it after storing the fetched profile details, so the visible page is rebuilt with the new
 * values.
 */
package app.account;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralbetra.cognito.ProfileActivity;

public final class BottomNavRefreshTask implements Runnable {
    public final ProfileActivity activity;

    public BottomNavRefreshTask(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void run() {
        // reselecting the current item reloads its page
        BottomNavigationView navigation = this.activity.bottomNavigation;
        navigation.setSelectedItemId(navigation.getSelectedItemId());
    }
}
