/*
 * Shared click listener whose click handler does nothing.
 */
package app.history.visit.adapter

import android.view.View

object NoOpClickListener : View.OnClickListener {
  override fun onClick(v: View) {}
}
