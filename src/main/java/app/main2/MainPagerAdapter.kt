package app.main2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Page i is fragmentList[i], so the list order fixes the page order.
 */
class MainPagerAdapter(fm: FragmentManager, private val fragmentList: List<Fragment>) : d2.n.b.w(fm) {

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun a(i: Int): Fragment {
        return fragmentList[i]
    }

}
