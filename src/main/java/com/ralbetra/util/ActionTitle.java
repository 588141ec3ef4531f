package com.ralbetra.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ralbetra.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shared helpers of the screens with a toolbar: setActionTitle styles the screen's window before
 * its toolbar is set up, and shareScreen shares a picture of the screen under its title.
 */
public class ActionTitle {

    /**
     * Colours the status bar above the toolbar in the app's dark primary colour.
     */
    public static void setActionTitle(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }

    /**
     * Draws the screen into a PNG in the cache folder "shared" and offers it to the apps that take
     * an image, with the title as subject and text. The file goes out through the app's
     * FileProvider (authority packageName + ".fileprovider", paths in xml/share_paths).
     */
    public static void shareScreen(Activity activity, String title) {
        View screen = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));

        File folder = new File(activity.getCacheDir(), "shared");
        folder.mkdirs();
        File file = new File(folder, "screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.action_share)));
    }
}
