/*
 * Lists open surveys as folding cells showing reward, name and duration, with a button that opens
 * SurveyDescriptionActivity for the bound survey. The currency prefix is read from default shared
 * preferences once, at construction. getView inflates or recycles a FoldingCell and replays the
 * fold state that registerFold, registerUnfold or registerToggle recorded for that position. It
 * then binds a SurveyModel through a ViewHolder stored in the cell's tag. updateData replaces the
 * list contents wholesale.
 */
package com.ralbetra.surveylib.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.ralbetra.R;
import com.ralbetra.SurveyDescriptionActivity;
import com.ralbetra.surveylib.models.AllSurveysData;
import com.ralbetra.surveylib.models.SurveyModel;
import com.ramotion.foldingcell.FoldingCell;

import java.util.HashSet;
import java.util.List;

/**
 * Adapter holds indexes of unfolded elements for correct work with default reusable views behavior
 */
public class SurveyListAdapter extends ArrayAdapter<SurveyModel> {

    /**
     * Holds the positions whose cell is unfolded, so recycled views can be restored. Entries are
     * positions, so they are neither shifted nor cleared when updateData swaps the items.
     */
    private HashSet<Integer> unfoldedIndexes = new HashSet<>();
    private View.OnClickListener defaultRequestBtnClickListener;
    private String currency;
    private Context mContext;


    public SurveyListAdapter(Context context, List<SurveyModel> objects) {
        super(context, 0, objects);
        mContext = context;
        // The currency is read only here, under the key currency with $ as the fallback. A later
        // change to that preference shows only in a newly built adapter.
        currency = PreferenceManager.getDefaultSharedPreferences(context).getString("currency","$");
    }

    // opens the description screen for the given survey
    private void surveyDescriptionIntent(AllSurveysData.Survey survey) {
        Intent detailsIntent = new Intent(mContext, SurveyDescriptionActivity.class);
        detailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        detailsIntent.putExtra("Description", survey.getInfoText());
        detailsIntent.putExtra("URL", survey.getSurveyUrl());
        detailsIntent.putExtra("Source", survey.getSource());
        detailsIntent.putExtra("surveyID", survey.getSurveyId());
        detailsIntent.putExtra("surveyCode", survey.getSurveyCode());
        detailsIntent.putExtra("surveyTemplate", survey.getTemplate());
        mContext.startActivity(detailsIntent);
    }

    public View.OnClickListener getDefaultRequestBtnClickListener() {
        return defaultRequestBtnClickListener;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // get item for selected view
        SurveyModel item = getItem(position);
        // if cell is exists - reuse it, if not - create the new one from resource
        FoldingCell cell = (FoldingCell) convertView;
        ViewHolder viewHolder;
        float mDensity = mContext.getResources().getDisplayMetrics().density;
        // New cells are inflated and their child views looked up once. Recycled cells reuse the
        // ViewHolder stored in the tag.
        if (cell == null) {
            viewHolder = new ViewHolder();
            LayoutInflater vi = LayoutInflater.from(mContext);
            cell = (FoldingCell) vi.inflate(R.layout.cell, parent, false);
            // binding view parts to view holder
            viewHolder.surveyID = cell.findViewById(R.id.survey_id);
            viewHolder.reward = cell.findViewById(R.id.title_price);
            viewHolder.title = cell.findViewById(R.id.title_from_address);
            viewHolder.duration = cell.findViewById(R.id.title_duration_label);
            viewHolder.titleLeftLayout = cell.findViewById(R.id.title_layout);
            viewHolder.takeSurveyButton = cell.findViewById(R.id.take_survey_button);


            cell.setTag(viewHolder);
        } else {
            // for existing cell set valid valid state(without animation)
            if (unfoldedIndexes.contains(position)) {
                cell.unfold(true);
            } else {
                cell.fold(true);
            }
            viewHolder = (ViewHolder) cell.getTag();
        }

        // Bind data from selected element to view through view holder
        viewHolder.reward.setText(currency+item.getSurveyReward());
        viewHolder.title.setText(item.getSurveyName());
        viewHolder.duration.setText(item.getDuration());

        // Converts 10 dp to pixels, rounded to the nearest pixel. At density 2.0, 10*2.0+0.5 =
        // 20.5, which truncates to 20. At density 1.5, 15.5 gives 15.
        int padding = (int) (10.f * mDensity + 0.5f);
        viewHolder.titleLeftLayout.setBackgroundColor(mContext.getResources().getColor(R.color.bgContentTop));
        viewHolder.titleLeftLayout.setBackground(mContext.getDrawable(R.drawable.survey_rewards_title_left_shadow));
        viewHolder.titleLeftLayout.setPadding(padding, padding, padding, padding);
        // The listener is set on every bind, replacing the one from the cell's previous row, and
        // it captures this call's item. So a recycled cell always opens the survey it now shows.
        viewHolder.takeSurveyButton.setOnClickListener((v)-> {
            Intent detailsIntent = new Intent(mContext,SurveyDescriptionActivity.class);
            // The whole SurveyModel travels as one extra keyed by its class name, so the receiving
            // activity must read it back under that same key.
            detailsIntent.putExtra(SurveyModel.class.getName(), item);
            mContext.startActivity(detailsIntent);
        });

        return cell;
    }

    // simple methods for register cell state changes
    public void registerFold(int position) {
        unfoldedIndexes.remove(position);
    }

    /**
     * Flips the recorded state for one position without touching any view: toggling position 2
     * twice adds it and then removes it. getView applies the state on the next bind.
     */
    public void registerToggle(int position) {
        if (unfoldedIndexes.contains(position))
            registerFold(position);
        else
            registerUnfold(position);
    }

    public void registerUnfold(int position) {
        unfoldedIndexes.add(position);
    }

    public void setDefaultRequestBtnClickListener(View.OnClickListener defaultRequestBtnClickListener) {
        this.defaultRequestBtnClickListener = defaultRequestBtnClickListener;
    }

    // View lookup cache
    public static class ViewHolder {
        public TextView duration,reward,surveyID;
        public Button takeSurveyButton;
        public TextView title;
        public RelativeLayout titleLeftLayout;

        private ViewHolder() {}
    }

    /**
     * Clears the list and refills it in array order, appending each item at the current count. A
     * null array leaves the list empty before the final refresh.
     */
    public void updateData(SurveyModel[] content) {
        clear();

        if (content != null) {
            for (SurveyModel item : content) {
                insert(item, getCount());
            }
        }
        notifyDataSetChanged();
    }

    public class SurveyUrl {

        private String surveyurl;

        private SurveyUrl() {}

        public String getSurveyUrl() {
            return surveyurl;
        }

    }
}
