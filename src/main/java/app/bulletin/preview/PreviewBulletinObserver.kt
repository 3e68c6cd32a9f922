package app.bulletin.preview

import android.content.Intent
import android.net.Uri
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.ext.Resource
import app.model.payload.BulletinPost
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.BulletinMessage
import co.evnero.bossemployee.helper.enums.BulletinEditorFormat
import co.evnero.bossemployee.module.bulletin.PreviewBulletinActivity
import d2.q.o

class PreviewBulletinObserver<T>(private val activity: PreviewBulletinActivity) : o<T> {

    override fun a(t: T) {
        // Unchecked cast: any T that is not a Resource fails here.
        val resource = t as Resource<List<BulletinMessage>>?
        with(activity) {
            // The loading overlay is hidden whatever the outcome.
            AppUiUtils.setGone(findViewById<RelativeLayout>(R.id.loadingRl))
            // a response carrying an error message is shown in a dialog instead of being used
            val isSuccess = if (resource != null && (resource.data != null || resource.error != null)) {
                if (resource.errorMessage() == null) {
                    true
                } else {
                    val message = resource.errorMessage() ?: getString(R.string.failed_to_retrieve_data)
                    AlertDialog.Builder(this)
                        .setTitle(R.string.request_error)
                        .setMessage(message)
                        .setPositiveButton(R.string.close, null)
                        .show()
                    false
                }
            } else false
            if (isSuccess) {
                // Only the first message is shown. A null or empty list leaves the previous rows
                // and adapter as they were.
                val contentList = resource!!.data
                if (!contentList.isNullOrEmpty()) {
                    // Cleared before refilling so repeated deliveries do not duplicate rows.
                    bulletinList.clear()
                    val bulletinMessage = contentList[0]
                    bulletinMessage.content.forEach {
                        // bulletinContentTypeNo must be numeric and map to a known format, or this
                        // throws.
                        bulletinList.add(
                            BulletinPost(
                                it.message.orEmpty(),
                                BulletinEditorFormat.get(it.bulletinContentTypeNo.toInt())!!,
                                null,
                                it.fullMediaPath,
                                it.mediaID
                            )
                        )
                    }
                    // the creator row goes right after the leading image, title and subtitle rows
                    var position =
                        if (bulletinList.size > 1 && bulletinList[0].format == BulletinEditorFormat.TITLE || bulletinList[0].format == BulletinEditorFormat.IMAGE)
                            1
                        else 0
                    // Later checks override earlier ones, so the longest header wins. IMAGE,
                    // TITLE, SUBTITLE gives 3, and TITLE, SUBTITLE gives 2. Above, && binds before
                    // ||, so a leading IMAGE alone gives 1.
                    if (bulletinList.size > 2 && bulletinList[0].format == BulletinEditorFormat.TITLE && bulletinList[1].format == BulletinEditorFormat.SUBTITLE)
                        position = 2
                    if (bulletinList.size > 2 && bulletinList[0].format == BulletinEditorFormat.IMAGE && bulletinList[1].format == BulletinEditorFormat.TITLE)
                        position = 2
                    if (bulletinList.size > 2 && bulletinList[0].format == BulletinEditorFormat.IMAGE && bulletinList[1].format == BulletinEditorFormat.SUBTITLE)
                        position = 2
                    if (bulletinList.size > 3 && bulletinList[0].format == BulletinEditorFormat.IMAGE && bulletinList[1].format == BulletinEditorFormat.TITLE && bulletinList[2].format == BulletinEditorFormat.SUBTITLE)
                        position = 3
                    // The creator row is built from the message's own fields, not from its content
                    // items.
                    bulletinList.add(
                        position,
                        BulletinPost(
                            "",
                            BulletinEditorFormat.CREATOR,
                            thumbnailPath = bulletinMessage.fullMediaPath,
                            name = bulletinMessage.name,
                            dateTime = bulletinMessage.createdOn,
                            company = bulletinMessage.isCompany,
                            male = bulletinMessage.isMale
                        )
                    )
                    adapter = BulletinPreviewAdapter(bulletinList) { clickedUrl ->
                        val browseIntent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(clickedUrl))
                        // Throws if no installed app handles ACTION_VIEW for the tapped URL.
                        startActivity(browseIntent)
                    }
                    findViewById<RecyclerView>(R.id.previewBulletinRv).adapter = adapter
                }
            }
        }
    }
}
