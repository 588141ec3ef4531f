/*
 * Builds folding-cell list rows for useless-info items, each showing a question, an answer with a
 * number, a date and a source icon. A set of unfolded positions, changed through registerToggle,
 * lets getView put a recycled cell back in the right fold state without animation. Colours follow
 * the item's source through one static field shared by all cells. startAnimator counts the answer
 * number up from zero, reading the target from the tag that getView sets. updateData replaces the
 * items.
 */
package com.ralbetra.insights.adapters;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.ralbetra.R;
import com.ralbetra.insights.model.UselessInfoModel;
import com.ramotion.foldingcell.FoldingCell;

import ui.animation.AnimatedTextUpdater;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/**
 * adapter holding the logic of animation handling and source card colors
 */
public class UselessInfoAdapter extends ArrayAdapter<UselessInfoModel> {
    // fields for tracking panel unfolding state

    private HashSet<Integer> unfoldedIndexes = new HashSet<>();
    private Context mContext;
    private View.OnClickListener defaultRequestBtnClickListener;

    // constructor
    public UselessInfoAdapter(Context context, List<UselessInfoModel> objects) {
        // DEFAULT_RESOURCE is 0. The superclass never inflates it because getView is overridden
        // and builds every row itself.
        super(context, DEFAULT_RESOURCE, objects);
        mContext = context;
    }

    public View.OnClickListener getDefaultRequestBtnClickListener() {
        return defaultRequestBtnClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // get item for selected view
        UselessInfoModel item = getItem(position);
        // if cell is exists - reuse it, if not - create the new one from resource
        FoldingCell cell = (FoldingCell) convertView;
        ViewHolder viewHolder;

        // A new cell is inflated and gets its holder; a reused convertView has its fold state
        // reset in the else branch. The item's data is bound to both below.
        if (cell == null && item != null) {
            viewHolder = new ViewHolder();
            LayoutInflater vi = LayoutInflater.from(mContext);
            cell = (FoldingCell) vi.inflate(R.layout.useless_info_cell, parent, false);

            // binding view parts to view holder
            viewHolder.question = (TextView) cell.findViewById(R.id.question);
            viewHolder.answerBefore = (TextView) cell.findViewById(R.id.answer_before);
            viewHolder.answerAfter = (TextView) cell.findViewById(R.id.answer_after);
            viewHolder.answerNumber = (TextView) cell.findViewById(R.id.answer_number);
            viewHolder.imageSource = (ImageView) cell.findViewById(R.id.source_image);
            viewHolder.questionLine = (TextView) cell.findViewById(R.id.question_line);
            viewHolder.answerLine = (TextView) cell.findViewById(R.id.answer_line);
            viewHolder.answerDate = (TextView) cell.findViewById(R.id.answer_date);
            viewHolder.questionCardView = (CardView) cell.findViewById(R.id.question_card_view);
            viewHolder.answerCardView = (CardView) cell.findViewById(R.id.answer_card_view);

            cell.setTag(viewHolder);
        } else {
            // for existing cell set valid valid state(without animation)
            if (unfoldedIndexes.contains(position)) {
                // true skips the animation, so a reused cell shows its recorded state at once
                // instead of replaying a fold.
                cell.unfold(true);
            } else {
                cell.fold(true);
            }
            viewHolder = (ViewHolder) cell.getTag();
        }

        // bind data from selected element to view through view holder
        viewHolder.question.setText(item.getQuestion());

        viewHolder.answerBefore.setText(item.getAnswerBefore());

        viewHolder.answerAfter.setText(item.getAnswerAfter());

        // The number goes to the tag, not the text; getView never writes this view's text, and
        // startAnimator parses the tag and writes the text as it counts.
        viewHolder.answerNumber.setTag(item.getAnswerNumber());

        Calendar updatedCalendar = Calendar.getInstance();
        updatedCalendar.setTimeInMillis(item.getUpdatedDate());
        // The doubled apostrophe in the pattern prints one literal apostrophe before the two-digit
        // year. The pattern is formatted in the default locale.
        viewHolder.answerDate.setText("as of  " + new SimpleDateFormat("EEE, d MMM ''yy").format(updatedCalendar.getTime()));

        // COLOR is static and shared by all cells. An unknown source leaves the icon as it was and
        // reuses the last matched color, or gray if none matched yet. A null source throws.
        switch (item.getSource()) {
            case "facebook":
                viewHolder.imageSource.setImageResource(R.drawable.ic_facebook_round);
                COLOR = FB_COLOR;
                break;
            case "twitter":
                viewHolder.imageSource.setImageResource(R.drawable.ic_twitter_circle);
                COLOR = TW_COLOR;
                break;
            case "browser":
                viewHolder.imageSource.setImageResource(R.drawable.ic_browser_insights);
                COLOR = BR_COLOR;
                break;
        }

        viewHolder.questionLine.setBackgroundColor(ContextCompat.getColor(mContext, COLOR));
        viewHolder.answerLine.setBackgroundColor(ContextCompat.getColor(mContext, COLOR));


        // Outline shadow colour setters exist only from API 28, hence the check for versions above
        // 27.
        if (Build.VERSION.SDK_INT > 27) {
            viewHolder.questionCardView.setOutlineAmbientShadowColor(ContextCompat.getColor(mContext, COLOR));
            viewHolder.questionCardView.setOutlineSpotShadowColor(ContextCompat.getColor(mContext, COLOR));

            viewHolder.answerCardView.setOutlineAmbientShadowColor(ContextCompat.getColor(mContext, COLOR));
            viewHolder.answerCardView.setOutlineSpotShadowColor(ContextCompat.getColor(mContext, COLOR));
        }

        viewHolder.answerNumber.setTextColor(ContextCompat.getColor(mContext, COLOR));
        viewHolder.answerAfter.setTextColor(ContextCompat.getColor(mContext, COLOR));

        return cell;
    }

