/*
 * Builds ViewPager pages of favourite slots, one page per inner list, and each page has four fixed
 * slots made of a label, icon, background and close button. Each entry is looked up in
 * FeatureConfig.featureMenuItems: a found item fills its slot and shows a close button, while a
 * null entry or a missing key shows a grey placeholder.
 */
package app.favorites

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import app.ext.getAppComponent as getRequestManager
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.FeatureConfig
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import kotlinx.android.synthetic.main.layout_favorites_home.view.*

class FavoritesPagerAdapter(
    val context: Context,
    val features: List<List<FavoritesFeature?>>,
    val listener: FeatureSelectionListener
) : PagerAdapter() {
    // instantiateItem returns the page view itself as its key, so a page matches only its own key.
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount(): Int = features.size

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.layout_favorites_home, container, false)
        val features = features[position]
        val textList = listOf(
            view.favOrder1Tv, view.favOrder2Tv, view.favOrder3Tv, view.favOrder4Tv
        )
        val icon = listOf(
            view.favOrder1Iv, view.favOrder2Iv, view.favOrder3Iv, view.favOrder4Iv
        )
        val closeList = listOf(
            view.favOrder1CloseIv, view.favOrder2CloseIv, view.favOrder3CloseIv, view.favOrder4CloseIv
        )
        val background = listOf(
            view.favOrder1BackgroundIv, view.favOrder2BackgroundIv, view.favOrder3BackgroundIv, view.favOrder4BackgroundIv
        )
        // Entries fill slots by index, so a page needs at most four. A fifth would index past the
        // four-element view lists, and a shorter page leaves its later slots as they were
        // inflated.
        features.map { FeatureConfig.featureMenuItems[it] }.forEachIndexed { index, item ->
            if (item != null) {
                textList[index].text = context.getString(item.labelRes)
                textList[index].setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
                context.getRequestManager().load(item.iconRes).into(icon[index])
                context.getRequestManager().load(R.drawable.squircle_frame).into(background[index])
                closeList[index].setVisible()
                // The listener gets this page's view lists and entries along with the slot index.
                closeList[index].setOnClickListener(FeatureItemClickListener(index, this, textList, icon, background, closeList, features))
            } else {
                textList[index].text = context.getString(R.string.favorite)
                textList[index].setTextColor(ContextCompat.getColor(context, R.color.colorGray))
                context.getRequestManager().load(R.drawable.ic_add_gray_dark).into(icon[index])
                context.getRequestManager().load(R.drawable.squircle_frame_blank).into(background[index])
                closeList[index].setGone()
            }
        }
        // The page is attached to the container here and then returned as its key.
        container.addView(view)
        return view
    }
}
