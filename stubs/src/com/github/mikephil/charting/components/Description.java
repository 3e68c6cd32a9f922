// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no package registry serves.
package com.github.mikephil.charting.components;

/** A text drawn in the chart's bottom right corner. */
public class Description extends ComponentBase {
    private String mText = "";

    public String getText() { return mText; }
    public void setText(String text) { mText = text; }
}
