// Stand-in for ImagePicker (com.github.dhaval2404:imagepicker), which no package registry serves.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.os.Bundle
import com.github.dhaval2404.imagepicker.constant.ImageProvider

class ImagePicker {
    companion object {
        @JvmStatic
        fun with(activity: Activity) = Builder(activity)
    }

    /**
     * Opens the system camera or gallery. The picked image is scaled to fit maxResultSize, saved as a
     * JPEG of at most the compress size and handed to the activity's onActivityResult under the
     * request code: RESULT_OK with the file's Uri as data and its path in "extra.file_path", or
     * result code 64 with "extra.error" when the image could not be read or saved.
     */
    class Builder(private val activity: Activity) {
        private val options = Bundle()

        fun provider(provider: ImageProvider): Builder {
            options.putString(ImagePickerFragment.PROVIDER, provider.name)
            return this
        }

        /** Accepted for the caller's sake: there is no crop screen here, the whole image is kept. */
        fun crop(): Builder {
            options.putBoolean(ImagePickerFragment.CROP, true)
            return this
        }

        fun compress(maxSize: Int): Builder {
            options.putInt(ImagePickerFragment.MAX_SIZE_KB, maxSize)
            return this
        }

        fun maxResultSize(width: Int, height: Int): Builder {
            options.putInt(ImagePickerFragment.MAX_WIDTH, width)
            options.putInt(ImagePickerFragment.MAX_HEIGHT, height)
            return this
        }

        fun start(requestCode: Int) {
            options.putInt(ImagePickerFragment.REQUEST_CODE, requestCode)
            val fragment = ImagePickerFragment()
            fragment.arguments = options
            activity.fragmentManager.beginTransaction().add(fragment, "ImagePicker$requestCode").commit()
        }
    }
}
