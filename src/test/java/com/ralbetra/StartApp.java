/*
 * Starts the app's launcher activity in a simulated phone and replays the comma-separated steps
 * from the steps property, such as clicks, typed text, ratings and spinner picks. After each step
 * it lets the main looper and background threads run, opens any activities that were started, and
 * treats the newest unfinished activity, or a showing dialog on it, as the screen. Each screen has
 * its visible ids and texts printed and is saved as a numbered PNG. current, opened and screen are
 * shared across steps, so show must run after every step to keep the top screen in sync.
 */
package com.ralbetra;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.RatingBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not part of the default test run): starts the launcher activity the way a phone
 * would, prints each screen's visible views (id names and texts) and saves a PNG of it under
 * target/screens. -Dsteps=a,b,id=text clicks the views with ids a and b, then types text into id
 * (a rating bar takes the number), one step after the other, idling between steps; id#2#0 clicks
 * child 0 of child 2 of id (spinner#2 selects item 2); the step
 * "launcher" opens the app again from its launcher icon.
 *   mvn test -Dtest=StartApp [-Dsteps=...] [-Dralbetra.api.url=http://127.0.0.1:8080]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * The activity treated as the screen on top; find and capture both work on its window or its
     * dialog.
     */
    private Activity current;
    /**
     * Every activity started so far, oldest first, so the last unfinished one is the top.
     */
    private final List<Activity> opened = new ArrayList<>();
    /**
     * Running screenshot number; it prefixes each PNG name so the files sort in the order they
     * were taken.
     */
    private int screen;

    @Test
    public void start() throws Exception {
        Phone.startProviders();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        // setup().visible() attaches the views to a window so they can be found, measured and
        // drawn.
        current = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        opened.add(current);
        capture();
        show();
        // An unset property splits to a single empty string, which the next check skips, so only
        // the start screen is captured.
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.isEmpty()) {
                continue;
            }
            if (step.equals("launcher")) {
                current = Robolectric.buildActivity(launcher, launch).setup().visible().get();
                opened.add(current);
                System.out.println(">> opened the launcher activity");
                capture();
                show();
                continue;
            }
            // Splits at the first "=" only, so typed text may itself contain "=".
            String[] parts = step.split("=", 2);
            String[] path = parts[0].split("#");
            View view = find(path[0]);
            // A spinner keeps path[1] as the item to select, so the child walk below is skipped
            // for it; spinner#2 selects item 2.
            AbsSpinner spinner = view instanceof AbsSpinner ? (AbsSpinner) view : null;
            // Each further "#n" steps into child n; an index past the last child yields null and
            // ends the walk.
            for (int i = 1; spinner == null && view != null && i < path.length; i++) {
                view = ((ViewGroup) view).getChildAt(Integer.parseInt(path[i]));
            }
            if (view == null) {
                System.out.println("!! no visible view " + parts[0]);
                continue;
            }
            // A spinner pick wins, then a rating or typed text when "=" was given, and otherwise
            // the step is a click.
            if (spinner != null) {
                spinner.setSelection(Integer.parseInt(path[1]));
                System.out.println(">> selected " + parts[0]);
            } else if (parts.length == 2 && view instanceof RatingBar) {
                ((RatingBar) view).setRating(Float.parseFloat(parts[1]));
                System.out.println(">> rated " + parts[0]);
            } else if (parts.length == 2) {
                ((TextView) view).setText(parts[1]);
                System.out.println(">> typed into " + parts[0]);
            } else {
                view.performClick();
                System.out.println(">> clicked " + parts[0]);
            }
            show();
        }
    }

    /** Lets the app run (main looper and its background threads), follows any started activity, then captures the screen. */
    private void show() throws Exception {
        // Six rounds of 500 ms on the looper and 100 ms of real sleep let delayed posts and
        // background threads finish before anything is read.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        Intent next;
        // Drains every activity the step started; the outer loop repeats in case opening them
        // starts more.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // The newest comes first: the ones started before it open below it, as on a phone.
            List<Intent> started = new ArrayList<>();
            for (; next != null; next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                started.add(0, next);
            }
            // Building them oldest first leaves the newest as the last entry in opened, and
            // therefore on top.
            for (Intent intent : started) {
                @SuppressWarnings("unchecked")
                Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
                opened.add(Robolectric.buildActivity(cls, intent).setup().visible().get());
                for (int i = 0; i < 6; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    Thread.sleep(100);
                }
            }
        }
        // A finished screen leaves the one below it on top.
        opened.removeIf(Activity::isFinishing);
        // If every activity has finished, the last known one stays current so capture still has a
        // window.
        current = opened.isEmpty() ? current : opened.get(opened.size() - 1);
        capture();
    }

    /** Prints the visible views of the screen on top and saves a PNG of it. */
    private void capture() throws Exception {
        View root = top();
        System.out.println("=== " + current.getClass().getName() + (root == current.getWindow().getDecorView() ? "" : " (dialog)") + " ===");
        print(root, "");
        // 720 × 1280 pixels matches the configured 360 × 640 dp at xhdpi, which is 2 pixels per
        // dp.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // File names are the screen counter and the activity's simple name, for example
        // 0-<name>.png.
        File file = new File("target/screens/" + (screen++) + "-" + current.getClass().getSimpleName() + ".png");
        // Creates target/screens on first use; the PNG is written at quality 100, though PNG is
        // lossless anyway.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    private View top() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog counts only while it is showing, since a dismissed one stays the latest.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    private View find(String name) {
        // the app's id of that name, else Android's (a dialog's button1)
        int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
        View view = id == 0 ? null : top().findViewById(id);
        id = current.getResources().getIdentifier(name, "id", "android");
        // The app's id wins; otherwise the framework id of the same name is tried, and null
        // results when neither exists.
        return view != null || id == 0 ? view : top().findViewById(id);
    }

    private void print(View view, String indent) {
        // A hidden or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            // Ids generated at runtime have no resource entry; the lookup then throws, and the
            // view is printed without an id.
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "";
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only views with an id or text are printed, each level indented by two more spaces.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
