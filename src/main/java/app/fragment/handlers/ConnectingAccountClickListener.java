/*
 * Handles a pick from ConnectingFragment's account chooser: it closes the chooser, then either
 * replays a tap on the fragment's Twitter or Facebook button or, for "browser", builds and shows
 * an invite dialog for the computer browser extension whose Yes and No answers go to the extension
 * listeners.
 */
package app.fragment.handlers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.ralbetra.R;
import com.ralbetra.fragment.ConnectingFragment;

/**
 * The Class ConnectingAccountClickListener.
 */
public final class ConnectingAccountClickListener implements View.OnClickListener {
    
    /** The fragment */
    public final ConnectingFragment fragment;
    
    /** The account type */
    public final String accountType;
    
    /**
     * Instantiates a new connecting account click listener.
     *
     * @param fragment    the fragment
     * @param accountType the account type
     */
    public ConnectingAccountClickListener(final ConnectingFragment fragment,
                                     final String accountType) {
        this.fragment = fragment;
        this.accountType = accountType;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onClick(final View view) {
        // Dismissed first and for every account type, so the chooser is closed before any
        // follow-up action or dialog appears.
        fragment.accountChooserDialog.dismiss();
        
        // A string switch compares with equals and throws NullPointerException on a null
        // accountType; an unrecognised value only closes the chooser.
        switch (accountType) {
            case "twitter":
                // performClick runs whatever click listener the fragment set on that button,
                // exactly as a real tap would.
                fragment.twitterButton.performClick();
                break;
            case "facebook":
                fragment.facebookButton.performClick();
                break;
            case "browser":
                final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setMessage("You can download the browser extension on your computer to understand how you spend your time and get more rewards!\n\nWould you like to know how?");
                builder.setPositiveButton("Yes", new ExtensionInviteConfirmListener(fragment));
                builder.setNegativeButton("No", new ExtensionInviteDeclineListener(fragment));
                // Kept in fragment.alertDialog, replacing any dialog reference held there before.
                fragment.alertDialog = builder.create();
                fragment.alertDialog.show();
                // AlertDialog only returns its buttons once it has been shown, which is why show()
                // comes before the colouring steps.
                final Button button = fragment.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                fragment.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(fragment.getActivity().getResources().getColor(R.color.gray_button));
                if (button != null) {
                    button.setTextColor(fragment.getActivity().getResources().getColor(R.color.dark_green));
                }
                break;
            default:
                break;
        }
    }
}
