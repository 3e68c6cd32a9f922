package app.filesharing.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshListener(private val fragment: FileListFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // Reset runs before refresh, and the list reload follows both.
        fragment.getFileViewModel().fileRepository.reset()
        fragment.getFileViewModel().fileRepository.refresh()
        fragment.refreshFileList()
    }
}
