/*
 * Expands or collapses one group row. It flips the isExpanded flag on the shared FavoritesGroup,
 * updates the panel and arrow at once, and then asks the adapter to rebind the row.
 */
package app.favorites

import android.view.View
import app.model.payload.FavoritesGroup
import app.ext.setGone as gone
import app.ext.setVisible as visible
import co.evnero.bossemployee.R

/**
 * Click actions for a module
 */
class ModuleToggleClickListener(
    private val adapter: FavoriteModuleAdapter,
    private val module: FavoritesGroup,
    private val holder: FavoriteModuleAdapter.FavoriteModuleViewHolder,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The flag lives on the model rather than the holder, so the state survives recycling and
        // onBindViewHolder draws it the same way.
        if (module.isExpanded) {
            module.isExpanded = false
            holder.panel.gone()
            holder.arrow.setImageResource(R.drawable.ic_keyboard_arrow_down_24dp)
        } else {
            module.isExpanded = true
            holder.panel.visible()
            holder.arrow.setImageResource(R.drawable.ic_keyboard_arrow_up_24dp)
        }
        // Rebinding also rebuilds the row's nested grid from the current favourites list.
        adapter.notifyItemChanged(position)
    }
}
