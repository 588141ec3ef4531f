/*
 * When a token arrives, issues a get through the given repository with that token. The response
 * goes to SurveyCountsCallback, which updates the navigation drawer's survey counts.
 */
package app.listeners;

import com.ralbetra.NavDrawerActivity;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

import java.util.Objects;

public final class JwtTokenHandler implements IJWTToken {
    public final NavDrawerActivity activity;

    @Override
    public final void onTokenReceived(APIRepository repository, String token) {
        NavDrawerActivity navDrawerActivity = this.activity;
        Objects.requireNonNull(navDrawerActivity);
        repository.get(token, new SurveyCountsCallback(navDrawerActivity));
    }

    public JwtTokenHandler(NavDrawerActivity activity) {
        this.activity = activity;
    }
}
