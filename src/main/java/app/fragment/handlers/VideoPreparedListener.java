package app.fragment.handlers;

import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * The Class VideoPreparedListener.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    
    /** The video view */
    public final VideoView videoView;
    
    /**
     * Instantiates a new video prepared listener.
     *
     * @param videoView the video view
     */
    public VideoPreparedListener(final VideoView videoView) {
        this.videoView = videoView;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onPrepared(final MediaPlayer mp) {
        // This only takes focus once the media is prepared. Playback starts in
        // VideoPlayClickListener.
        videoView.requestFocus();
    }
}
