/*
 * Forwards a dialog button press to a DualActionListener: id 0 calls onNegative and id 1 calls
 * onPositive. The choice depends only on the id, not on the button index the dialog passes. The
 * stored dialog object must implement DualActionListener, or the click throws ClassCastException.
 */
package unnamed;

import android.content.DialogInterface;

import app.feature.config.DualActionListener;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    // 0: negative action, 1: positive action
    public final int $id;
    public final int firstArg;
    public final int secondArg;
    public final Object extra;
    public final Object dialog;

    public DialogActionListener(int i, int i2, int i3, Object value1, Object dialog) {
        this.$id = i;
        this.firstArg = i2;
        this.secondArg = i3;
        this.extra = value1;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.$id) {
            case 0:
                ((DualActionListener) this.dialog).onNegative();
                return;
            case 1:
                ((DualActionListener) this.dialog).onPositive();
                return;
            default:
                // Any other id throws a NullPointerException.
                throw null;
        }
    }
}
