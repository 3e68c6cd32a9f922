package app.files.list

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * Fades the loaded icon in over the previous one (Glide 3's crossFade()).
 */
fun RequestBuilder<Drawable>.crossFade(): RequestBuilder<Drawable> =
    transition(DrawableTransitionOptions.withCrossFade())
