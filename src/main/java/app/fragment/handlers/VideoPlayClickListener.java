package app.fragment.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * The Class VideoPlayClickListener.
 */
public final class VideoPlayClickListener implements View.OnClickListener {
    
    /** The image view */
    public final ImageView imageView;
    
    /** The video view */
    public final VideoView videoView;
    
    /**
     * Instantiates a new video play click listener.
     *
     * @param imageView the image view
     * @param videoView the video view
     */
    public VideoPlayClickListener(final ImageView imageView, final VideoView videoView) {
        this.imageView = imageView;
        this.videoView = videoView;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onClick(final View view) {
        // INVISIBLE, unlike GONE, keeps the image's layout space. The video is made visible before
        // start().
        imageView.setVisibility(View.INVISIBLE);
        videoView.setVisibility(View.VISIBLE);
        videoView.start();
    }
}
