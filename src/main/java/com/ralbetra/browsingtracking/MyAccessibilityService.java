package com.ralbetra.browsingtracking;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.models.BrowsingModel;
import com.ralbetra.util.CustomMethods;

import java.util.List;

/**
 * The browsing tracker that CustomMethods.isAccessibilityServiceEnabled looks for. It reads the
 * address bar of Chrome and Samsung Internet (the packages in xml/accessibility_service_config)
 * and stores one browsing_data_table row per page seen: url, mobile_type "android", visit_time and
 * visit_time_utc when the page appeared, and duration in ms until another page appeared (or the
 * service stopped). AccessibilityOn/Off rows are written by CustomMethods, not here.
 */
public class MyAccessibilityService extends AccessibilityService {

    /** Each supported browser's package and the view id of its address bar. */
    public static final String[][] BROWSERS = {
            {"com.android.chrome", "com.android.chrome:id/url_bar"},
            {"com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser:id/location_bar_edit_text"},
            {"com.sec.android.app.sbrowser.beta", "com.sec.android.app.sbrowser.beta:id/location_bar_edit_text"},
            {"com.sec.android.app.sbrowser.browser", "com.sec.android.app.sbrowser.browser:id/location_bar_edit_text"}};

    /** The page now shown and since when; null until the first address is read. */
    public String currentUrl;
    public long visitStart;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getPackageName() == null) {
            return;
        }
        String packageName = event.getPackageName().toString();
        for (String[] browser : BROWSERS) {
            if (browser[0].equals(packageName)) {
                String url = readUrl(browser[1]);
                if (url != null && !url.equals(currentUrl)) {
                    saveVisit();
                    currentUrl = url;
                    visitStart = System.currentTimeMillis();
                }
                return;
            }
        }
    }

    /**
     * The address bar's text, or null when the bar is not shown, empty, or being edited (the text
     * is then what the user types, not the page).
     */
    public String readUrl(String urlBarId) {
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null) {
            return null;
        }
        List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByViewId(urlBarId);
        if (nodes == null || nodes.isEmpty() || nodes.get(0).isFocused() || nodes.get(0).getText() == null) {
            return null;
        }
        String url = nodes.get(0).getText().toString().trim();
        return url.isEmpty() ? null : url;
    }

    /** Stores the page shown until now, in the form CustomMethods stores its system events. */
    public void saveVisit() {
        if (currentUrl == null) {
            return;
        }
        BrowsingModel visit = new BrowsingModel();
        visit.setUrl(currentUrl);
        visit.setMobileType("android");
        visit.setVisitTime(visitStart);
        visit.setVisitTimeUtc(CustomMethods.toUtcTimestamp(visitStart));
        visit.setDuration(System.currentTimeMillis() - visitStart);
        new PoYDatabaseRepository(this).saveBrowsing(visit);
        currentUrl = null;
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        saveVisit();
        super.onDestroy();
    }
}
