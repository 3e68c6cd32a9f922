/*
 * Handles taps on the background-type and accent choices of a wallet card, marking the tapped
 * choice and reloading the card's background image. Each tap hides every check mark in checkList,
 * shows the one at index and writes the choice into a shared Ref.IntRef. It then combines the
 * current type and accent into a number, turns it into a string and looks it up through
 * AppHelper.getCardDesignResource. The image loads with 8 dp rounded corners into the item's
 * walletBackgroundIv.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import app.cashflow.mutation.WalletPagerAdapter;
import app.ext.AppExtensionsKt;
import app.feature.config.AppHelper;
import app.ui.widget.ImageRequestBuilder;
import app.ui.widget.ImageRequestManager;
import co.evnero.bossemployee.R;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

public final class WalletBackgroundClickListener implements View.OnClickListener {
    /**
     * Position of the tapped choice; it picks the check mark to show and sets the stored selection
     * value.
     */
    public final int index;
    public final int mode;
    public final Object accentList;
    public final Object checkList;
    public final Object itemView;
    public final Object owner;
    /**
     * The IntRef this tap writes: the selected type in mode 0 and the selected accent in mode 1.
     * It is shared by reference, so anyone holding the same IntRef sees the new value.
     */
    public final Object typeIndex;
    public final Object typeList;

    @Override
    public final void onClick(View view) {
        AppHelper appHelper = AppHelper.INSTANCE;
        int mode = this.mode;
        if (mode != 0) {
            if (mode != 1) {
                throw null;
            }
            for (ImageView imageView : (ArrayList<ImageView>) this.checkList) {
                Intrinsics.checkNotNullExpressionValue(imageView, "check");
                AppExtensionsKt.setGone(imageView);
            }
            Object obj = ((ArrayList) this.checkList).get(this.index);
            Intrinsics.checkNotNullExpressionValue(obj, "accentLayoutCheckList[index]");
            AppExtensionsKt.setVisible((View) obj);
            ((Ref.IntRef) this.typeIndex).element = this.index + 1;
            ImageRequestManager appComponent2 = AppExtensionsKt.getAppComponent(((WalletPagerAdapter) this.owner).context);
            // In this mode typeList holds the selected background type and accentList the accent choices.
            StringBuilder sb = new StringBuilder();
            // Example: with 4 accents, type 2 selected and accent index 0 tapped (stored as 1), 4
            // × 2 + 1 = 9, looked up as "9".
            sb.append((((ArrayList) this.accentList).size() * ((Ref.IntRef) this.typeList).element) + ((Ref.IntRef) this.typeIndex).element);
            sb.append("");
            ((ImageRequestBuilder) appComponent2.load(appHelper.getCardDesignResource(sb.toString())).transform(new RoundedCorners(appHelper.dpToPx(8)))).into((ImageView) ((View) this.itemView).findViewById(R.id.walletBackgroundIv));
            return;
        }
        for (ImageView imageView2 : (ArrayList<ImageView>) this.checkList) {
            Intrinsics.checkNotNullExpressionValue(imageView2, "check");
            AppExtensionsKt.setGone(imageView2);
        }
        Object obj = ((ArrayList) this.checkList).get(this.index);
        Intrinsics.checkNotNullExpressionValue(obj, "backgroundTypeCheckList[index]");
        AppExtensionsKt.setVisible((View) obj);
        ((Ref.IntRef) this.typeIndex).element = this.index;
        ImageRequestManager appComponent3 = AppExtensionsKt.getAppComponent(((WalletPagerAdapter) this.owner).context);
        // In this mode typeList holds the type choices and accentList the selected accent.
        StringBuilder sb2 = new StringBuilder();
        // Example: with 3 type choices, index 1 tapped and accent 2 stored, 3 × 1 + 2 = 5, looked
        // up as "5".
        sb2.append((((ArrayList) this.typeList).size() * ((Ref.IntRef) this.typeIndex).element) + ((Ref.IntRef) this.accentList).element);
        sb2.append("");
        ((ImageRequestBuilder) appComponent3.load(appHelper.getCardDesignResource(sb2.toString())).transform(new RoundedCorners(appHelper.dpToPx(8)))).into((ImageView) ((View) this.itemView).findViewById(R.id.walletBackgroundIv));
    }

    /**
     * i is the mode and i2 the tapped index. obj is the WalletPagerAdapter whose context supplies
     * the image loader, and obj6 is the item view holding walletBackgroundIv.
     */
    public WalletBackgroundClickListener(int i, int i2, Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        this.mode = i;
        this.index = i2;
        this.owner = obj;
        this.checkList = obj2;
        this.typeIndex = obj3;
        this.typeList = obj4;
        this.accentList = obj5;
        this.itemView = obj6;
    }
}
