/*
 * Parses a JSON list of browsing categories into browser and site models stored on the task it was
 * built with. It then hands the task's categoryValues list to the task's callback. The list is
 * filled even when the status is not successful or parsing stops partway. Success is reported only
 * if at least one category was parsed; otherwise onFailure is called.
 */
package app.usage.callbacks;

import com.ralbetra.async.BrowsingCategoryDataAsyncTask;
import com.ralbetra.models.BrowserModel;
import com.ralbetra.models.BrowserSitesModel;
import com.ralbetra.service.APIResponseInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BrowsingCategoryCallback implements APIResponseInterface {
    /**
     * The shared task. This callback writes browsers, browserSites, totalBrowsingTime and
     * categoryValues on it, and reads connectedTimeType and callback from it.
     */
    public final BrowsingCategoryDataAsyncTask task;

    @Override
    public final void handleResponse(Response response) throws IOException {
        BrowsingCategoryDataAsyncTask task = this.task;
        ResponseBody body = response.body();
        // A missing body throws NullPointerException here, before the status is checked, so
        // neither callback method runs.
        Objects.requireNonNull(body);
        // Reads the whole body once, for both the success and non-success paths.
        String jsonString = body.string();
        if (response.isSuccessful()) {
            try {
                JSONObject root = new JSONObject(jsonString);
                JSONArray categories = root.getJSONArray("data");
                // index 0 holds the summed browsing time of all categories
                task.totalBrowsingTime = new ArrayList<>();
                // Start the running total at 0. With times 30 and 45, index 0 ends at 75.
                task.totalBrowsingTime.add(0);
                int i = 0;

                for (int size = categories.length(); i < size; ++i) {
                    JSONObject object = categories.getJSONObject(i);
                    BrowserModel browser = new BrowserModel();
                    browser.setType(object.getString("Category"));
                    browser.setVisits(object.getString("Visits"));
                    // Stored as text; the same int is also added to the total below.
                    browser.setBrowsingTime("" + object.getInt("Time"));
                    browser.setDataType(task.connectedTimeType.name());
                    task.totalBrowsingTime.set(0, task.totalBrowsingTime.get(0) + object.getInt("Time"));
                    task.browsers.add(browser);
                    JSONArray topDomains = object.getJSONArray("TopDomains");
                    int i2 = 0;

                    for (int size2 = topDomains.length(); i2 < size2; ++i2) {
                        JSONObject domain = topDomains.getJSONObject(i2);
                        BrowserSitesModel site = new BrowserSitesModel();
                        // The title stays empty because the response items give no title.
                        site.setTitle("");
                        site.setUrl(domain.getString("Domain"));
                        site.setVisits(String.valueOf(domain.getInt("Visits")));
                        // Each site carries its parent category name, so sites can be matched back
                        // to their category.
                        site.setType(object.getString("Category"));
                        site.setDataType(task.connectedTimeType.name());
                        task.browserSites.add(site);
                    }
                }
            } catch (Exception e) {
                // Categories parsed before the error stay in task.browsers, so a partial list can
                // still lead to onSuccess.
                e.printStackTrace();
            }
        }

        // The add order fixes the positions: 0 browsers, 1 sites, 2 the total browsing time.
        task.categoryValues.add(task.browsers);
        task.categoryValues.add(task.browserSites);
        task.categoryValues.add(task.totalBrowsingTime);
        ArrayList<BrowserModel> browsers = task.browsers;
        // Decides the outcome by the parsed categories alone, not by the HTTP status.
        if (browsers != null && browsers.size() > 0) {
            task.callback.onSuccess(task.categoryValues);
        } else {
            task.callback.onFailure();
        }

    }

    public BrowsingCategoryCallback(BrowsingCategoryDataAsyncTask task) {
        this.task = task;
    }
}
