package co.evnero.bossemployee.module.history

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import app.ext.setGone
import app.feature.config.AppHelper
import co.evnero.bossemployee.R

/**
 * The history screens' PDF export, as TaskHistoryActivity does it: the report is laid out in an
 * invisible WebView below the toolbar (in layoutHistoryRl) and printed 2 s later, once it has
 * rendered; the loading overlay is hidden when the file is written. loadData takes URL-encoded
 * data, hence "%23" for "#" in the reports' table styles.
 */
fun AppCompatActivity.exportHistoryPdf(title: String, html: String, companyName: String) {
    val webView = WebView(this)
    val layoutParams = RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT
    )
    layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbarTb)
    webView.layoutParams = layoutParams
    webView.visibility = View.INVISIBLE
    webView.settings.loadWithOverviewMode = true
    webView.settings.useWideViewPort = true
    webView.loadData(html, "text/html", null)
    findViewById<RelativeLayout>(R.id.layoutHistoryRl).addView(webView)
    Handler().postDelayed({
        AppHelper.exportPdf(this, title, webView, object : AppHelper.ExportListener {
            override fun onExported() {
                findViewById<RelativeLayout>(R.id.loadingRl).setGone()
                findViewById<RelativeLayout>(R.id.layoutHistoryRl).removeView(webView)
                webView.destroy()
            }
        }, companyName)
    }, 2000L)
}

/** A table cell's text for these reports: HTML-escaped, then '%' and '#' URL-encoded for loadData. */
fun htmlText(value: Any?): String =
    TextUtils.htmlEncode(value.toString()).replace("%", "%25").replace("#", "%23")
