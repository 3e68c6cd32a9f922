/*
 * Forwards a tap on a news item to the listener held by the NewsListAdapter, passing the item's
 * link. A null link throws at the non-null assertion.
 */
package app.home

import android.view.View
import co.evnero.bossemployee.data.response.News

class NewsLinkClickListener(private val presenter: NewsListAdapter,
                            private val news: News) : View.OnClickListener{

    override fun onClick(v: View?) {
        presenter.listener.onResult(news.link!!)
    }
}
