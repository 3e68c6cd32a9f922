package app.absence.manage

import android.util.Log
import android.view.View
import android.widget.ImageView
import app.ext.getRequestManager
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.absence.AbsenceDetailActivity

class AttachmentClickListener(val activity: AbsenceDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {

        val urlList = g2.w.a.a.X(activity.absence.fullMediaPath)

        val imageLoader = object : g2.t.a.d.a() {

            override fun a(imageView: ImageView, imagePath: Any?) {

                // imagePath is cast to String; any other type throws ClassCastException.
                getRequestManager(activity).k()
                    .Q(imagePath as String)
                    .L(imageView)


            }

        }

        val alertBuilder = g2.t.a.e.b.a(urlList, imageLoader)

        alertBuilder.g = activity.findViewById(R.id.attachmentIv)

        val dialog = g2.t.a.e.c.a(activity, alertBuilder)

        // When h is empty no dialog opens; only a warning is logged under the library name tag.
        if (alertBuilder.h.isNotEmpty()) {
            dialog.c = true
            dialog.a_4.show()
        } else {
            Log.w(activity.getString(R.string.library_name), "Images list cannot be empty! Viewer ignored.")
        }

    }
}
