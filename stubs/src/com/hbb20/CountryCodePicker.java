// Stand-in for CountryCodePicker (com.hbb20:ccp), which no package registry serves.
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Shows the selected country calling code as "+62"; a tap opens a dialog to type another code.
 * The code starts from app:ccp_defaultPhoneCode, else 62 (the code the app falls back to).
 */
public class CountryCodePicker extends TextView {
    private int phoneCode;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        int code = 62;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("ccp_defaultPhoneCode".equals(attrs.getAttributeName(i))) {
                    code = attrs.getAttributeIntValue(i, code);
                }
            }
        }
        setCountryForPhoneCode(code);
        setOnClickListener(v -> showPicker());
    }

    /** The selected calling code without "+", e.g. "62". */
    public String getSelectedCountryCode() {
        return String.valueOf(phoneCode);
    }

    public int getSelectedCountryCodeAsInt() {
        return phoneCode;
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + phoneCode;
    }

    public void setCountryForPhoneCode(int phoneCode) {
        this.phoneCode = phoneCode;
        setText(getSelectedCountryCodeWithPlus());
    }

    private void showPicker() {
        final EditText input = new EditText(getContext());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(getSelectedCountryCode());
        input.setSelection(input.length());
        new AlertDialog.Builder(getContext())
                .setTitle("+")
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String digits = input.getText().toString().trim();
                    if (!digits.isEmpty() && digits.length() <= 4) {
                        setCountryForPhoneCode(Integer.parseInt(digits));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
