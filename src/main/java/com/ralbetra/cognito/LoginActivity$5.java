package com.ralbetra.cognito;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.List;

/**
 * Steps focus through the six code fields. Any text change in one field, including a deletion,
 * moves focus onward.
 */
public class LoginActivity$5 implements TextWatcher {
    public final List viewIds;
    public final int index;
    public final View rootView;
    public final EditText editText;

    public LoginActivity$5(LoginActivity activity, List list, int index, View view, EditText editText) {
        this.viewIds = list;
        this.index = index;
        this.rootView = view;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // index holds a view id, and its position in the list picks the next field. Positions 0 to
        // 4 move on, and the sixth field (position 5) clears its own focus.
        if (this.viewIds.indexOf(this.index) < 5)
            this.rootView.findViewById((Integer) this.viewIds.get(1 + this.viewIds.indexOf(this.index))).requestFocus();
        else this.editText.clearFocus();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
