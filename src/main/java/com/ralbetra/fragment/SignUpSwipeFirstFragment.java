/*
 * Shows the first intro page: a tappable image panel that, when tapped, is swapped for a video
 * played from a raw resource with standard media controls. When playback ends, the panel returns
 * and the video is hidden again. When the pager reports that the page is no longer visible,
 * playback is paused.
 */
package com.ralbetra.fragment;

import android.app.Fragment;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ralbetra.R;

public class SignUpSwipeFirstFragment extends Fragment {

    public View rootView;
    public VideoView videoView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.intro_screen_one, container, false);
        final LinearLayout llImage = (LinearLayout) rootView.findViewById(R.id.ll_image);
        videoView = (VideoView) rootView.findViewById(R.id.swipe_one_videoView);
        MediaController mediaController = new MediaController(getActivity());
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // The video stays hidden until the panel is tapped. Loading the URI below only prepares
        // it.
        videoView.setVisibility(View.GONE);


        Uri video = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.pfy_app_intro);
        videoView.setVideoURI(video);


        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.requestFocus();
            }
        });

        llImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE keeps the panel's space in the layout, so nearby views do not shift
                // while the video is showing.
                llImage.setVisibility(View.INVISIBLE);
                videoView.start();
                videoView.setVisibility(View.VISIBLE);
            }
        });




        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                llImage.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
            }
        });


        return rootView;
    }

    /**
     * The pager can call this before onCreateView, so the null check is needed. Leaving the page
     * only pauses playback, and the video view stays visible with its controls.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (videoView != null && videoView.isPlaying()) {
            if (!isVisibleToUser) {
                videoView.pause();
            }
        }
    }

}
