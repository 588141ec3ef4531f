/*
 * Uses reflection to look up the private collapsing-text helper of TextInputLayout and make its
 * text paint field accessible, once, at construction. Any reflection failure, such as a missing
 * field, is caught, so the layout still builds.
 */
package com.ralbetra.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;

public class CustomTextInputLayout extends TextInputLayout {

    public CustomTextInputLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        unlockCollapsingTextPaint();
    }

    public final void unlockCollapsingTextPaint() {
        getEditText();

        try {
            final Field collapsingTextHelperField = TextInputLayout.class.getDeclaredField("mCollapsingTextHelper");
            collapsingTextHelperField.setAccessible(true);
            final Object collapsingTextHelper = collapsingTextHelperField.get(this);
            // getDeclaredField finds only fields declared on that exact runtime class, not on its
            // superclasses.
            final Field collapsingTextTextPaintField = collapsingTextHelper.getClass().getDeclaredField("mTextPaint");
            collapsingTextTextPaintField.setAccessible(true);
        } catch (final Exception e) {
            // Not unlocked
        }
    }

}
