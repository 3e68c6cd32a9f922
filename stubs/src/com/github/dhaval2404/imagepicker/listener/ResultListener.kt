// Stand-in for ImagePicker (com.github.dhaval2404:imagepicker), which no package registry serves.
package com.github.dhaval2404.imagepicker.listener

interface ResultListener<T> {
    fun onResult(t: T?)
}
