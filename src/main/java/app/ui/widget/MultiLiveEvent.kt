package app.ui.widget

import androidx.lifecycle.MutableLiveData

/** A LiveData whose values reach every observer, as the repository sets them. */
class MultiLiveEvent<T> : MutableLiveData<T>()
