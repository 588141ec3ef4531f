package app.fragment.handlers;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * The Class VideoCompletionListener.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    
    /** The image view */
    public final ImageView imageView;
    
    /** The video view */
    public final VideoView videoView;
    
    /**
     * Instantiates a new video completion listener.
     *
     * @param imageView the image view
     * @param videoView the video view
     */
    public VideoCompletionListener(final ImageView imageView, final VideoView videoView) {
        this.imageView = imageView;
        this.videoView = videoView;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onCompletion(final MediaPlayer mp) {
        // This reverses VideoPlayClickListener: the image returns and the video is GONE, ready for
        // another play click.
        imageView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
    }
}
