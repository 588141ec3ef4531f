/*
 * Plays a bundled intro video on demand and links to the help settings screen. An image overlay
 * stands in for the video: tapping it hides the overlay and starts playback, and when the video
 * ends the overlay comes back and the video is hidden again. The FAQ line is HTML-styled text, and
 * tapping it opens HelpSettingsActivity.
 */
package com.ralbetra;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Whyconnectactivity extends AppCompatActivity {
    public Toolbar toolbar;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.why_connect_with1);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setTitle("WHY CONNECT");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView videoTextView = (TextView) findViewById(R.id.video_text);
        TextView faqTextView = (TextView) findViewById(R.id.check_out);
        final ImageView videoTransparentTV = (ImageView) findViewById(R.id.videotransparent_textView);


        // Built as HTML so that only " FAQs >" takes the accent colour once Html.fromHtml parses
        // it.
        String text = "\nCheck out" + "<font color = '#2ca8c2'>" + " FAQs" + " ></font>";

        faqTextView.setText(Html.fromHtml(text));


        final VideoView videoView = (VideoView) findViewById(R.id.video);

        MediaController mediaController = new MediaController(Whyconnectactivity.this);

        mediaController.setAnchorView(videoView);

        //      set the media controller for video view
        videoView.setMediaController(mediaController);
        // Stays hidden until the overlay is tapped; the completion listener returns it to this
        // state.
        videoView.setVisibility(View.GONE);


        // Points at a raw resource inside this app's own package, so playback needs no network.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw
                .why_connect));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Gives the video focus once it is prepared, so key events reach it and its media
                // controller.
                videoView.requestFocus();

            }
        });
        videoTransparentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoTransparentTV.setVisibility(View.INVISIBLE);
                videoView.setVisibility(View.VISIBLE);
                // Playback is requested right after the view becomes visible; VideoView keeps the
                // request and plays once the player is prepared.
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoTransparentTV.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
            }
        });
        faqTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent intent = new Intent(Whyconnectactivity.this,
                        HelpSettingsActivity.class);
                // With CLEAR_TOP, if the help screen already sits in the task, the activities
                // above it are finished and it comes to the front instead of a second copy being
                // stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
