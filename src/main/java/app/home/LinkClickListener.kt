/*
 * Passes a draft's message to the callback on click, but only when the draft's format is LINK, so
 * other formats ignore clicks.
 */
package app.home

import android.view.View
import app.model.payload.NewsDraft
import co.evnero.bossemployee.helper.enums.NewsEditorFormat

class LinkClickListener(
    private val linkEditor: NewsDraft,
    private val linkListener: (String) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (linkEditor.format == NewsEditorFormat.LINK) {
            linkListener(linkEditor.message)
        }
    }
}
