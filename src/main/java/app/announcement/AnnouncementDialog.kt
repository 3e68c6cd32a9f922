/*
 * Builds a non-cancelable announcement dialog that shows an HTML snippet from the "announcement"
 * argument in a WebView, with a list of news items below it. Only items from the "list" argument
 * whose isInAnnouncement equals "1" go into newsList, which NewsAdapter displays. Tapping an item
 * opens NewsPreviewActivity with the item as JSON. The close button stores today's date through
 * the home repository before the dialog closes.
 */
package app.announcement

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.ext.setGone as gone
import app.ext.setVisible as visible
import app.home.HomeViewModel
import app.home.NewsAdapter
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.NewsResponse
import co.evnero.bossemployee.module.home.NewsPreviewActivity
import com.google.gson.Gson
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import org.koin.androidx.viewmodel.ext.android.viewModel

class AnnouncementDialog : DialogFragment() {

    lateinit var newsCompanyRvAdapter: NewsAdapter
    private val viewModel by viewModel<HomeViewModel>()
    val newsList = mutableListOf<NewsResponse>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = requireActivity().layoutInflater

        val view = inflater.inflate(R.layout.dialog_announcement, null)
        val wv = view.findViewById<WebView>(R.id.announcementWv)

        // A missing argument becomes an empty string, so the WebView loads a blank page instead of
        // failing.
        val data = arguments?.getString("announcement") ?: ""
        wv.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null)

        builder.setView(view)
        builder.setCancelable(false)
        // DialogFragment applies its own flag to the dialog it shows, so this line is what blocks
        // back-press and outside taps; the positive button is the only way out.
        isCancelable = false

        // AlertDialog buttons dismiss the dialog after this lambda runs, so the date is saved on
        // every close.
        builder.setPositiveButton(R.string.close) { _, _ ->
            val calendar: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            val currentDate: String = calendar.format(Date())

            Log.d("NONO", "onCreateDialog: $currentDate")
            viewModel.homeRepository.saveAnnouncementDate(currentDate)
        }



        arguments?.let {
            val list = it.getParcelableArrayList<NewsResponse>("list")

            list?.map { newsResponse ->
                Log.d("TAG", "onCreateDialog: $newsResponse")
                // The flag is compared as a string, so only the exact value "1" counts; an absent
                // list adds nothing.
                if (newsResponse.isInAnnouncement == "1") {
                    this.newsList.add(newsResponse)
                }
            }
        }

        Log.d("TAG", "onCreateDialog: ${newsList.size}")
        // Each click serializes the tapped NewsResponse with Gson and passes it as the "NEWS_DATA"
        // extra.
        newsCompanyRvAdapter = NewsAdapter(newsList) {
            Intent(requireContext(), NewsPreviewActivity::class.java).also { intent ->
                val json = Gson().toJson(it);
                intent.putExtra("NEWS_DATA", json)
                startActivity(intent)
            }
        }

        // With no matching items, the whole news section is hidden rather than showing an empty
        // list.
        if (newsCompanyRvAdapter.itemCount == 0) {
            view.findViewById<RelativeLayout>(R.id.newsCompanyRl).gone()
        } else {
            view.findViewById<RelativeLayout>(R.id.newsCompanyRl).visible()
        }

        view.findViewById<RecyclerView>(R.id.companyNewsRv).apply {
            adapter = newsCompanyRvAdapter
        }
        val dialog = builder.create()
        return dialog
    }


}
