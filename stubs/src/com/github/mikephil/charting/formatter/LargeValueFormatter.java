// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no package registry serves.
package com.github.mikephil.charting.formatter;

/** Shortens large values with a suffix: 1500 gives "1.5k", 2000000 gives "2m". */
public class LargeValueFormatter extends ValueFormatter {
    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};

    @Override
    public String getFormattedValue(float value) {
        double v = value;
        int i = 0;
        while (Math.abs(v) >= 1000 && i < SUFFIX.length - 1) {
            v /= 1000;
            i++;
        }
        String s = String.format("%.1f", v);
        if (s.endsWith("0")) s = s.substring(0, s.length() - 2);
        return s + SUFFIX[i];
    }
}
