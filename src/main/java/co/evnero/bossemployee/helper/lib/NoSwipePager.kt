/*
 * ViewPager whose swiping can be turned off, while pages can still be changed from code.
 */
package co.evnero.bossemployee.helper.lib

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoSwipePager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    var pagingEnabled = true

    /**
     * Returning false when paging is disabled neither intercepts nor consumes touches, so child
     * views still receive them.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (pagingEnabled) {
            super.onInterceptTouchEvent(ev)
        } else false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (pagingEnabled) {
            super.onTouchEvent(ev)
        } else false
    }

}
