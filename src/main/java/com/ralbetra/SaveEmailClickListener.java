/*
 * Validates the payment form in order: a method is chosen, an address is entered, and the address
 * is shaped like an email. Only then does it call savePreference with the address and
 * selectedPayment.
 */
package com.ralbetra;

import android.view.View;
import android.widget.Toast;

import java.util.regex.Pattern;

public class SaveEmailClickListener implements View.OnClickListener {

        public final PaymentPreferanceActivity activity;

        public SaveEmailClickListener(PaymentPreferanceActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // RadioGroup returns -1 when nothing is checked.
            if (activity.paymentMethodRadioGroup.getCheckedRadioButtonId() == -1) {
                Toast.makeText(activity.getApplicationContext(), new StringBuilder("Please select payment method").append(activity.paymentHint).toString(), Toast.LENGTH_SHORT).show();
            } else if (activity.userName.getText().toString().length() == 0) {
                activity.inputEmail.setError("Please enter a valid e-mail address");
            } else {
                boolean validEmailId = false;
                String enteredEmail = activity.userName.getText().toString();
                try {
                    validEmailId = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")
                            .matcher(enteredEmail).matches();
                } catch (Exception e) {
                }
                if (!validEmailId) {
                    activity.inputEmail.setError("Please enter a valid e-mail address");
                } else {
                    activity.savePreference(activity.userName.getText().toString(), activity.selectedPayment);
                }
            }

        }

}
