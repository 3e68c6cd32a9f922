package app.filesharing.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshListener(private val fragment: FileListFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // clearSession runs before refreshFiles, and the list reload follows both.
        fragment.fileViewModel.fileRepository.clearSession()
        fragment.fileViewModel.fileRepository.refreshFiles()
        fragment.refreshFileList()
    }
}
