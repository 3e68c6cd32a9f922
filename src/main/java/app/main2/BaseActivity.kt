/*
 * Abstract base activity on LocalizationActivity that styles the status bar in onCreate, after the
 * superclass has run.
 */
package app.main2

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import co.evnero.bossemployee.R
import com.akexorcist.localizationactivity.ui.LocalizationActivity

abstract class BaseActivity : LocalizationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.run {
            // Translucent status must be cleared and system bar backgrounds drawn for
            // statusBarColor to take effect.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // Dark status bar icons exist only from API 23, so older devices get a gray bar
            // instead of white, where their light icons would not show.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                statusBarColor = ContextCompat.getColor(window.context, R.color.colorWhite)
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                statusBarColor = ContextCompat.getColor(window.context, R.color.colorGray)
            }
        }
    }

}
