/*
 * Shows a fixed list of news items in a RecyclerView. Each row is inflated from the news layout
 * and bound with a placeholder image, a title, a formatted date and a click listener that passes
 * the item to the callback.
 */
package app.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.convertDateTimeFormat as formatDateTime
import app.ext.getAppComponent
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.NewsResponse

class NewsAdapter(
    private val list: List<NewsResponse>,
    private val listener: (NewsResponse) -> Unit
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_news, parent, false)
        return NewsViewHolder(view, parent.context)
    }

    /**
     * This cast holds because onCreateViewHolder only creates NewsViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NewsViewHolder).bind(list[position], list, listener)
    }

    override fun getItemCount() = list.size

    class NewsViewHolder(itemView: View, private val context: Context) : RecyclerView.ViewHolder(itemView) {

        internal fun bind(
            news: NewsResponse,
            items: List<NewsResponse>,
            listener: (NewsResponse) -> Unit
        ) {
            // The image is always the placeholder drawable, whatever the item.
            context.getAppComponent()
                .load(R.drawable.img_news_placeholder)
                .into(itemView.findViewById<ImageView>(R.id.newsImageIv))
            // The title is the first content entry's message, or the company news string when
            // content is empty.
            itemView.findViewById<TextView>(R.id.newsTitleTv).text = if (news.content.isEmpty()) {
                context.getString(R.string.company_news)
            } else news.content[0].message
            // Null or blank dates show "-", and all others pass through the date formatter.
            itemView.findViewById<TextView>(R.id.newsDateTv).text = when {
                news.createdOn.isNullOrBlank() -> "-"
                else -> news.createdOn?.formatDateTime()
            }
            itemView.setOnClickListener(NewsClickListener2(listener, news))
            // When there is exactly one item, its end margin is set to zero, while lists of other
            // sizes keep the layout's margin.
            if (items.size == 1 ) {
                val params = itemView.layoutParams as RecyclerView.LayoutParams
                params.marginEnd = 0
                itemView.layoutParams = params
            }
        }
    }
}
