/*
 * Opens the new rewards screen from the rewards fragment.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.NewrewardsActivity;
import com.ralbetra.fragment.RewardsFragment;

/**
 * The "New rewards" row: opens NewrewardsActivity.
 */
public final class NewRewardsClickListener implements View.OnClickListener {
    public final RewardsFragment fragment;

    public NewRewardsClickListener(RewardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The intent carries no extras or flags, so the screen opens on top of the current task.
        fragment.startActivity(new Intent(fragment.getActivity(), NewrewardsActivity.class));
    }
}
