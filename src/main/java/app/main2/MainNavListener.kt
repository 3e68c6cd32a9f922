/*
 * Switches the main NoSwipePager to the page of a tapped bottom navigation item. The page index is
 * the item's menu order, so order values in the menu must match fragment positions in the pager,
 * for example order 2 opens the third page; returning true marks the item selected.
 */
package app.main2

import android.view.MenuItem
import androidx.viewpager.widget.ViewPager
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.lib.NoSwipePager
import co.evnero.bossemployee.module.base.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainNavListener(private val activity: MainActivity) : BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val bottomNavigationView = activity.findViewById<BottomNavigationView>(R.id.mainBottomNavView)

        val index = bottomNavigationView.menu.findItem(item.itemId).order

        val pager: ViewPager = activity.findViewById<NoSwipePager>(R.id.mainViewPager)
        pager.currentItem = index

        return true
    }

}
