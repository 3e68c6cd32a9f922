/*
 * Handles the two buttons of a dialog driven by LatestVersionObserver. Kind 0 opens a fixed web
 * address with an ACTION_VIEW intent and finishes the activity. Kind 1 continues through
 * SplashActivity.checkSessionAndNavigate.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.auth.splash.LatestVersionObserver;
import co.evnero.bossemployee.module.authentication.splash.SplashActivity;

public final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    public final Object $holder;
    public final int $kind;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.$kind) {
            case 0: {
                // Both branches dismiss the dialog first, then act on the activity held by the
                // LatestVersionObserver.
                dialog.dismiss();
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=co.evnero.bossemployee"));
                ((LatestVersionObserver) this.$holder).activity.startActivity(intent);
                ((LatestVersionObserver) this.$holder).activity.finish();
                return;
            }
            case 1: {
                dialog.dismiss();
                SplashActivity.checkSessionAndNavigate(((LatestVersionObserver) this.$holder).activity);
                return;
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * holder must be a LatestVersionObserver, whose activity field supplies the activity that each
     * branch uses.
     */
    public UpdateDialogClickListener(int kind, Object holder) {
        super();
        this.$kind = kind;
        this.$holder = holder;
    }
}
