// Stand-in for CarouselView (com.synnapps:carouselview), which no package registry serves.
package com.synnapps.carouselview;

import android.widget.ImageView;

/** Fills the ImageView of the page at position. */
public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
