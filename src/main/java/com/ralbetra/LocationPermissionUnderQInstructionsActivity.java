/*
 * Shows the steps for granting location permission on the "under Q" path. It uses the same
 * permission_instructions layout as the over-Q screen, but with its own steps string, bold ranges
 * and raw image. Its enable button uses LocationSettingsClickListener. ButterKnife fills the
 * annotated fields, so bind must follow setContentView. On every resume the screen closes itself
 * once CustomMethods reports the location permission is no longer missing, so returning after
 * granting dismisses it.
 */
package com.ralbetra;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralbetra.util.CustomMethods;

import app.listeners.LocationSettingsClickListener;
import app.text.CommonUtils;

public class LocationPermissionUnderQInstructionsActivity extends AppCompatActivity {

    /**
     * Public so the generated binding class can assign it. The ids match the ones the over-Q
     * screen binds, since both share one layout.
     */
    @BindView(R.id.permissionStepsMessageTextView)
    public TextView permissionStepsMessageTextView;

    @BindView(R.id.permissionDataMessageTextView)
    public TextView permissionDataMessageTextView;

    @BindView(R.id.btnEnable)
    public Button btnEnable;

    @BindView(R.id.messageImageView)
    public ImageView messageImageView;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate( savedInstanceState );
        setContentView(R.layout.permission_instructions);
        // Binding needs the layout already inflated by setContentView, or the required-view
        // lookups fail.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Enable back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        permissionDataMessageTextView.setText(getString(R.string.location_permissions_data_message));

        // STEPS MESSAGE AND IMAGE
        String message = getString(R.string.location_permissions_under_q_steps_message);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(message);
        // Fixed character offsets into the under-Q string, end exclusive: characters 14–19 and
        // 61–62 become bold. The string must be at least 63 characters long, or setSpan throws
        // IndexOutOfBoundsException, and editing the text shifts the bold.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 61, 63, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        permissionStepsMessageTextView.setText(spannableString);

        // INSTRUCTIONS IMAGE FROM RAW RESOURCES
        StringBuilder builder = CommonUtils.newBuilder("android.resource://");
        builder.append(getPackageName()).append("/").append(R.raw.location_first);
        Glide.with(this).load(  builder.toString() ).into( messageImageView );

        // ON CLICK LISTENER
        btnEnable.setOnClickListener(new LocationSettingsClickListener(this));
    }

    /**
     * Handle action bar item clicks here; the Home/Up button goes back.
     *
     * @param item Options item
     * @return status
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Up goes back, yet the result still comes from super rather than true.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {

        // Runs on every return to the screen: when isLocationPermissionMissing is false, the screen
        // closes.
        if(!CustomMethods.isLocationPermissionMissing(this)) {
            // Requested before super.onResume, so the activity resumes once and then finishes.
            finish();
        }
        super.onResume();
    }
}
