/*
 * Binds Facebook post models to recycled cards in a RecyclerView: post text, the comment, share
 * and reaction counts, and a media area whose look depends on the post type. Taps on the card's
 * link area, image or link text open a URL through an ACTION_VIEW intent, and setIsCllickable can
 * switch this off. The adapter is also the post text's touch listener, so the text can scroll
 * inside its card. setItems swaps the whole list and redraws every card.
 */
package com.ralbetra.insights.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetra.R;
import com.ralbetra.insights.model.FacebookPostsDataModel;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class FacebookPostsAdapter extends RecyclerView.Adapter<FacebookPostsAdapter.FacebookPostsViewHolder> implements View.OnTouchListener {

    /**
     * Held by reference, not copied; getItemCount and every bind read it directly, so it must not
     * change without a notify call.
     */
    private List<FacebookPostsDataModel> postData;
    private Activity activity;

    private boolean isClickable = true;

    public FacebookPostsAdapter(List<FacebookPostsDataModel> postData, Activity activity) {
        this.postData = postData;
        this.activity = activity;
    }

    /**
     * When clicks are switched off, this returns before any intent is made. Any exception from
     * parsing the link or starting the activity, such as no app able to open it, is caught and
     * shown as a short toast.
     */
    private void openLink(String link) {
        if(!isClickable) return;

        try{
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            activity.startActivity(intent);
        }catch (Exception anyException){
            Toast.makeText(activity, activity.getResources().getString(R.string.image_broken_message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return postData.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stops the parent RecyclerView from taking over the gesture. Returning false lets the
        // TextView still handle the event and scroll with ScrollingMovementMethod.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    public void setIsCllickable(boolean isClickable) {
        this.isClickable = isClickable;
    }

    public void setItems(List<FacebookPostsDataModel> items) {
        postData = items;
        // notifyDataSetChanged rebinds every card, as no finer change is known.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FacebookPostsViewHolder holder, int position) {

        holder.postText.setText(postData.get(position).getPostText());
        holder.postComments.setText(String.valueOf(postData.get(position).getPostComments()));
        holder.postText.setOnTouchListener(this);
        holder.postText.setMovementMethod(ScrollingMovementMethod.getInstance());
        holder.postShares.setText(String.valueOf(postData.get(position).getPostShares()));
        holder.postReactions.setText(String.valueOf(postData.get(position).getPostReactions()));
        // The link area opens getPostLink, while the image and link text below open getPostUrl.
        // Each listener captures position at bind time.
        holder.postLink.setTag(postData.get(position).getPostLink());
        holder.postLink.setOnClickListener(v -> openLink(postData.get(position).getPostLink()));

        // Scale type, background and visibility are reset, and a pending image load cancelled, on
        // every bind because holders are recycled. Without this, a reused card would keep the
        // state (or get the late image) of the post it last showed.
        Picasso.get().cancelRequest(holder.postImage);
        holder.postImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        holder.postImage.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
        holder.postImage.setVisibility(View.VISIBLE);
        holder.linkTextView.setVisibility(View.GONE);

        // A null type throws here. Any type other than video, link or status loads the image from
        // the post link (the picture URL stored by FacebookBestOfPostsActivity).
        if (postData.get(position).getType().equals("video")) {
            holder.postImage.setImageResource(R.drawable.ic_play);
            holder.postImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else if (postData.get(position).getType().equals("link")) {
            holder.postImage.setVisibility(View.GONE);
            holder.linkTextView.setVisibility(View.VISIBLE);
            holder.linkTextView.setText(postData.get(position).getPostLink());
        } else if (postData.get(position).getType().equals("status")) {
            holder.postImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.postImage.setImageResource(R.drawable.ic_status_update);
            // Of the two scale types set in this branch, FIT_XY is the one that applies.
            holder.postImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            holder.postImage.setBackgroundColor(ContextCompat.getColor(activity, R.color.insights_image_background));

            String url = postData.get(position).getPostLink();

            // An empty or null URL is passed as null, for which Picasso starts no request and
            // shows the placeholder instead.
            RequestCreator creator = Picasso.get()
                    .load(TextUtils.isEmpty(url) ? null : url);
            // placeholder image
            creator.placeholder(R.drawable.ic_generic_image);
            // No callback is given, so load failures are not reported here.
            creator.into(holder.postImage, null);
        }

        holder.postImage.setOnClickListener(v -> openLink(postData.get(position).getPostUrl()));
        holder.linkTextView.setOnClickListener(v -> openLink(postData.get(position).getPostUrl()));
    }

    @Override
    public FacebookPostsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.facebook_best_posts_card_view, parent, false);
        return new FacebookPostsViewHolder(view);
    }




    /**
     * Looks up each child view once per inflated card, so binds avoid repeated findViewById calls.
     */
    public static class FacebookPostsViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public TextView postText, postComments, postShares, postReactions, linkTextView;
        public ImageView postImage;
        public LinearLayout postLink;

        public FacebookPostsViewHolder(View view) {
            super(view);
            linkTextView = view.findViewById(R.id.linkTextView);
            cardView = view.findViewById(R.id.card_view);
            postText = view.findViewById(R.id.post_text);
            postComments = view.findViewById(R.id.comments_num);
            postShares = view.findViewById(R.id.shares_num);
            postReactions = view.findViewById(R.id.reactions_num);
            postLink = view.findViewById(R.id.open_link);
            postImage = view.findViewById(R.id.post_photo);

        }
    }
}
