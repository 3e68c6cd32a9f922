/*
 * Maps a row click to a language: option 0 selects English and 1 selects Indonesian, both then
 * close the sheet; other values do nothing.
 */
package app.main.language

import android.view.View

class LanguageClickListener(private val option: Int, private val fragment: LanguageFragment) : View.OnClickListener {
  override fun onClick(v: View?) {
    if (option == 0) {
      fragment.listener.selectEnglish()
      fragment.dismiss()
    } else if (option == 1) {
      fragment.listener.selectIndonesian()
      fragment.dismiss()
    }
  }
}
