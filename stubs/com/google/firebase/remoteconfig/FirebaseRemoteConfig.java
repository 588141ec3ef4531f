/*
 * Stands in for FirebaseRemoteConfig of Firebase Remote Config (firebase-config), which is not
 * served here. A plain stand-in, not the vendor's code: there is no Remote Config server. Values
 * come from the defaults XML (setDefaultsAsync) and from the activated fetched values; fetch()
 * always succeeds and fetches what setRemoteValues (test-only) published, by default nothing, so
 * the app sees its defaults. Every fetch reads the published values (no fetch throttling or
 * caching). Tasks are the real play-services-tasks ones, already completed.
 * The instance belongs to the default FirebaseApp, whose application context it uses, so
 * FirebaseApp must be initialised first (FirebaseInitProvider does that at start-up).
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    /** What the (absent) server would return; only tests set it, through setRemoteValues. */
    private static final Map<String, String> remoteValues = new HashMap<>();

    private static FirebaseApp instanceApp;
    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instanceApp != app) {
            instance = new FirebaseRemoteConfig(app.getApplicationContext());
            instanceApp = app;
        }
        return instance;
    }

    /**
     * Test-only: stands in for publishing values in the Firebase console. The next fetch gets
     * exactly these values (an empty map publishes nothing); fetchAndActivate makes them active.
     */
    public static void setRemoteValues(Map<String, String> values) {
        synchronized (remoteValues) {
            remoteValues.clear();
            remoteValues.putAll(values);
        }
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Replaces the defaults with the <defaultsMap><entry><key/><value/></entry>... of the XML resource. */
    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        try {
            Resources resources = context.getResources();
            XmlResourceParser xml = resources.getXml(resourceId);
            String tagName = null;
            String key = null;
            String value = null;
            for (int eventType = xml.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                if (eventType == XmlPullParser.START_TAG) {
                    tagName = xml.getName();
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (xml.getName().equals("entry")) {
                        if (key != null && value != null) {
                            parsed.put(key, value);
                        } else {
                            Log.w(TAG, "An entry in the defaults XML has an invalid key and/or value tag.");
                        }
                        key = null;
                        value = null;
                    }
                    tagName = null;
                } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                    if (tagName.equals("key")) {
                        key = xml.getText();
                    } else if (tagName.equals("value")) {
                        value = xml.getText();
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Encountered an error while parsing the defaults XML file.", e);
        }
        defaults.clear();
        defaults.putAll(parsed);
        return Tasks.forResult(null);
    }

    /** Always succeeds: takes the published values (see setRemoteValues) as the fetched ones. */
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        synchronized (remoteValues) {
            fetched = new HashMap<>(remoteValues);
        }
        return Tasks.forResult(null);
    }

    /** Fetches, then activates; the result is whether fetched values were activated. */
    public synchronized Task<Boolean> fetchAndActivate() {
        fetch(settings.getMinimumFetchIntervalInSeconds());
        // Right after fetch, fetched is never null, so this is always true and the active values
        // are replaced even when nothing changed; the library resolves false when the fetched
        // config is not newer than the active one.
        boolean activated = fetched != null;
        if (activated) {
            active.clear();
            active.putAll(fetched);
            fetched = null;
        }
        return Tasks.forResult(activated);
    }

    /** The active value, else the default, else "". */
    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value != null) {
            return value;
        }
        value = defaults.get(key);
        return value != null ? value : "";
    }

    /** The active value if it reads as a boolean, else the default if it reads as true, else false. */
    public synchronized boolean getBoolean(String key) {
        String value = active.get(key);
        if (value != null) {
            if (TRUE_PATTERN.matcher(value).matches()) {
                return true;
            }
            if (FALSE_PATTERN.matcher(value).matches()) {
                return false;
            }
        }
        value = defaults.get(key);
        return value != null && TRUE_PATTERN.matcher(value).matches();
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        final FirebaseRemoteConfigSettings current = settings;
        return new FirebaseRemoteConfigInfo() {
            @Override
            public FirebaseRemoteConfigSettings getConfigSettings() {
                return current;
            }
        };
    }
}
