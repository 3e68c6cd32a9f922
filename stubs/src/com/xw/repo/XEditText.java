// Stand-in for XEditText (com.xw.repo:xedittext), which no package registry serves.
package com.xw.repo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that shows a clear button at its end while it has focus and text (turned off with
 * app:x_disableClear="true"), and gives its text trimmed.
 */
public class XEditText extends EditText {
    private boolean disableClear;
    private Drawable clearDrawable;

    public XEditText(Context context) {
        this(context, null);
    }

    public XEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("x_disableClear".equals(attrs.getAttributeName(i))) {
                    disableClear = attrs.getAttributeBooleanValue(i, false);
                }
            }
        }
        // The clear icon is always the platform's close icon. Only x_disableClear is read from the
        // attributes, so the library's text separator pattern and password-toggle settings have no
        // effect here.
        clearDrawable = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        if (clearDrawable != null) {
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { updateClearButton(); }
        });
    }

    /** The text with leading and trailing whitespace removed. */
    public String getTextTrimmed() {
        return getTextEx().trim();
    }

    /** The text as a String ("" when empty). */
    public String getTextEx() {
        Editable text = getText();
        return text == null ? "" : text.toString();
    }

    /** Sets the text (null clears it) and puts the cursor at its end. */
    public void setTextEx(CharSequence text) {
        setText(text == null ? "" : text);
        Editable editable = getText();
        if (editable != null) setSelection(editable.length());
    }

    public void setDisableClear(boolean disableClear) {
        this.disableClear = disableClear;
        updateClearButton();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    private void updateClearButton() {
        if (clearDrawable == null) return;
        Drawable[] drawables = getCompoundDrawablesRelative();
        boolean show = !disableClear && isEnabled() && hasFocus() && length() > 0;
        Drawable end = show ? clearDrawable : null;
        if (drawables[2] != end) {
            setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && end == clearDrawable && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            int width = end.getBounds().width() + getCompoundDrawablePadding();
            boolean onButton = rtl ? x <= getPaddingLeft() + width : x >= getWidth() - getPaddingRight() - width;
            if (onButton) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
