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
public class CodeDigitFocusWatcher implements TextWatcher {
    public final List viewIds;
    public final int viewId;
    public final View rootView;
    public final EditText editText;

    public CodeDigitFocusWatcher(LoginActivity activity, List list, int viewId, View view, EditText editText) {
        this.viewIds = list;
        this.viewId = viewId;
        this.rootView = view;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // viewId's position in the list picks the next field. Positions 0 to
        // 4 move on, and the sixth field (position 5) clears its own focus.
        if (this.viewIds.indexOf(this.viewId) < 5)
            this.rootView.findViewById((Integer) this.viewIds.get(1 + this.viewIds.indexOf(this.viewId))).requestFocus();
        else this.editText.clearFocus();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
