/*
 * Locks or unlocks every tool card on the tools fragment according to a Boolean state. True greys
 * the cards out, disables their layouts and shows the lock icon. False restores the light border,
 * enables the layouts, hides the lock and applies the primary and black colours. Both branches set
 * the same six properties on each card, so a property added to one branch must be mirrored in the
 * other to keep the toggle reversible.
 */
package app.tools

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R

class ToolCardStateObserver<T>(private val fragment: ToolsFragment) : Observer<T> {

    override fun onChanged(t: T) {
        val toolState = t as Boolean
        if (toolState) {
            for (menuItem in fragment.menuItems) {
                menuItem.menuLayout.setBackgroundResource(R.drawable.border_background_grey)
                // Disabling the layout is what blocks taps; the colours only signal the locked
                // state.
                menuItem.menuLayout.isEnabled = false
                menuItem.lockIcon.setVisible()
                menuItem.menuIcon.setColorFilter(
                    ContextCompat.getColor(fragment.requireActivity(), R.color.colorGray)
                )
                menuItem.menuTitle.setTextColor(
                    ContextCompat.getColor(fragment.requireActivity(), R.color.colorGray)
                )
                menuItem.menuCaption.setTextColor(
                    ContextCompat.getColor(fragment.requireActivity(), R.color.colorGray)
                )
            }
        } else {
            for (menuItem in fragment.menuItems) {
                menuItem.menuLayout.setBackgroundResource(R.drawable.border_light_gray)
                menuItem.menuLayout.isEnabled = true
                menuItem.lockIcon.setGone()
                menuItem.menuIcon.setColorFilter(
                    ContextCompat.getColor(fragment.requireActivity(), R.color.colorPrimary)
                )
                menuItem.menuTitle.setTextColor(
                    ContextCompat.getColor(fragment.requireActivity(), R.color.colorBlack)
                )
                menuItem.menuCaption.setTextColor(
                    ContextCompat.getColor(fragment.requireActivity(), R.color.colorBlack)
                )
            }
        }
    }
}
