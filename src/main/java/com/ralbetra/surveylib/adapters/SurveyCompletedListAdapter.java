/*
 * Lists archived surveys as folding cells, each showing the survey name, the completion date and a
 * Successful or Unsuccessful result. getView inflates or recycles a FoldingCell and binds an
 * ArchivedSurveyModel through a ViewHolder kept in the cell's tag. Callers report fold changes
 * with registerFold, registerUnfold or registerToggle, and getView replays that recorded state
 * onto recycled cells. updateData replaces the whole list.
 */
package com.ralbetra.surveylib.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralbetra.R;
import com.ralbetra.surveylib.models.ArchivedSurveyModel;
import com.ramotion.foldingcell.FoldingCell;

import java.util.HashSet;
import java.util.List;

public class SurveyCompletedListAdapter extends ArrayAdapter<ArchivedSurveyModel> {
    /**
     * Holds positions, not items, whose cell is unfolded. updateData leaves this set as it is, so
     * a recorded position stays unfolded for whatever item lands there next.
     */
    private HashSet<Integer> unfoldedIndexes = new HashSet<>();
    private View.OnClickListener defaultRequestBtnClickListener;
    private Context mContext;


    public SurveyCompletedListAdapter(Context context, List<ArchivedSurveyModel> objects) {
        super(context, 0, objects);
        mContext = context;
    }

    public View.OnClickListener getDefaultRequestBtnClickListener() {
        return defaultRequestBtnClickListener;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // get item for selected view
        ArchivedSurveyModel item = getItem(position);
        // if cell is exists - reuse it, if not - create the new one from resource
        FoldingCell cell = (FoldingCell) convertView;
        ViewHolder viewHolder;
        float mDensity = mContext.getResources().getDisplayMetrics().density;
        if (cell == null) {
            viewHolder = new ViewHolder();
            LayoutInflater vi = LayoutInflater.from(mContext);
            // Only new cells are inflated. A recycled convertView already carries its ViewHolder
            // in the tag set below, so the child lookups run once per cell.
            cell = (FoldingCell) vi.inflate(R.layout.cell_completed, parent, false);
            // binding view parts to view holder
            viewHolder.title = cell.findViewById(R.id.title_from_address);
            viewHolder.completedOn = cell.findViewById(R.id.value_completed_on);
            viewHolder.result =  cell.findViewById(R.id.value_result);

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
        viewHolder.title.setText(item.getSurveyName());
        viewHolder.completedOn.setText(item.getDate());

        viewHolder.result.setText(item.isSuccess() ? "Successful" : "Unsuccessful");
        return cell;
    }

    // simple methods for register cell state changes
    public void registerFold(int position) {
        unfoldedIndexes.remove(position);
    }

    public void registerToggle(int position) {
        // Flips the recorded state without touching any view: toggling position 3 twice adds 3 and
        // then removes it. getView applies the state on the next bind of a recycled cell.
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
        private TextView title, completedOn, result;

        private ViewHolder() {}
    }

    /**
     * Replaces the contents with the array's items in array order. A null array leaves the list
     * empty before the final refresh.
     */
    public void updateData(ArchivedSurveyModel[] content) {
        clear();
        if(content!=null){
            for (ArchivedSurveyModel item : content) {
                // Inserting at getCount() appends, so the items keep the array's order.
                insert(item, getCount());
            }
        }
        notifyDataSetChanged();
    }
}
