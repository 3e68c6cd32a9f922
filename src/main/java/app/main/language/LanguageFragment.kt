/*
 * Shows a bottom sheet for choosing the language: it reads the saved code, marks the matching row
 * with its check icon, and hands row clicks to LanguageClickListener, which calls listener and
 * dismisses the sheet.
 */
package app.main.language

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.evnero.bossemployee.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.layout_language.view.*

class LanguageFragment : BottomSheetDialogFragment() {

  // Must be assigned before either row is clicked, or the click throws
  // UninitializedPropertyAccessException.
  lateinit var listener: LanguageListener
  var selectedLanguage: String? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.layout_language, container, false)

    // With no saved code, English is assumed.
    selectedLanguage = if (requireContext().getSharedPreferences("co.evnero.bossemployee.pref_language", Context.MODE_PRIVATE).getString("language", null) == null) {
      "en"
    } else {
      this.context!!.getSharedPreferences("co.evnero.bossemployee.pref_language", Context.MODE_PRIVATE).getString("language", null)!!
    }

    // Only "en" marks English; any other stored code, such as "in_ID", marks Indonesian.
    if (selectedLanguage == "en") {
      view.selectEnIv.visibility = View.VISIBLE
      view.selectIdIv.visibility = View.GONE
    } else {
      view.selectEnIv.visibility = View.GONE
      view.selectIdIv.visibility = View.VISIBLE
    }

    view.englishRl.setOnClickListener(LanguageClickListener(0, this))
    view.indonesiaRl.setOnClickListener(LanguageClickListener(1, this))

    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

}
