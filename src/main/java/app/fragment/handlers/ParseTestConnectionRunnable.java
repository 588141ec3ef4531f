package app.fragment.handlers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralbetra.fragment.TestConnectionFragment;
import com.ralbetra.models.TestConnectionModel;

/**
 * The Class ParseTestConnectionRunnable.
 */
public final class ParseTestConnectionRunnable implements Runnable {
    
    /** The fragment */
    public final TestConnectionFragment fragment;
    
    /** The json */
    public final String json;
    
    /**
     * Instantiates a new parses the test connection runnable.
     *
     * @param fragment the fragment
     * @param json     the json
     */
    public ParseTestConnectionRunnable(final TestConnectionFragment fragment, final String json) {
        this.fragment = fragment;
        this.json = json;
    }
    
    /** {@inheritDoc} */
    @Override
    public void run() {
        final GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        final Gson gson = builder.create();
        // Gson returns null for null json and throws JsonSyntaxException on malformed input.
        final TestConnectionModel testConnectionModel = gson.fromJson(json, TestConnectionModel.class);
        
        // A null model from fromJson is passed on as it is. This runs on whatever thread executes
        // the runnable.
        fragment.showConnectionStatus(testConnectionModel);
    }
}
