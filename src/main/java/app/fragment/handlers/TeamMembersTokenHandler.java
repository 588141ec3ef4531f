/*
 * Once a JWT arrives, calls the repository's get with it and hands the reply to
 * TeamMembersResponseHandler, which parses the team members and shows them on the fragment.
 */
package app.fragment.handlers;

import com.ralbetra.fragment.AboutTheTeamFragment;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

public final class TeamMembersTokenHandler implements IJWTToken {
    public final AboutTheTeamFragment fragment;

    public TeamMembersTokenHandler(AboutTheTeamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTokenReceived(APIRepository apiRepository, String jwtToken) {
        apiRepository.get(jwtToken, new TeamMembersResponseHandler(fragment));
    }
}
