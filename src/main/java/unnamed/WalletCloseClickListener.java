/*
 * Click listener whose kinds 0 and 1 both call dismiss on the listener of the given
 * WalletPagerAdapter; any other kind throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import app.cashflow.mutation.WalletPagerAdapter;

public final class WalletCloseClickListener implements android.view.View.OnClickListener {

    public final int kind;
    /**
     * Cast to WalletPagerAdapter on each click, so any other type fails with ClassCastException.
     */
    public final Object presenter;

    public WalletCloseClickListener (int kind, Object presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0 :
                ((WalletPagerAdapter) this.presenter).listener.dismiss();
                return;
            case 1 :
                ((WalletPagerAdapter) this.presenter).listener.dismiss();
                return;
            default :
                throw null;
        }


    }
}