    /**
     * register fold
     *
     * @param position - index of the fold
     */
    public void registerFold(int position) {
        // position is boxed to Integer, so remove works on the value; removing a position that is
        // not in the set does nothing.
        unfoldedIndexes.remove(position);
    }

    /**
     * Flips the recorded state: a position in the set is removed, and any other is added.
     */
    public void registerToggle(int position) {
        if (unfoldedIndexes.contains(position))
            registerFold(position);
        else
            registerUnfold(position);
    }

    /**
     * register unfold
     *
     * @param position - index of the unfold
     */
    public void registerUnfold(int position) {
        // Adding a position that is already present leaves the set unchanged.
        unfoldedIndexes.add(position);
    }

    public void setDefaultRequestBtnClickListener(View.OnClickListener defaultRequestBtnClickListener) {
        this.defaultRequestBtnClickListener = defaultRequestBtnClickListener;
    }

    public void startAnimator(View view, boolean isfolded) {

        TextView testView1 = (TextView) view.findViewById(R.id.answer_number);

        // A null tag throws here.
        float valueTo = Float.parseFloat(testView1.getTag().toString());

        testView1.setVisibility(View.VISIBLE);

        ValueAnimator testAnimator;

        String format = "%.0f";
        // Example: a tag of 0.37 is below 1, so a float animator runs from 0 to 0.37 and shows two
        // decimals. A tag of 42 runs an int animator from 0 to 42 with no decimals, and 42.9 is
        // cut to 42. Negative values also take the float path.
        if (valueTo < 1) {
            testAnimator = ValueAnimator.ofFloat(0, valueTo);
            format = "%.2f";
        } else {
            testAnimator = ValueAnimator.ofInt(0, (int) valueTo);
        }

        // When isfolded is true, the number is hidden and the animator built above is dropped
        // without starting.
        if (isfolded) {
            testView1.setVisibility(View.INVISIBLE);
            return;
        }

        // Runs for 2500 ms; AnimatedTextUpdater gets the view and the format chosen above.
        testAnimator.setDuration(2500);
        testAnimator.addUpdateListener(new AnimatedTextUpdater(testView1, format));
        testAnimator.start();
    }

    /**
     * Clears, then appends each model at the current count, which keeps the input order. A null
     * list leaves the adapter empty. A single notifyDataSetChanged follows.
     */
    public void updateData(List<UselessInfoModel> userModels) {
        clear();

        if (userModels != null) {
            for (UselessInfoModel userModel : userModels) {
                insert(userModel, getCount());
            }
        }

        notifyDataSetChanged();
    }

    // View lookup cache
    public static class ViewHolder {
        /**
         * The private constructor means holders are made only inside this class, in getView.
         */
        public TextView question;
        public TextView answerBefore, answerAfter, answerNumber, answerDate;
        public CardView questionCardView, answerCardView;
        public TextView questionLine, answerLine;
        public ImageView imageSource;

        private ViewHolder() {}
    }

    private static final int BR_COLOR = R.color.browser_color;
    /**
     * Static and mutable: it carries the last matched source colour from one getView call to the
     * next, across all adapter instances.
     */
    private static int COLOR = R.color.gray;
    private static final int FB_COLOR = R.color.facebook_color;
    private static final int TW_COLOR = R.color.twitter_color;

    public static final int DEFAULT_RESOURCE = 0;


}
