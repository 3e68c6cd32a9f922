// Stand-in for StfalconImageViewer (com.github.stfalcon-studio:StfalconImageViewer), which no package registry serves.
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

/** Loads one image of the viewer's list into the viewer's ImageView. */
public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T image);
}
