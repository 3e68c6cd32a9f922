/*
 * Renders a draft bulletin as a read-only preview list, with one row per NewsDraft styled by its
 * format. Each bind first hides every optional view and restores the body text style. The format
 * branch then shows and restyles only what that row needs, so a recycled row carries nothing over
 * from its previous item. Numbered rows take their number from the run of NUMBERING items just
 * before them in the same list. Taps on the text are handed, with the item and the String
 * callback, to a LinkClickListener.
 */
package app.home

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.ext.getAppComponent as glide
import app.ext.setGone
import app.ext.setVisible
import app.model.payload.NewsDraft
import app.feature.config.AppHelper
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.NewsEditorFormat
import kotlinx.android.synthetic.main.layout_list_preview_bulletin.view.*
import kotlin.math.absoluteValue

/**
 * items are only read by index at bind time and never changed here; listener is handed unchanged
 * to every row's LinkClickListener.
 */
class BulletinPreviewAdapter(private val items: List<NewsDraft>, private val listener: (String) -> Unit)
    : RecyclerView.Adapter<BulletinPreviewAdapter.BulletinViewHolder>() {

    /**
     * Keeps the inflated row view and the parent's context, which supplies the fonts, colors and
     * image loads for every branch.
     */
    class BulletinViewHolder(val view: View, val context: Context) : RecyclerView.ViewHolder(view) {
        /**
         * Fonts are resolved once when the holder is built, not on every bind; getFont returns a
         * nullable Typeface, so the fields are nullable.
         */
        var timesNewRomanTypeface: Typeface? = ResourcesCompat.getFont(context, R.font.times_new_roman)
        var robotoBoldTypeface: Typeface? = ResourcesCompat.getFont(context, R.font.roboto_bold)
        var robotoRegularTypeface: Typeface? = ResourcesCompat.getFont(context, R.font.roboto_regular)
        var georgiaItalicTypeface: Typeface? = ResourcesCompat.getFont(context, R.font.georgia_italic)
        var constantiaTypeface: Typeface? = ResourcesCompat.getFont(context, R.font.constantia)

        /**
         * The plain body style: 14sp regular, start-aligned, black, with 2.5 extra line spacing.
         * It is both the reset applied at the start of every bind and the CONTENT style.
         */
        fun applyBodyStyle(view: TextView) {
            with(view) {
                textSize = 14f
                typeface = robotoRegularTypeface
                textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                setLineSpacing(2.5f, 1f)
                setTextColor(ContextCompat.getColor(this@BulletinViewHolder.context, R.color.colorBlack))
            }
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BulletinViewHolder, position: Int) {
        with(holder.view) {
            val item = items[position]
            previewTv.text = item.message
            // Hide every optional view and restore the body style first, because a recycled holder
            // may still show the numbering, bullet, image or creator views or the larger font of
            // the item it last displayed.
            previewNumberingText.setGone()
            previewBulletsIcon.setGone()
            previewIv.setGone()
            previewCreatorLayout.setGone()
            holder.applyBodyStyle(previewTv)
            previewTv.setVisible()
            previewTv.setLineSpacing(2.5f, 1.0f)
            // Text starts disabled on every row and only the LINK branch enables it again, so only
            // link rows react to the click listener set at the end of the bind.
            previewTv.isEnabled = false
            when (item.format) {
                // Titles get the largest size, 26sp serif, with 6 extra line spacing.
                NewsEditorFormat.TITLE -> {
                    with(previewTv) {
                        textSize = 26f
                        typeface = holder.timesNewRomanTypeface
                        textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                        setLineSpacing(6f, 1f)
                        setTextColor(ContextCompat.getColor(holder.context, R.color.colorBlack))
                    }
                }
                // Subtitles use 18sp bold with the same spacing as titles.
                NewsEditorFormat.SUBTITLE -> {
                    with(previewTv) {
                        textSize = 18f
                        typeface = holder.robotoBoldTypeface
                        textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                        setLineSpacing(6f, 1f)
                        setTextColor(ContextCompat.getColor(holder.context, R.color.colorBlack))
                    }
                }
                NewsEditorFormat.CONTENT -> {
                    with(previewTv) {
                        holder.applyBodyStyle(previewTv)
                    }
                }
                NewsEditorFormat.NUMBERING -> {
                    with(previewNumberingText) {
                        setVisible()
                        with(previewNumberingText) {
                            textSize = 14f
                            typeface = holder.robotoRegularTypeface
                        }
                        // Number the row by counting the consecutive numbering rows up to and including it
                        previewNumberingText.text = if (holder.adapterPosition == 0) {
                            "1."
                        } else if (items[holder.adapterPosition - 1].format ==
                            NewsEditorFormat.NUMBERING) {
                            // Example: with formats CONTENT, NUMBERING, NUMBERING, NUMBERING, the
                            // row at position 3 counts positions 3, 2 and 1, stops at the CONTENT
                            // row at 0 and shows "3.". The row at position 1 has a CONTENT row
                            // before it and takes the "1." branch.
                            var counter = 0
                            var i = holder.adapterPosition
                            // The i >= 0 check ends the walk at the start of the list when the run
                            // of numbering rows begins at position 0.
                            while (i >= 0 && items[i].format == NewsEditorFormat.NUMBERING) {
                                counter++
                                i--
                            }
                            "${counter}."
                        } else {
                            "1."
                        }
                    }
                }
                NewsEditorFormat.BULLETS -> {
                    // Bullet rows keep the body style from the reset and only reveal the icon
                    // beside the text.
                    previewBulletsIcon.setVisible()
                }
                NewsEditorFormat.IMAGE -> {
                    with(previewTv) {
                        setGone()
                    }
                    with(previewIv) {
                        setVisible()
                    }
                    // A subtitle of "-1" selects the bundled placeholder image; any other value
                    // loads item.title as the image source.
                    if (item.subtitle == "-1") {
                        holder.context.glide()
                            .load(R.drawable.img_news_placeholder)
                            .into(previewIv)
                    } else {
                        holder.context.glide()
                            .load(item.title)
                            .into(previewIv)
                    }
                }
                NewsEditorFormat.QUOTE -> {
                    with(previewTv) {
                        textSize = 16f
                        typeface = holder.georgiaItalicTypeface
                        // Quotes are the only centered style: 16sp italic in dark gray.
                        textAlignment = View.TEXT_ALIGNMENT_CENTER
                        setLineSpacing(6f, 1f)
                        setTextColor(ContextCompat.getColor(holder.context, R.color.colorDarkGray))
                    }
                }
                NewsEditorFormat.LINK -> {
                    with(previewTv) {
                        textSize = 14f
                        typeface = holder.constantiaTypeface
                        textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                        setLineSpacing(2.5f, 1f)
                        setTextColor(ContextCompat.getColor(holder.context, R.color.colorBlue))
                        // Re-enables the text that was disabled at the top of the bind, so link
                        // rows pass taps to LinkClickListener.
                        isEnabled = true
                    }
                }
                NewsEditorFormat.CREATOR -> {
                    with(previewTv) {
                        setGone()
                    }
                    with(previewCreatorLayout) {
                        setVisible()
                    }
                    // A category of "1" shows the bundled company avatar. Otherwise item.title is
                    // loaded as the avatar, with company_avatar as the placeholder.
                    if (item.category == "1") {
                        previewCreatorAvatar.apply {
                            holder.context.glide()
                                .load(R.drawable.company_avatar)
                                .into(previewCreatorAvatar)
                        }
                    } else if (item.source == "1") {
                        previewCreatorAvatar.let {
                            holder.context.glide()
                                .load(item.title)
                                .placeholder(R.drawable.company_avatar)
                                .into(it)
                        }
                    } else {
                        previewCreatorAvatar.let {
                            holder.context.glide()
                                .load(item.title)
                                .placeholder(R.drawable.company_avatar)
                                .into(it)
                        }
                    }
                    // On creator rows, body holds the creator's name and link holds the date used
                    // for the day offset.
                    previewCreatorName.text = item.body
                    // link must be non-null for CREATOR rows or this throws. Offsets are shown by
                    // magnitude, so 5 and -5 both read "5 days ago".
                    previewCreatorDate.text = AppHelper.daysFromToday(item.link!!).let {
                        // 0 reads "Today" and 1 reads "Yesterday"; every other offset, including
                        // -1, uses the magnitude text.
                        when {
                            it == 0L -> "Today"
                            it == 1L -> "Yesterday"
                            else -> "${it.absoluteValue} days ago"
                        }
                    }
                }
                else -> {
                }
            }
            // Attached on every bind, replacing the listener the recycled holder had for its
            // previous item.
            previewTv.setOnClickListener(LinkClickListener(item, listener))
            // Only the last row shows dummyPadding. takeIf gives null on other rows, so the elvis
            // branch hides it, which also clears the padding from a holder that was once the last
            // row.
            dummyPadding.takeIf { holder.adapterPosition == items.lastIndex }?.setVisible()
                    ?: dummyPadding.setGone()
        }
    }

    /**
     * The parent's context is passed into the holder for its font, color and image lookups.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BulletinViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_list_preview_bulletin, parent, false)
        return BulletinViewHolder(view, parent.context)
    }
}
