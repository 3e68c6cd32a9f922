package app.model.payload

import android.net.Uri
import co.evnero.bossemployee.helper.enums.BulletinEditorFormat

/**
 * Title, link, category, tag and source default to null when omitted.
 */
class BulletinPost(
    var message: String,
    var format: BulletinEditorFormat,
    uri: Uri?,
    var title: String? = null,
    subtitle: String?,
    var link: String? = null,
    var category: String? = null,
    var tag: String? = null,
    var source: String? = null
)
