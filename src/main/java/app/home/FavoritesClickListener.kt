/*
 * Opens the favorites screen on tap, unless the maintenance check for module "32" against the
 * fragment's maintenance list reports that module under maintenance.
 */
package app.home

import android.content.Intent
import android.view.View
import app.ext.isMaintenance as checkMaintenance
import co.evnero.bossemployee.module.home.favorites.FavoritesActivity

class FavoritesClickListener(val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.requireActivity().checkMaintenance(fragment.maintenanceModules, "32")) return

        val intent = Intent(fragment.requireActivity(), FavoritesActivity::class.java)
        fragment.startActivity(intent)
    }
}
