package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.FileDetails

/**
 * Observer that runs PostFileDetailsAction for each FileDetails result; PostFileDetailsAction puts it into the
 * outer's fileDetailsResult.
 */
class FileDetailsOwner(val outer: FileDetailsOwner.Outer) : Observer<Resource<FileDetails>> {
    interface Outer {
        val fileDetailsResult: MutableLiveData<Resource<FileDetails>?>
    }

    override fun onChanged(value: Resource<FileDetails>) {
        try {
            PostFileDetailsAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
