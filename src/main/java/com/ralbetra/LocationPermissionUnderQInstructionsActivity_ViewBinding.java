/*
 * Assigns the four view fields of LocationPermissionUnderQInstructionsActivity from a root view.
 * Each lookup uses Utils.findRequiredViewAsType, which fails with the quoted field description
 * when the id is missing or the type does not match. unbind is empty, so the references stay set
 * after unbinding.
 */
package com.ralbetra;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LocationPermissionUnderQInstructionsActivity_ViewBinding implements Unbinder {

    /**
     * All four ids must be present under source, because each lookup is a required one.
     */
    public LocationPermissionUnderQInstructionsActivity_ViewBinding(LocationPermissionUnderQInstructionsActivity target, View source) {

        target.permissionStepsMessageTextView = Utils.findRequiredViewAsType(source, R.id.permissionStepsMessageTextView, "field 'permissionStepsMessageTextView'", TextView.class);
        target.permissionDataMessageTextView = Utils.findRequiredViewAsType(source, R.id.permissionDataMessageTextView, "field 'permissionDataMessageTextView'", TextView.class);
        target.btnEnable = Utils.findRequiredViewAsType(source, R.id.btnEnable, "field 'btnEnable'", Button.class);
        target.messageImageView = Utils.findRequiredViewAsType(source, R.id.messageImageView, "field 'messageImageView'", ImageView.class);
    }

    /**
     * Clears nothing: the activity fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
