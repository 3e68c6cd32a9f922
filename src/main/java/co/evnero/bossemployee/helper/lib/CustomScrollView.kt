/*
 * ScrollView that forwards every scroll position change to an optional app-level listener.
 */
package co.evnero.bossemployee.helper.lib

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class CustomScrollView(context: Context, attrs: AttributeSet) : ScrollView(context, attrs) {

    // Named in full: inside a View subclass the inherited View.OnScrollChangeListener would
    // shadow an imported one.
    @JvmField
    var scrollListener: app.ui.widget.OnScrollChangeListener? = null

    /**
     * Only one listener is held, so setting a new one replaces the previous one.
     */
    fun setCustomScrollViewListener(customScrollViewListener: app.ui.widget.OnScrollChangeListener) {
        scrollListener = customScrollViewListener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // With no listener set, scrolling behaves like a plain ScrollView.
        if (scrollListener != null) {
            scrollListener!!.onScrollChanged(this, l, t, oldl, oldt)
        }
    }

}
