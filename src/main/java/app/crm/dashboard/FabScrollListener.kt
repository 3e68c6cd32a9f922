/*
 * Hides the floating add menu while the dashboard scrolls down and shows it again while it scrolls
 * up, each time with the activity's scale animation. The visibility checks stop the animation from
 * replaying on every scroll event in the same direction. Each step looks the menu up again by id.
 */
package app.crm.dashboard

import android.view.View

import androidx.core.widget.NestedScrollView

import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.CrmActivity

import com.getbase.floatingactionbutton.FloatingActionsMenu

import app.ext.setGone
import app.ext.setVisible

class FabScrollListener(private val activity: CrmActivity) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(nestedScrollView: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // A growing scrollY means the user is scrolling down, e.g. 120 to 180.
        if (oldScrollY < scrollY) {
            if (activity.findViewById<FloatingActionsMenu>(R.id.addCrmDataFam).visibility == View.VISIBLE) {
                // Collapsing before hiding means the menu reappears closed.
                activity.findViewById<FloatingActionsMenu>(R.id.addCrmDataFam)
                    .collapse()
                activity.findViewById<FloatingActionsMenu>(R.id.addCrmDataFam)
                    .startAnimation(activity.scaleDownAnimation)
                activity.findViewById<FloatingActionsMenu>(R.id.addCrmDataFam)
                    .setGone()
            }
        }
        // Equal values, as in a purely horizontal scroll, pass neither check and leave the menu as
        // it is.
        if (oldScrollY > scrollY) {
            if (activity.findViewById<FloatingActionsMenu>(R.id.addCrmDataFam).visibility == View.GONE) {
                activity.findViewById<FloatingActionsMenu>(R.id.addCrmDataFam)
                    .startAnimation(activity.scaleUpAnimation)
                activity.findViewById<FloatingActionsMenu>(R.id.addCrmDataFam)
                    .setVisible()
            }
        }
    }
}
