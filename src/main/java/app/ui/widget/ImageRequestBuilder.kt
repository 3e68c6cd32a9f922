package app.ui.widget

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

/**
 * The app's RequestBuilder (Glide's generated GlideRequest), made by ImageRequestManager.
 */
open class ImageRequestBuilder<TranscodeType> : RequestBuilder<TranscodeType> {

    constructor(transcodeClass: Class<TranscodeType>, other: RequestBuilder<*>) : super(transcodeClass, other)

    constructor(glide: Glide, requestManager: RequestManager, transcodeClass: Class<TranscodeType>, context: Context) :
            super(glide, requestManager, transcodeClass, context)

    /**
     * Applies the app's default options for icon loads: the whole image is fitted into the view,
     * never cropped.
     */
    fun applyDefaults(): ImageRequestBuilder<TranscodeType> =
        apply(DEFAULT_OPTIONS) as ImageRequestBuilder<TranscodeType>

    companion object {
        private val DEFAULT_OPTIONS = RequestOptions().fitCenter()
    }
}
