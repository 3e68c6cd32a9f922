package app.home

import android.content.Intent
import android.net.Uri

/**
 * Opens a news article's link (NewsListAdapter on the home page) in the browser.
 */
class NewsClickListener(private val fragment: HomeFragment) : StringCallback {
    override fun onResult(value: String) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value)))
    }
}
