/*
 * Forwards a dialog button click to a DualActionListener, calling onNegative for kind 0 and
 * onPositive for kind 1; the button index passed in is not read.
 */
package unnamed;

import android.content.DialogInterface;

import app.feature.config.DualActionListener;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
	// 0: negative action, 1: positive action
	public final int kind;
	public final int code;
	public final Object first;
	public final Object second;
	/**
	 * Must be a DualActionListener, since it is cast on every click.
	 */
	public final Object callback;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(kind) {
		case 0:
			((DualActionListener)callback).onNegative();
			return;
		case 1:
			((DualActionListener)callback).onPositive();
			return;
		default:
			throw null;
		}
	}

	public DialogButtonListener(int kind, int code, Object first, Object second, Object callback) {
		this.kind = kind;
		this.code = code;
		this.first = first;
		this.second = second;
		this.callback = callback;
	}
}
