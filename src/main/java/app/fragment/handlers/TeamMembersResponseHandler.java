package app.fragment.handlers;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralbetra.fragment.AboutTheTeamFragment;
import com.ralbetra.models.TeamMember;
import com.ralbetra.service.APIResponseInterface;

import java.io.IOException;

import okhttp3.Response;

public final class TeamMembersResponseHandler implements APIResponseInterface {
    public final AboutTheTeamFragment fragment;

    public TeamMembersResponseHandler(AboutTheTeamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Response response) throws IOException {
        // The body can be read only once, so it is read before the status check and is consumed
        // even on failure. Failed replies are dropped. Parsing stays on the calling thread; only
        // display moves to the UI thread, while the screen is shown.
        String strResponse = response.body().string();
        Activity activity = fragment.getActivity();
        if (response.isSuccessful() && activity != null) {
            GsonBuilder builder = new GsonBuilder();
            builder.setLenient();
            Gson gson = builder.create();
            TeamMember[] teamMembers = gson.fromJson(strResponse, TeamMember[].class);
            activity.runOnUiThread(() -> {
                fragment.showTeamMembers(teamMembers);
            });
        }
    }
}
