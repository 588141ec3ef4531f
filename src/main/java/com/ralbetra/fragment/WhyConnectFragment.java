package com.ralbetra.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.ralbetra.R;

import app.fragment.handlers.VideoCompletionListener;
import app.fragment.handlers.VideoPlayClickListener;
import app.fragment.handlers.VideoPreparedListener;

/**
 * The "About" tab of HelpSettingsActivity: the fragment form of Whyconnectactivity. The bundled
 * video stays hidden until the overlay image is tapped, and the overlay comes back when it ends.
 */
public class WhyConnectFragment extends Fragment {

    public WhyConnectFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.why_connect_fragment, container, false);
        ImageView videoOverlay = (ImageView) rootView.findViewById(R.id.videotransparent_textView);
        VideoView videoView = (VideoView) rootView.findViewById(R.id.video);

        MediaController mediaController = new MediaController(getActivity());
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVisibility(View.GONE);
        videoView.setVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.why_connect));
        videoView.setOnPreparedListener(new VideoPreparedListener(videoView));
        videoOverlay.setOnClickListener(new VideoPlayClickListener(videoOverlay, videoView));
        videoView.setOnCompletionListener(new VideoCompletionListener(videoOverlay, videoView));
        return rootView;
    }
}
