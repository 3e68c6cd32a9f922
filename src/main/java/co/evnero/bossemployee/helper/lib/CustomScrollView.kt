package co.evnero.bossemployee.helper.lib

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import app.ui.widget.OnScrollChangeListener

class CustomScrollView(context: Context, attrs: AttributeSet) : ScrollView(context, attrs) {

    @JvmField
    var scrollListener: OnScrollChangeListener? = null

    fun setCustomScrollViewListener(customScrollViewListener: OnScrollChangeListener) {
        scrollListener = customScrollViewListener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (scrollListener != null) {
            scrollListener!!.onScrollChanged(this, l, t, oldl, oldt)
        }
    }

}
