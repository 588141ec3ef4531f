/*
 * Connects SignupActivity's annotated view fields to the views in its layout.
 * ButterKnife.bind(this) in the activity finds this class by its name and calls the constructor
 * with the activity and the root view to search. Every lookup is required, so a missing id or a
 * view of another type stops binding with an exception that names the field.
 */
package com.ralbetra.cognito;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.ralbetra.R;

public class SignupActivity_ViewBinding implements Unbinder {

  /**
   * Looks up each id within source and assigns the view to the matching field of target. The
   * quoted field name is used only in the error message when a lookup fails.
   */
  public SignupActivity_ViewBinding(SignupActivity target, View source) {
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", EditText.class);
    target.birthdate = Utils.findRequiredViewAsType(source, R.id.birthdate, "field 'birthdate'", EditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", AppCompatAutoCompleteTextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", AppCompatAutoCompleteTextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", AppCompatAutoCompleteTextView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", TextInputEditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", TextInputEditText.class);
    target._emailText = Utils.findRequiredViewAsType(source, R.id.input_email, "field '_emailText'", EditText.class);
    target._passwordText = Utils.findRequiredViewAsType(source, R.id.input_password, "field '_passwordText'", EditText.class);
    target._reEnterPasswordText = Utils.findRequiredViewAsType(source, R.id.input_confirmPassword, "field '_reEnterPasswordText'", EditText.class);
    target._signupButton = Utils.findRequiredViewAsType(source, R.id.btn_signup, "field '_signupButton'", Button.class);
    target._loginLink = Utils.findRequiredViewAsType(source, R.id.link_login, "field '_loginLink'", TextView.class);
    target._tosCheckBox = Utils.findRequiredViewAsType(source, R.id.tos_check_box, "field '_tosCheckBox'", CheckBox.class);
  }

  /**
   * Does nothing, so the activity keeps all its view references after unbind is called.
   */
  @Override
  public void unbind() {
  }
}
