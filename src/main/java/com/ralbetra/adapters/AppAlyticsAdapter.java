/*
 * Lists app usage entries in random order, each row showing the app's name, formatted lifetime and
 * icon. Each row has two faces, the app side and a ranking side showing "#" with the app's state,
 * and FlipAnimation turns one into the other. Three randomly chosen positions flip by themselves:
 * FirstAnimation waits one second and flips to the ranking, then SecondAnimation waits again and
 * flips back if the ranking is still up. Tapping a row does the same with a two-second hold, or
 * flips straight back if the ranking is already showing. The AsyncTasks only sleep off the main
 * thread; the animations start in onPostExecute on the main thread.
 */
package com.ralbetra.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetra.R;
import com.ralbetra.apptracking.database.AppsInsights;
import com.ralbetra.util.CustomMethods;
import com.ralbetra.util.FlipAnimation;

import app.text.CommonUtils;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class AppAlyticsAdapter extends BaseAdapter implements Animation.AnimationListener {
    public Context context;
    public LayoutInflater inflater;
    public List<AppsInsights> apps;
    /**
     * Three row positions that flip by themselves; pickRandomPositions() refills them on
     * construction and on every updateApps().
     */
    public int[] animatedPositions = new int[3];
    public Random random;
    public int randomIndex;

    public AppAlyticsAdapter(Context context, List<AppsInsights> apps) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        pickRandomPositions();
        this.apps = apps;
        // Shuffles the caller's list in place, so the caller sees the new order too.
        Collections.shuffle(apps, new Random(System.nanoTime()));
    }

    /**
     * The first draw for each slot is 1 to 11 and a redraw is 0 to 11. A slot is redrawn only
     * while it equals the slot just before it, so slots 0 and 2 may still hold the same position.
     * A position past the end of the list matches no row and animates nothing.
     */
    public void pickRandomPositions() {
        for (int i = 0; i < 3; i++) {
            random = new Random();
            randomIndex = random.nextInt(11) + 1;
            try {
                while (animatedPositions[i - 1] == randomIndex) {
                    random = new Random();
                    randomIndex = random.nextInt(12);
                }
            } catch (Exception e) {
            }

            animatedPositions[i] = randomIndex;
        }
    }

    /**
     * The old list is cleared before the swap, unless the caller passes the same instance already
     * held. Like the constructor, this shuffles the new list in place.
     */
    public void updateApps(List<AppsInsights> apps) {
        Collections.shuffle(apps, new Random(System.nanoTime()));
        if (this.apps != null && this.apps != apps && this.apps.size() > 0) {
            this.apps.clear();
        }
        this.apps = apps;
        pickRandomPositions();
        notifyDataSetChanged();

    }


    @Override
    public int getCount() {
        return this.apps.size();
    }


    /**
     * Rows carry no item object or stable id, so getItem() gives null and every id is 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A recycled row reuses the ViewHolder stored in its tag, which saves the findViewById
        // lookups.
        ViewHolder holder = null;
        View view = null;
        AppsInsights app = apps.get(position);
        if (convertView == null) {
            holder = new ViewHolder();

            view = inflater.inflate(R.layout.inflater_favapps, null);
            holder.appName = (TextView) view.findViewById(R.id.app_name);

            holder.appRank = (TextView) view.findViewById(R.id.app_rank);
            holder.appUptime = (TextView) view.findViewById(R.id.app_uptime);
            holder.appIcon = (ImageView) view.findViewById(R.id.app_icon);
            holder.rankingContainer = (RelativeLayout) view.findViewById(R.id.rankingContainer);
            holder.innerContainer = (RelativeLayout) view.findViewById(R.id.innerContainer);
            holder.rankingContainer.setVisibility(View.GONE);
            holder.innerContainer.setVisibility(View.VISIBLE);
            holder.mainContainer = view.findViewById(R.id.mainContainer);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }


        final ViewHolder viewHolder = holder;

        viewHolder.appName.setSelected(true);
        viewHolder.appName.setText(app.appName);
        viewHolder.appUptime.setText(CustomMethods.formatDurationShort((int) app.lifeTime));


        Drawable icon = null;
        // getApplicationIcon throws when the package is not installed, and the row then shows the
        // fallback drawable instead.
        try {
            icon = context.getPackageManager().getApplicationIcon(app.packageName);
            viewHolder.appIcon.setImageDrawable(icon);
        } catch (Exception e) {
            viewHolder.appIcon.setImageResource(R.drawable.closelink);

        }

        // A recycled row may still be on its ranking side from an earlier flip, so each bind
        // resets it to the app side.
        viewHolder.innerContainer.setVisibility(View.VISIBLE);
        viewHolder.rankingContainer.setVisibility(View.GONE);

        // Starts a delayed self-flip only for the three chosen positions, and does so on every
        // bind of such a row, including when it scrolls back into view.
        if (position == animatedPositions[0] || position == animatedPositions[1] || position == animatedPositions[2]) {
            FirstAnimation animation = new FirstAnimation(viewHolder, position);
            animation.execute();

        }

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                FlipAnimation mFlipAnimation = new FlipAnimation(viewHolder.innerContainer, viewHolder.rankingContainer);
                // isShown() is true only when the app side and all its parents are visible, so it
                // tells which face is up.
                if (viewHolder.innerContainer.isShown()) {
                    viewHolder.mainContainer.startAnimation(mFlipAnimation);
                    viewHolder.appRank.setText(CommonUtils.newBuilder("#").
                            append(app.state).toString());

                    // Holds the ranking face for two seconds before SecondAnimation flips back,
                    // twice the hold of the automatic flip.
                    SecondAnimation animation = new SecondAnimation(viewHolder, 2000);
                    animation.execute();

                } else if (!viewHolder.innerContainer.isShown()) {

                    // The ranking side is up: the same flip is reused with its two views swapped
                    // and reverseDirection cleared, which turns the row back to the app side.
                    mFlipAnimation.reverseDirection = false;
                    View v1 = mFlipAnimation.backView;
                    View v2 = mFlipAnimation.frontView;
                    mFlipAnimation.backView = v2;
                    mFlipAnimation.frontView = v1;
                    viewHolder.mainContainer.startAnimation(mFlipAnimation);
                }
            }
        });
        return view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    public class FirstAnimation extends AsyncTask<Void, Void, Void> {

        public ViewHolder holder;
        public int position;

        public FirstAnimation(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {


            try {

                Thread.sleep(1000);
            } catch (Exception e) {
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {


            // Reads the list as it is at post time, not as it was when the task started; a row
            // that a shorter list no longer has is not flipped.
            if (position >= apps.size()) {
                return;
            }
            FlipAnimation mFlipAnimation = new FlipAnimation(holder.innerContainer, holder.rankingContainer);
            holder.mainContainer.startAnimation(mFlipAnimation);
            holder.appRank.setText(CommonUtils.newBuilder("#").
                    append(apps.get(position).state).toString());


            // Second leg of the automatic flip, which holds the ranking for one second.
            SecondAnimation animation = new SecondAnimation(holder, 1000);
            animation.execute();


            super.onPostExecute(result);
        }

    }

    public class SecondAnimation extends AsyncTask<Void, Void, Void> {

        public ViewHolder holder;
        public int delayMillis;

        public SecondAnimation(ViewHolder holder, int delayMillis) {
            this.holder = holder;
            this.delayMillis = delayMillis;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {


            try {

                Thread.sleep(delayMillis);
            } catch (Exception e) {
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Flips back only if the ranking is still up, since a tap may already have turned the
            // row back during the wait.
            if (!holder.innerContainer.isShown()) {
                FlipAnimation mFlipAnimation = new FlipAnimation(holder.rankingContainer, holder.innerContainer);
                holder.mainContainer.startAnimation(mFlipAnimation);
            }
            super.onPostExecute(result);
        }

    }

    public class ViewHolder {
        public TextView appName;
        public TextView appUptime;
        public ImageView appIcon;
        public TextView appRank;
        public RelativeLayout innerContainer;
        public RelativeLayout rankingContainer;
        public View mainContainer;

    }


}
