package app.util.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates layoutResId with this group as parent (for its layout params). With attachToRoot true,
 * LayoutInflater returns this group rather than the new view, as AppUiUtils.inflateLayout does.
 */
fun ViewGroup.inflateLayout(layoutResId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutResId, this, attachToRoot)
