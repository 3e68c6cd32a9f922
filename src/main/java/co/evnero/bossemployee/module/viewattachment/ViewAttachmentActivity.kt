/*
 * Shows one image full screen in a pinch-zoomable view. The source comes from the launching
 * intent: the "fullMediaPath" string when present, otherwise the "isOffline" extra parsed as a
 * Uri.
 */
package co.evnero.bossemployee.module.viewattachment

import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import app.main2.BaseActivity
import app.ext.getRequestManager

import co.evnero.bossemployee.R

import com.jsibbold.zoomage.ZoomageView

class ViewAttachmentActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_view_attachment)
        if (intent.getStringExtra("fullMediaPath") != null) {
            this.getRequestManager().load(intent.getStringExtra("fullMediaPath"))
                .into(findViewById<ZoomageView>(R.id.zoom_image))
        }else{
            // Here "isOffline" carries a URI string, not a flag.
            this.getRequestManager().load(Uri.parse(intent.getStringExtra("isOffline")))
                .into(findViewById<ZoomageView>(R.id.zoom_image))
        }

    }
}
