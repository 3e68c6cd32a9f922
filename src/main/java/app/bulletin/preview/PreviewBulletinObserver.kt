/*
 * Observes a resource of bulletin messages and rebuilds the preview activity's bulletins list from
 * the first message. On every change it hides the loading view and shows a dialog when the
 * resource carries an error message. Otherwise it turns each content entry into a BulletinPost and
 * inserts a creator row after the leading image, title and subtitle rows. It then sets a new
 * BulletinPreviewAdapter on the RecyclerView. The bulletins list and the previewViewModel field
 * belong to the activity and are replaced on each update that has data.
 */
package app.bulletin.preview

import android.content.Intent
import android.net.Uri
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.ext.Resource
import app.model.payload.BulletinPost
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.BulletinMessage
import co.evnero.bossemployee.helper.enums.BulletinEditorFormat
import co.evnero.bossemployee.module.bulletin.PreviewBulletinActivity
import androidx.lifecycle.Observer
import app.ext.setGone

class PreviewBulletinObserver<T>(private val activity: PreviewBulletinActivity) : Observer<T> {

    override fun onChanged(t: T) {
        // The observer is generic, but the value is always treated as a nullable resource of
        // message lists.
        val resource = t as Resource<List<BulletinMessage>>?
        with(activity) {
            // The loading view is hidden on every change, whether the update succeeds or not.
            findViewById<RelativeLayout>(R.id.loadingRl).setGone()
            // a response carrying an error message is shown in a dialog instead of being used
            val isSuccess = if (resource != null && (resource.data != null || resource.error != null)) {
                // Only a non-null errorMessage counts as failure here. A resource with an error
                // object but no message still counts as success. A null resource, or one with
                // neither data nor error, is false with no dialog.
                if (resource.errorMessage == null) {
                    true
                } else {
                    val message = resource.errorMessage ?: getString(R.string.failed_to_retrieve_data)
                    AlertDialog.Builder(this)
                        .setTitle(R.string.request_error)
                        .setMessage(message)
                        .setPositiveButton(R.string.close, null)
                        .show()
                    false
                }
            } else false
            if (isSuccess) {
                val contentList = resource!!.data
                // Null or empty data changes nothing, so the list already on screen stays.
                if (!contentList.isNullOrEmpty()) {
                    // The list is cleared first so that a repeated update replaces the rows
                    // instead of appending to them.
                    bulletins.clear()
                    // Only the first message is previewed, and any later messages are ignored.
                    val bulletinMessage = contentList[0]
                    bulletinMessage.content.forEach {
                        // A null message becomes an empty string. The type number is parsed with
                        // toInt, so a non-numeric value throws, and a number with no matching
                        // format fails the non-null assertion.
                        bulletins.add(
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
                        if (bulletins.size > 1 && bulletins[0].format == BulletinEditorFormat.TITLE || bulletins[0].format == BulletinEditorFormat.IMAGE)
                            1
                        else 0
                    // Because && binds tighter than ||, the starting value is 1 for a leading
                    // image, or for a leading title with at least two rows, and 0 otherwise. The
                    // checks below then override it in order, and the three-row case comes last so
                    // it wins. For rows IMAGE, TITLE, SUBTITLE the creator row lands at index 3.
                    if (bulletins.size > 1 && bulletins[0].format == BulletinEditorFormat.TITLE && bulletins[1].format == BulletinEditorFormat.SUBTITLE)
                        position = 2
                    if (bulletins.size > 1 && bulletins[0].format == BulletinEditorFormat.IMAGE && bulletins[1].format == BulletinEditorFormat.TITLE)
                        position = 2
                    if (bulletins.size > 1 && bulletins[0].format == BulletinEditorFormat.IMAGE && bulletins[1].format == BulletinEditorFormat.SUBTITLE)
                        position = 2
                    if (bulletins.size > 2 && bulletins[0].format == BulletinEditorFormat.IMAGE && bulletins[1].format == BulletinEditorFormat.TITLE && bulletins[2].format == BulletinEditorFormat.SUBTITLE)
                        position = 3
                    // The creator row has an empty message and takes its thumbnail, name, creation
                    // time, company and male flags from the message itself, not from a content
                    // entry.
                    bulletins.add(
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
                    // A new adapter is built on every successful update. Its callback receives the
                    // clicked URL string and opens it with an ACTION_VIEW intent.
                    previewViewModel = BulletinPreviewAdapter(bulletins) { clickedUrl ->
                        val browseIntent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(clickedUrl))
                        startActivity(browseIntent)
                    }
                    // Setting the adapter replaces whatever adapter the RecyclerView had before.
                    findViewById<RecyclerView>(R.id.previewBulletinRv).adapter = previewViewModel
                }
            }
        }
    }
}
