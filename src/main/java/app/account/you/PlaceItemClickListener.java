/*
 * On picking an autocomplete suggestion, starts a background lookup of that suggestion's place
 * details by its list position.
 */
package app.account.you;

import android.view.View;
import android.widget.AdapterView;

import com.ralbetra.cognito.profile.ui.you.YouFragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PlaceItemClickListener implements AdapterView.OnItemClickListener {
    public final YouFragment fragment;

    public PlaceItemClickListener(YouFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //Load location keys on a separate thread
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(new PlaceLookupRunnable(fragment, position));
        // shutdown lets the submitted lookup finish and then ends the one-off thread, without
        // blocking the UI thread here.
        service.shutdown();
    }
}
