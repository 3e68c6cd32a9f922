/*
 * Iterates a ViewGroup's children by index e; remove deletes the child just returned and steps e
 * back so none is skipped.
 */
package d2.i.j

import android.view.View
import android.view.ViewGroup

class u(val f: ViewGroup) : MutableIterator<View> {
    var e = 0

    override fun hasNext(): Boolean = e < f.childCount

    override fun next(): View =
            f.getChildAt(e++) ?: throw IndexOutOfBoundsException()

    override fun remove() = f.removeViewAt(--e)
}
