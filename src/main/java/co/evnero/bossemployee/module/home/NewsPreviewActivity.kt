/*
 * Previews a company news item on a screen that shows one row per content item. The item arrives
 * as JSON in an intent extra and is decoded with Gson. Each content entry whose type number maps
 * to a NewsEditorFormat becomes a NewsDraft. One extra CREATOR row, built from the news item's own
 * fields, is inserted after any leading image, title and subtitle rows. BulletinPreviewAdapter
 * renders the list and reports tapped URLs, which are opened with an ACTION_VIEW intent.
 */
package co.evnero.bossemployee.module.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.BulletinPreviewAdapter
import app.main2.BaseActivity
import app.model.payload.NewsDraft
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.NewsResponse
import co.evnero.bossemployee.helper.enums.NewsEditorFormat
import com.google.gson.Gson

/**
 * Shows one company news item, passed as JSON in the "NEWS_DATA" extra, the way the bulletin
 * preview shows a bulletin: one row per content item, with the creator row after the leading
 * image, title and subtitle rows. Tapped links open in a browser.
 */
class NewsPreviewActivity : BaseActivity() {

    /**
     * Up, shown as a close icon, ends this screen rather than navigating to a parent.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_preview)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarTb))
        supportActionBar?.apply {
            title = ""
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
            elevation = 0.0f
        }

        val news = Gson().fromJson(intent.getStringExtra("NEWS_DATA"), NewsResponse::class.java)
        val items = ArrayList<NewsDraft>()
        // A missing or non-numeric type number becomes -1 and goes through the same lookup as an
        // unknown one.
        news.content.forEach {
            // Content types without a known format are left out.
            val format = NewsEditorFormat[it.companyNewsContentTypeNo?.toIntOrNull() ?: -1] ?: return@forEach
            items.add(NewsDraft(it.message.orEmpty(), format, null, it.fullMediaPath, it.mediaID))
        }
        // The creator row goes after a header made of at most image, title and subtitle, in that
        // order. An item list that starts with TITLE or IMAGE puts it at 1, and an empty or other
        // list puts it at 0.
        var position = if (items.isNotEmpty() && (items[0].format == NewsEditorFormat.TITLE || items[0].format == NewsEditorFormat.IMAGE)) 1 else 0
        // Two-row headers are TITLE+SUBTITLE, IMAGE+TITLE and IMAGE+SUBTITLE. For [IMAGE,
        // SUBTITLE, TEXT] the position becomes 2, so the creator row sits before TEXT.
        if (items.size > 1 && (items[0].format == NewsEditorFormat.TITLE && items[1].format == NewsEditorFormat.SUBTITLE ||
                    items[0].format == NewsEditorFormat.IMAGE && (items[1].format == NewsEditorFormat.TITLE || items[1].format == NewsEditorFormat.SUBTITLE)))
            position = 2
        // Only the full IMAGE, TITLE, SUBTITLE header gives 3. For example, [IMAGE, TITLE,
        // SUBTITLE, TEXT] gives [IMAGE, TITLE, SUBTITLE, CREATOR, TEXT].
        if (items.size > 2 && items[0].format == NewsEditorFormat.IMAGE && items[1].format == NewsEditorFormat.TITLE && items[2].format == NewsEditorFormat.SUBTITLE)
            position = 3
        // The CREATOR row reuses the NewsDraft fields: title holds the creator's media path, body
        // the name, link the creation time, category "1" or "0" for the company flag, and source
        // the isMale value.
        items.add(
            position,
            NewsDraft(
                "", NewsEditorFormat.CREATOR, null,
                title = news.fullMediaPath,
                body = news.name,
                link = news.createdOn,
                category = if (news.isCompany == true) "1" else "0",
                source = news.isMale
            )
        )

        findViewById<RecyclerView>(R.id.previewNewsRv).apply {
            layoutManager = LinearLayoutManager(this@NewsPreviewActivity)
            // Every link the adapter reports is handed to an ACTION_VIEW intent, so whichever app
            // handles that URI opens it.
            adapter = BulletinPreviewAdapter(items) { clickedUrl ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(clickedUrl)))
            }
        }
    }
}
