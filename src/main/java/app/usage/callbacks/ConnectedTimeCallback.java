/*
 * Parses a phone-usage summary and a list of daily graph points from JSON into the task's shared
 * phoneUsage model. It then passes that model to the task's callback. A missing body throws before
 * any callback runs. A non-2xx status or malformed JSON calls onFailure, and a full parse calls
 * onSuccess.
 */
package app.usage.callbacks;

import com.ralbetra.async.ConnectedTimeAsyncTask;
import com.ralbetra.models.UsageGraphModel;
import com.ralbetra.service.APIResponseInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectedTimeCallback implements APIResponseInterface {
    public final ConnectedTimeAsyncTask task;

    @Override
    public final void handleResponse(Response response) throws IOException {
        ConnectedTimeAsyncTask task = this.task;
        ResponseBody body = response.body();
        // A null body throws NullPointerException and skips both callback methods.
        Objects.requireNonNull(body);
        String jsonString = body.string();
        if (response.isSuccessful()) {
            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject(jsonString);
                ArrayList<UsageGraphModel> graphs = new ArrayList<>();
                JSONObject data = jsonObject.getJSONObject("data");
                // optInt yields 0 for a missing key, so absent averages are stored as "0" rather
                // than failing.
                task.phoneUsage.setUserAveragePhoneTime("" + data.optInt("UserAveragePhoneTime"));
                task.phoneUsage.setUserAverageAppTime("" + data.optInt("UserAverageAppTime"));
                task.phoneUsage.setOthersAveragePhoneTime("" + data.optInt("OthersAveragePhoneTime"));
                task.phoneUsage.setOthersAverageAppTime("" + data.optInt("OthersAverageAppTime"));
                task.phoneUsage.setDataType(task.connectedTimeType.name());
                // The array is read from the root object, not from "data". A missing "data" object
                // or "graphdata" array throws JSONException and leads to onFailure.
                JSONArray graphData = jsonObject.getJSONArray("graphdata");
                int i = 0;

                for (int len = graphData.length(); i < len; ++i) {
                    UsageGraphModel graph = new UsageGraphModel();
                    JSONObject item = graphData.getJSONObject(i);
                    // optString gives an empty string for a missing field, so incomplete points
                    // are still kept.
                    graph.setAvgMinute(item.optString("AvgMinute"));
                    graph.setOthersAvgMinute(item.optString("OthersAvgMinute"));
                    graph.setDate(item.optString("Date"));
                    graph.setDataType(task.connectedTimeType.name());
                    graphs.add(graph);
                }

                // The list replaces any earlier graphs on the shared model before it is reported.
                task.phoneUsage.setArrUsageGraphs(graphs);
                task.callback.onSuccess(task.phoneUsage);
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not the expected JSON is a failure, like a non-2xx status.
                task.callback.onFailure();
            }
        } else {
            task.callback.onFailure();
        }

    }

    public ConnectedTimeCallback(ConnectedTimeAsyncTask task) {
        this.task = task;
    }
}
