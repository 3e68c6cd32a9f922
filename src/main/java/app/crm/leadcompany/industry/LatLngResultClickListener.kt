/*
 * Finishes the map screen with RESULT_OK and the activity's selectedLatLng, serialized to JSON by
 * Gson, under the extra key latLng.
 */
package app.crm.leadcompany.industry

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import co.evnero.bossemployee.module.crm.leadcompany.manage.MapLeadCompanyActivity

/**************************************************************************************************
LatLngResultClickListener
1. Returns the selected location to the caller with RESULT_OK
 *************************************************************************************************/
class LatLngResultClickListener (val activity: MapLeadCompanyActivity) : View.OnClickListener{
    override fun onClick (view: View) {
        Intent().apply {
            // A null selectedLatLng is still sent, because Gson writes it as the JSON text null;
            // the caller must parse this string back.
            putExtra("latLng", Gson().toJson(activity.selectedLatLng))
            activity.setResult(Activity.RESULT_OK, this)
            activity.finish()
        }
    }
}
