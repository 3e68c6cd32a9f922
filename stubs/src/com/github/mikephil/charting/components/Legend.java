// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no package registry serves.
package com.github.mikephil.charting.components;

/** The list of data set labels with their colours, drawn below the chart. */
public class Legend extends ComponentBase {
}
