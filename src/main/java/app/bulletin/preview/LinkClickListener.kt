/*
 * Click listener bound to one bulletin post. Only a post in LINK format reacts, passing its
 * message text to the callback as the link. Clicks on posts in any other format are ignored.
 */
package app.bulletin.preview

import android.view.View
import app.model.payload.BulletinPost
import co.evnero.bossemployee.helper.enums.BulletinEditorFormat

class LinkClickListener(private val bulletinItem: BulletinPost, private val onLinkClick: (String) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (bulletinItem.format == BulletinEditorFormat.LINK) {
            onLinkClick(bulletinItem.message)
        }
    }
}
