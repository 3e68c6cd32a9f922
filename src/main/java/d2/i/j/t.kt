package d2.i.j

import android.view.View
import android.view.ViewGroup

/**
 * Every iteration starts from child 0 with a new iterator.
 */
class t(val a: ViewGroup) : Sequence<View> {

    /**
     * Returns an iterator that can be used to iterate over children of this view group.
     */
    override operator fun iterator(): Iterator<View> =
            u(a)
}
