/*
 * Shows the first intro page. Tapping an image area swaps it for a VideoView that plays a bundled
 * raw video with media controls. When playback ends, the image returns and the video hides again.
 * The video pauses when the page stops being visible to the user.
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

public class  PreLoginSwipeFirstFragment extends Fragment {

     public View rootView ;
     public VideoView videoView ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.intro_screen_one, container, false);
        final LinearLayout ll_image = (LinearLayout)rootView.findViewById(R.id.ll_image);
        videoView = (VideoView) rootView.findViewById(R.id.swipe_one_videoView) ;
        MediaController mediaController = new MediaController(getActivity());
        mediaController.setAnchorView(videoView);

        videoView.setMediaController(mediaController);
        // The video stays hidden until the image is tapped; GONE also keeps it from taking layout
        // space.
        videoView.setVisibility(View.GONE);

        // An android.resource URI of the form package/resource-id lets VideoView play the raw
        // resource directly.
        Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.powrbeginning) ;
        videoView.setVideoURI(uri);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.requestFocus();
            }
        });

        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE keeps the image's space reserved while the video
                // plays.
                ll_image.setVisibility(View.INVISIBLE);
                videoView.start();
                videoView.setVisibility(View.VISIBLE);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ll_image.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
            }
        });

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers hint calls made before onCreateView. Pausing leaves the video
        // visible, and nothing here resumes it when the page returns.
        if (videoView != null && videoView.isPlaying() && !isVisibleToUser) {
            videoView.pause();
        }
    }
}
