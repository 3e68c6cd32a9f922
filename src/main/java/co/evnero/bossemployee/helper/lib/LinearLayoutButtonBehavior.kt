/*
 * Keeps a LinearLayout above a Snackbar by shifting it up as the Snackbar slides in.
 */
package co.evnero.bossemployee.helper.lib

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar

class LinearLayoutButtonBehavior(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<LinearLayout>() {

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: LinearLayout,
        dependency: View
    ): Boolean {
        return dependency is Snackbar.SnackbarLayout
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: LinearLayout,
        dependency: View
    ): Boolean {
        // A 150 px Snackbar at translationY 0 gives -150, lifting the child by that height. Taking
        // the min with 0 keeps the child from ever moving below its own laid-out position.
        val translationY = Math.min(
            0f,
            dependency.translationY - dependency.height
        )
        child.translationY = translationY
        return true
    }
}
