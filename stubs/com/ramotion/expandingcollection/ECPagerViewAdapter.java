package com.ramotion.expandingcollection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Stand-in for Ramotion ExpandingCollection (not served here): builds one card per ECCardData, a
 * head with the card's head background and a list below it (hidden: the cards are not expanded in
 * this stand-in), and lets the app fill both in instantiateCard.
 */
public abstract class ECPagerViewAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    private final List<ECCardData> dataset;

    public ECPagerViewAdapter(Context context, List<ECCardData> dataset) {
        this.inflater = LayoutInflater.from(context);
        this.dataset = dataset;
    }

    /** Fills a card: head is the card's head container, list its (hidden) list. */
    public abstract void instantiateCard(LayoutInflater inflaterService, ViewGroup head, ListView list, ECCardData data);

    List<ECCardData> getDataset() {
        return dataset;
    }

    @Override
    public int getCount() {
        return dataset.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        ECCardData data = dataset.get(position);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        FrameLayout head = new FrameLayout(context);
        if (data.getHeadBackgroundResource() != null) {
            head.setBackgroundResource(data.getHeadBackgroundResource());
        }
        card.addView(head, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        ListView list = new ListView(context);
        list.setVisibility(View.GONE);
        card.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        instantiateCard(inflater, head, list, data);
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
