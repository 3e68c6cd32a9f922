/*
 * Shows a bulletin preview screen: onCreate sets up a toolbar with an empty title and a close icon
 * as its up button, attaches PreviewBulletinObserver to the view model's bulletin data, shows the
 * loading overlay and then asks the repository to refresh.
 */
package co.evnero.bossemployee.module.bulletin

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import app.ext.setVisible
import app.main2.BaseActivity
import app.bulletin.preview.BulletinPreviewAdapter
import app.bulletin.preview.BulletinViewModel
import app.bulletin.preview.PreviewBulletinObserver
import app.model.payload.BulletinPost
import co.evnero.bossemployee.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class PreviewBulletinActivity : BaseActivity() {
    val viewModel by viewModel<BulletinViewModel>()
    var bulletins = arrayListOf<BulletinPost>()
    lateinit var previewViewModel: BulletinPreviewAdapter

    override fun onSupportNavigateUp(): Boolean {
        // Up closes this screen instead of moving to a parent activity.
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_bulletin)

        val toolbar = findViewById<Toolbar>(R.id.toolbarTb)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.apply {
            title = ""
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
            elevation = 0.0f
        }

        // The observer is registered before refresh() at the end of onCreate, so the refreshed
        // bulletins reach it.
        viewModel.getBulletins().observe(this, PreviewBulletinObserver(this))

        val loadingLayout = findViewById<RelativeLayout>(R.id.loadingRl)
        loadingLayout.setVisible()

        viewModel.repository.refresh()
    }

}
