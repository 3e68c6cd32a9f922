/*
 * Shows a list of news items, each with an HTML-rendered title, a formatted date and a featured
 * image. Each holder looks up its views once, when it is created. Each bind fills those views from
 * the News at that position and sets a NewsLinkClickListener, built from this adapter and the
 * item, on the whole row.
 */
package app.home

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatDayMonthYear
import app.ext.getAppComponent as glide
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.News

class NewsListAdapter(private val context: Context, private val newsList: List<News>,
                      val listener: StringCallback)
    : RecyclerView.Adapter<NewsListAdapter.NewsViewHolder>() {

    class NewsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation throw if the inflated layout lacks any of these ids.
         */
        val titleView: TextView = view.findViewById<TextView>(R.id.newsTitleTv)!!
        val dateView: TextView = view.findViewById<TextView>(R.id.newsDateTv)!!
        val imageView: ImageView = view.findViewById<ImageView>(R.id.newsImageIv)!!
    }

    override fun getItemCount() = newsList.size

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val item = newsList[position]
        with(holder) {
            // The !! throws if title or its rendered text is null. API 24 and later use the
            // FROM_HTML_MODE_LEGACY overload; older devices use the single-argument form.
            val rendered = item.title?.rendered!!
            titleView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(rendered, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(rendered)
            }
            // A null date sets null text, so the date view shows nothing.
            dateView.text = item.date?.formatDayMonthYear()
            // We take first item of featured media
            context.glide()
                .load(item.embedded.featuredMedia[0].sourceUrl)
                .into(imageView)
            itemView.setOnClickListener(NewsLinkClickListener(this@NewsListAdapter, item))
            // If list of news contains only one row, remove its end margin
            if (itemCount == 1) {
                // The params are changed and then assigned back so that the view requests a new
                // layout with the zero end margin.
                val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
                params.marginEnd = 0
                holder.itemView.layoutParams = params
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        return NewsViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_list_news, parent, false))
    }
}
