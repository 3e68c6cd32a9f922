package app.model.payload

import android.net.Uri
import co.evnero.bossemployee.helper.enums.BulletinEditorFormat

/**
 * Everything after format defaults to null when omitted. A bulletin preview passes the image
 * path as title; its creator row fills thumbnailPath, name, dateTime, company and male.
 */
class BulletinPost(
    var message: String,
    var format: BulletinEditorFormat,
    uri: Uri? = null,
    var title: String? = null,
    subtitle: String? = null,
    var link: String? = null,
    var category: String? = null,
    var tag: String? = null,
    var source: String? = null,
    // Creator row of a bulletin preview
    var thumbnailPath: String? = null,
    var name: String? = null,
    var dateTime: String? = null,
    var company: String? = null,
    var male: String? = null
)
