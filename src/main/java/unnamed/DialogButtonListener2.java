/*
 * Routes a dialog button click to a DualActionListener: id 0 calls onNegative, id 1 calls
 * onPositive, and any other id throws a NullPointerException via throw null.
 */
package unnamed;

import android.content.DialogInterface;

import app.feature.config.DualActionListener;

public final class DialogButtonListener2 implements DialogInterface.OnClickListener {
    public final int id;
    public final Object listener;

    /**
     * listener must be a DualActionListener whenever id is 0 or 1, because onClick casts it on
     * each click.
     */
    public DialogButtonListener2(int id, int firstValue, int secondValue, int thirdValue, int fourthValue, Object source, Object listener) {
        this.id = id;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int id = this.id;
        if (id == 0) {
            ((DualActionListener) this.listener).onNegative();
        } else if (id == 1) {
            ((DualActionListener) this.listener).onPositive();
        } else {
            throw null;
        }
    }
}
