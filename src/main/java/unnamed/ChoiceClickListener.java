/*
 * Dialog button handler that forwards a press to a DualActionListener: kind 0 calls onNegative and
 * kind 1 calls onPositive.
 */
package unnamed;

import android.content.DialogInterface;

import app.feature.config.DualActionListener;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final Object $callback;
    public final Object $dialogOwner;
    public final int $kind;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.$kind) {
            case 0: {
                ((DualActionListener) this.$callback).onNegative();
                return;
            }
            case 1: {
                ((DualActionListener) this.$callback).onPositive();
                return;
            }
            default: {
                throw null;
            }
        }
    }

    public ChoiceClickListener(int kind, Object dialogOwner, Object callback) {
        super();
        this.$kind = kind;
        this.$dialogOwner = dialogOwner;
        this.$callback = callback;
    }
}
