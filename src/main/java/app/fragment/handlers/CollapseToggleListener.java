/*
 * Toggles one expandable section of the team screen. A hidden section is shown with the down arrow
 * and a green title. In any other state it is hidden again with the plain arrow and a black title.
 */
package app.fragment.handlers;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetra.R;
import com.ralbetra.fragment.AboutTheTeamFragment;

public final class CollapseToggleListener implements View.OnClickListener {
    public final AboutTheTeamFragment fragment;
    public final RelativeLayout content;
    public final TextView arrowView;
    public final TextView titleView;

    public CollapseToggleListener(AboutTheTeamFragment fragment, RelativeLayout content, TextView arrowView, TextView titleView) {
        this.fragment = fragment;
        this.content = content;
        this.arrowView = arrowView;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as collapsed, so an INVISIBLE section is treated as open and gets
        // hidden.
        if (content.getVisibility() == View.GONE) {
            content.setVisibility(View.VISIBLE);
            arrowView.setBackgroundResource(R.drawable.team_arrow_down);
            // The colour comes from the fragment's activity, so the fragment has to be attached
            // when the click arrives.
            titleView.setTextColor(fragment.getActivity().getColor(R.color.line_green));
        } else {
            content.setVisibility(View.GONE);
            arrowView.setBackgroundResource(R.drawable.team_arrow);
            titleView.setTextColor(fragment.getActivity().getColor(R.color.text_black));
        }
    }
}
