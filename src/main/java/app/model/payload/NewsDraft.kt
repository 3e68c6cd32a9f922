/*
 * Editable news draft: a message and editor format, plus optional text fields defaulting to null;
 * uri is a constructor parameter only.
 */
package app.model.payload

import android.net.Uri
import co.evnero.bossemployee.helper.enums.NewsEditorFormat

class NewsDraft(
    var message: String,
    var format: NewsEditorFormat,
    uri: Uri?,
    var title: String? = null,
    var subtitle: String? = null,
    var body: String? = null,
    var link: String? = null,
    var category: String? = null,
    var source: String? = null
)
