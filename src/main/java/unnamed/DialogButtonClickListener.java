/*
 * Routes a dialog button click to the DualActionListener held in callback. Mode 0 calls onNegative
 * and mode 1 calls onPositive, whatever button index is passed in.
 */
package unnamed;

import android.content.DialogInterface;

import app.feature.config.DualActionListener;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final int position;
    public final Object argument;
    public final Object extra;
    public final Object callback;

    public DialogButtonClickListener(int mode, int position, Object argument, Object extra, Object callback) {
        this.mode = mode;
        this.position = position;
        this.argument = argument;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        // Any mode other than 0 or 1 throws a NullPointerException via throw null.
        if (mode == 0) {
            ((DualActionListener) this.callback).onNegative();
        } else if (mode == 1) {
            ((DualActionListener) this.callback).onPositive();
        } else {
            throw null;
        }
    }
}
