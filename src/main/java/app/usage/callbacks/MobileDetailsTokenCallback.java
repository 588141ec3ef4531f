/*
 * Once a JWT token is available, serializes the given parameters to a JSON string and sends them
 * through the repository's put. A MobileDetailsCallback for the same task handles the reply.
 */
package app.usage.callbacks;

import com.ralbetra.async.SetMobileDetailsAsyncTask;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

import org.json.JSONObject;

public final class MobileDetailsTokenCallback implements IJWTToken {
    public final SetMobileDetailsAsyncTask task;
    public final JSONObject params;

    @Override
    public final void onTokenReceived(APIRepository apiRepository, String jwtToken) {
        // params is turned into a string only here, so changes made to it before the token arrives
        // are sent.
        apiRepository.put(jwtToken, new MobileDetailsCallback(this.task), this.params.toString());
    }

    public MobileDetailsTokenCallback(SetMobileDetailsAsyncTask task, JSONObject params) {
        this.task = task;
        this.params = params;
    }
}
