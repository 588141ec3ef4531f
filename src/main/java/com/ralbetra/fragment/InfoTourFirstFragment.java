/*
 * First info-tour page, built on the platform android.app.Fragment. It shows intro text and a tap
 * target; tapping hides them and plays a bundled raw video in a VideoView with media controls.
 * When playback ends, the text and tap target come back and the video is hidden again.
 * setUserVisibleHint pauses playback when the page stops being visible.
 */
package com.ralbetra.fragment;

import android.app.Fragment;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralbetra.R;

public class InfoTourFirstFragment extends Fragment {
	
	public View rootView;
	
	public TextView swipe;
	
	public VideoView vdo;
	
	public LinearLayout txt;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		 rootView = inflater.inflate(R.layout.info_tour_fragment_layout1, container, false);
		
		 LinearLayout mainLayout= (LinearLayout) rootView
					.findViewById(R.id.info_tour_fragments_layout);

		  swipe=(TextView) rootView
					.findViewById(R.id.swipe_one_videotransparent_textView);

		 ImageView icone=(ImageView) rootView
					.findViewById(R.id.img_icone);

		 TextView firstTxt=(TextView) rootView
					.findViewById(R.id.infotour_txt_1);

		 TextView secondTxt=(TextView) rootView
					.findViewById(R.id.infotour_txt_2);

		 txt=(LinearLayout) rootView
					.findViewById(R.id.ll_image);

		vdo=(VideoView) rootView
					.findViewById(R.id.swipe_one_videoView);


		MediaController mediaController = new MediaController(getActivity());
		mediaController.setAnchorView(vdo);
		vdo.setMediaController(mediaController);
		

		// The video stays hidden until the tap target is pressed.
		vdo.setVisibility(View.GONE);
		// Builds an android.resource URI from the package name and the raw resource id.
		Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.insight);
			
			vdo.setVideoURI(uri);
			
			vdo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				
				@Override
				public void onPrepared(MediaPlayer mp) 
				{
					vdo.requestFocus();
				}
				
			});
			
			
			
			
			swipe.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// INVISIBLE keeps the views' layout space, so the page doesn't shift while the
					// video plays.
					swipe.setVisibility(View.INVISIBLE);
					
					txt.setVisibility(View.INVISIBLE);
					
					vdo.start();
					
					
					vdo.setVisibility(View.VISIBLE);
					
				}
			});
			
			
			vdo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					
					
					swipe.setVisibility(View.VISIBLE);
					
					txt.setVisibility(View.VISIBLE);
					// GONE hides the video again, as set up before the first play.
					vdo.setVisibility(View.GONE);
					
					
				}
			});
		
	return rootView;
		
 }
	
	@Override
	public void setUserVisibleHint(boolean isFragmentVisible_)
	{
	    super.setUserVisibleHint(isFragmentVisible_);
	    
	  
	    
	    // vdo is null until onCreateView runs, and this hint can arrive earlier. It only pauses on
	    // becoming invisible and does not resume when the page is visible again.
	    if (vdo!=null && vdo.isPlaying() && !isFragmentVisible_)
	    {
	        vdo.pause();
	    }
	}
}
