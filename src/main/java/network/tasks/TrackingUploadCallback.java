package network.tasks;

import android.content.Context;

import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.service.APIResponseInterface;

import java.util.Map;

import okhttp3.Response;

/**
 * Handles the reply to TrackingUploadStarter's post: on a 2xx reply the last row id sent from
 * each table is stored, so the next upload starts after it; otherwise the same rows go next time.
 */
public final class TrackingUploadCallback implements APIResponseInterface {
    public final Context context;
    public final Map<String, Long> lastIds;

    public TrackingUploadCallback(Context context, Map<String, Long> lastIds) {
        this.context = context;
        this.lastIds = lastIds;
    }

    @Override
    public void handleResponse(Response response) {
        if (response.isSuccessful()) {
            PoYDatabaseRepository repository = new PoYDatabaseRepository(context);
            for (Map.Entry<String, Long> entry : lastIds.entrySet()) {
                repository.saveSharedValue("UploadedId_" + entry.getKey(), entry.getValue());
            }
        }
        response.close();
    }
}
