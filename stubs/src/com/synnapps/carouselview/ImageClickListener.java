// Stand-in for CarouselView (com.synnapps:carouselview), which no package registry serves.
package com.synnapps.carouselview;

/** Told the position of a tapped page. */
public interface ImageClickListener {
    void onClick(int position);
}
