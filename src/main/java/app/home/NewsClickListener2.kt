/*
 * Hands its fixed news item to the callback on each click, whichever view was clicked.
 */
package app.home

import android.view.View
import co.evnero.bossemployee.data.response.NewsResponse

class NewsClickListener2(private val listener: (NewsResponse) -> Unit, private val news: NewsResponse)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        listener(news)
    }
}
