/*
 * Click handler for a favorites pager item that reports the feature at its position to the
 * adapter's listener. Kinds 0 and 1 make the same call, and any other kind throws a
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import app.home.FavoritesPagerAdapter;
import co.evnero.bossemployee.helper.enums.FavoritesFeature;

import java.util.List;

public final class FavoriteFeatureClickListener implements View.OnClickListener {
    public final Object $features;
    public final Object $holder;
    public final int $kind;
    public final Object $itemView;
    public final Object $iconView;
    public final Object $adapter;
    public final int $position;
    public final Object $labelView;

    @Override
    public final void onClick(View view) {
        switch (this.$kind) {
            case 0: {
                ((FavoritesPagerAdapter) this.$adapter).listener.onFavoriteSelected((FavoritesFeature) ((List) this.$features).get(this.$position));
                return;
            }
            case 1: {
                ((FavoritesPagerAdapter) this.$adapter).listener.onFavoriteSelected((FavoritesFeature) ((List) this.$features).get(this.$position));
                return;
            }
            default: {
                throw null;
            }
        }
    }

    public FavoriteFeatureClickListener(int kind, int position, Object adapter, Object holder, Object itemView, Object iconView, Object labelView, Object features) {
        super();
        this.$kind = kind;
        this.$position = position;
        this.$adapter = adapter;
        this.$holder = holder;
        this.$itemView = itemView;
        this.$iconView = iconView;
        this.$labelView = labelView;
        this.$features = features;
    }
}
