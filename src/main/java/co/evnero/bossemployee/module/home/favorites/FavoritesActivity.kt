/*
 * Lets the user manage favorite features: it copies the stored favorites into a working list,
 * shows every feature section in a RecyclerView, and shows the chosen favorites in a ViewPager.
 * The list adapter adds favorites through FavoriteFeatureAdder, and saving is handled by
 * FavoritesSaveClickListener; both receive this activity. Choosing a favorite in the pager removes
 * it from the working list, rebuilds the pager and refreshes the list adapter. favoritesRvAdapter
 * is assigned before setupPager runs, because the pager's selection listener calls it.
 */
package co.evnero.bossemployee.module.home.favorites

import android.os.Bundle
import app.ext.setEnableToolbarButton as enableToolbarButton
import app.favorites.FavoriteFeatureAdder
import app.favorites.FavoriteModuleAdapter
import app.favorites.FavoritesPagerAdapter
import app.favorites.FavoritesSaveClickListener
import app.favorites.FavoritesViewModel
import app.favorites.FeatureSelectionListener
import app.feature.config.FeatureConfig
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlinx.android.synthetic.main.activity_favorites.*

class FavoritesActivity : BaseActivity() {
    // Working list that the pager is built from; this same instance is passed to
    // FavoriteModuleAdapter.
    var favorites = ArrayList<FavoritesFeature>()
    // Pager page to show again after a rebuild.
    var currentPage = 0
    lateinit var favoritesRvAdapter: FavoriteModuleAdapter
    val favoritesViewModel: FavoritesViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<FavoritesViewModel>() }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorites)

        setSupportActionBar(toolbarSaveTb)
        supportActionBar?.apply {
            title = getString(R.string.manage_favorites)
            setDisplayHomeAsUpEnabled(true)
            this.setHomeAsUpIndicator(R.drawable.ic_close)
        }
        // Copies the list only when the repository value is non-null and non-empty, so the list
        // can be edited without changing the list held in the LiveData; otherwise it stays empty.
        if (!favoritesViewModel.repository.favoritesLiveData?.value.isNullOrEmpty())
            this.favorites = ArrayList(favoritesViewModel.repository.favoritesLiveData?.value!!)

        toolbarSaveBt.enableToolbarButton()
        favoritesRvAdapter = FavoriteModuleAdapter(this, FeatureConfig.featureSections, this.favorites, FavoriteFeatureAdder(this))
        favoritesRv.adapter = favoritesRvAdapter
        toolbarSaveBt.setOnClickListener(FavoritesSaveClickListener(this))
        setupPager()
    }

    fun setupPager() {
        // A null entry marks an empty slot on the page.
        val firstFeatures = arrayListOf<FavoritesFeature?>(null, null, null, null)
        val secondFeatures = arrayListOf<FavoritesFeature?>(null, null, null, null)
        // Two pages of four slots; favorites past the eighth are not shown
        favorites.forEachIndexed { index, fav ->
            when (index) {
                in 0..3 -> firstFeatures[index] = fav
                in 4..7 -> secondFeatures[index - firstFeatures.size] = fav
            }
        }
        FavoritesPagerAdapter(this, arrayListOf(firstFeatures, secondFeatures),
            object : FeatureSelectionListener {
                override fun onFeatureChosen(favFeature: FavoritesFeature) {
                    // The page is worked out before the removal, while the item still has its
                    // index. For example, a favorite at index 5 gives 5 / 4 = 1, the second page.
                    currentPage = favorites.indexOf(favFeature)/4
                    favorites.remove(favFeature)
                    setupPager()
                    favoritesRvAdapter.notifyDataSetChanged()
                }
            }).apply { this@FavoritesActivity.favoritesVp.adapter = this }

        // With four or fewer favorites everything fits on the first page. For example, removing
        // from index 4 when there were five leaves four, so the pager goes back to page 0.
        if (favorites.size <= 4) currentPage = 0
        this.favoritesVp.setCurrentItem(currentPage)
    }

    companion object {
        const val initialIndex = 0
    }
}
