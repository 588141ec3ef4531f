/*
 * Handles taps on the rewards row by handing the fragment's loaded model to the reward detail
 * screen; the only state it reads is the fragment's rewardsModel, which stays null until the
 * rewards reply has been parsed.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.YourRewardScreen;
import com.ralbetra.fragment.RewardsFragment;
import com.ralbetra.models.RewardsModel;

/**
 * The "Your rewards" row: opens YourRewardScreen with the loaded RewardsModel under the key
 * RewardsModel.class.getName(). Before the rewards have loaded the tap does nothing, since that
 * screen needs the model.
 */
public final class RewardsClickListener implements View.OnClickListener {
    public final RewardsFragment fragment;

    public RewardsClickListener(RewardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.rewardsModel == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), YourRewardScreen.class);
        // The extra key is the model class's full name, so the receiving screen has to read it
        // back under exactly that key; putExtra accepts the model only because it is Parcelable or
        // Serializable.
        intent.putExtra(RewardsModel.class.getName(), fragment.rewardsModel);
        fragment.startActivity(intent);
    }
}
