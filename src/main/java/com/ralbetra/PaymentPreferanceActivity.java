/*
 * Lists the user's stored PayPal and Amazon payout addresses as removable rows and pushes every
 * change to the server. On create, each non-empty stored address becomes a row through
 * addPreferenceView, PayPal before Amazon, so the rows appear in that order. New addresses arrive
 * through savePreference after SaveEmailClickListener validates them. Deletions go through
 * DeletePaymentClickListener and DeleteConfirmListener, which read and write the public fields
 * here directly. Server replies are handed to PaymentResponseHandler.
 */
package com.ralbetra;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.ralbetra.service.PostCall;
import com.ralbetra.sharedpreferences.SharedPrefrence;
import com.ralbetra.util.CustomMethods;

import app.listeners.PaymentMethodClickListener;
import app.listeners.PaymentPreferenceClickListener;
import app.listeners.PaymentResponseHandler;

import org.json.JSONObject;

public class PaymentPreferanceActivity extends AppCompatActivity  {

    /**
     * Shared by the listeners. The keys used here are RewardPreferencesPaypalEmail,
     * RewardPreferencesAmazonEmail and PrimaryReward, read and written through the encode and
     * decode helpers.
     */
    public SharedPrefrence sharedPrefrence;
    public LinearLayout addPaymentLinearLayout, container;

    /**
     * Each flag is set true when a row for that method is added and false when that row is
     * deleted.
     */
    public boolean isPaypalNeeded = false, isAmazonNeeded = false;
    public TextInputLayout inputEmail;
    /**
     * selectedPayment holds the radio choice set by PaymentMethodCheckedListener. paymentHint is
     * appended to the no-method toast and starts empty.
     */
    public String selectedPayment, previousUserName, paymentHint = "";

    /**
     * When set, this dialog is dismissed each time a row is added.
     */
    public AlertDialog alertDialogDisplay;
    public AppCompatEditText userName;
    public Toolbar toolbar;
    public RadioGroup paymentMethodRadioGroup;
    public RadioButton radioBtnPayPal, radioBtnAmazon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_preferance);
        sharedPrefrence = new SharedPrefrence(this);
        ImageView imageView = (ImageView) findViewById(R.id.btn_add_ll);
        addPaymentLinearLayout = (LinearLayout) findViewById(R.id.addPaymentLinearLayout);
        container = (LinearLayout) findViewById(R.id.container);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("PAYMENT PREFERENCE");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if(sharedPrefrence.getDecodedString("RewardPreferencesPaypalEmail", "").length() > 0)
        { addPreferenceView(sharedPrefrence.getDecodedString("RewardPreferencesPaypalEmail", ""), "PayPal");
        }

        if(sharedPrefrence.getDecodedString("RewardPreferencesAmazonEmail", "").length() > 0)
            addPreferenceView(sharedPrefrence.getDecodedString("RewardPreferencesAmazonEmail", ""), "Amazon");

        addPaymentLinearLayout.setOnClickListener(new PaymentPreferenceClickListener(this));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home id comes from the up arrow enabled in onCreate and is handled as a back press.
        switch (id){
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Here value is the address and method is the method name ("PayPal" or "Amazon", matched
     * ignoring case). The address is written back to preferences before the row is built, so it
     * also runs for values just loaded. Any other method name still gets a row, but nothing is
     * stored and no flag is set.
     */
    public final void addPreferenceView(String value, String method){
        if(alertDialogDisplay != null)
            alertDialogDisplay.dismiss();

        if(method.equalsIgnoreCase("PayPal")){
            sharedPrefrence.putEncodedString("RewardPreferencesPaypalEmail", value);
        }else if(method.equalsIgnoreCase("Amazon")){
            sharedPrefrence.putEncodedString("RewardPreferencesAmazonEmail", value);
        }

        LayoutInflater inflator = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View child = inflator.inflate(R.layout.add_pref_item, null);
        child.setTag(method);
        ImageView removeiv = (ImageView)child.findViewById(R.id.img_remove);

        LinearLayout ll = (LinearLayout)child.findViewById(R.id.removeLinearLayout);
        TextView primaryTextView=(TextView) child.findViewById(R.id.primary_text_view);
        TextView makePrimaryTextView=(TextView) child.findViewById(R.id.make_primary_text_view);

        // The method is matched ignoring case, so a stored primary of "paypal" still marks the
        // PayPal row. Exactly one of the two labels is made visible.
        if (sharedPrefrence.getDecodedString("PrimaryReward","").equalsIgnoreCase(method)) {
            primaryTextView.setVisibility(View.VISIBLE);
        }
        else{
            makePrimaryTextView.setVisibility(View.VISIBLE);
        }

        makePrimaryTextView.setOnClickListener(new PaymentMethodClickListener(this,method,primaryTextView,makePrimaryTextView,child));

        ((TextView)child.findViewById(R.id.txt_email)).setText(value);
        ((TextView)child.findViewById(R.id.txt_paypaltxt)).setText(method);
        // Tapping the remove area starts the delete flow for this row, keyed by the same method
        // string.
        ll.setOnClickListener(new DeletePaymentClickListener(this ,child , method ));

        if(method.equalsIgnoreCase("PayPal")){
            isPaypalNeeded = true;
        }else if(method.equalsIgnoreCase("Amazon")){
            isAmazonNeeded = true;
        }

        container.addView(child);

    }

    /**
     * Posts {type, email} as JSON. The exact type "PayPal" is sent as "Paypal", and any other
     * type, such as "Amazon" or "PrimaryReward", is sent as given. Example: savePreference("",
     * "PrimaryReward") sends type PrimaryReward with an empty email. Without a connection it shows
     * the no-connection dialog and sends nothing, while local preferences already written by
     * callers stay changed.
     */
    public final void  savePreference(final String value, final String type)
    {
        if (!CustomMethods.isNetworkConnected(this)) {
            CustomMethods.showNoConnectionDialog(this);
            return;
        }
        JSONObject params;
        params = new JSONObject();
        String msg = "";
        try {
            if (type.equals("PayPal"))params.put("type", "Paypal");
            else params.put("type", type);
            params.put("email", value);
            msg = params.toString();
        } catch (Exception e) {

        }

        String saveUrl = "https://api.user.app.example/account/account/saverewardpreferences";

        PostCall post = new PostCall(this, saveUrl);

        post.send(msg, new PaymentResponseHandler(this,value,type));

    }
}
