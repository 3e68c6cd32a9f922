/*
 * Collects Android helpers used across screens: view visibility and enablement toggles, Button
 * styling, image-picker launches, number, currency and duration formatting, and date reformatting
 * that slices fixed positions of server date text. It also wraps Glide request-manager lookups
 * with casts to ImageRequestManager, probes image streams with Glide header parsers, builds Lottie
 * animatable values from keyframe JSON, and blends colours in linear light. initLogger fills
 * Logger's global adapter list, which every later Logger call, such as the one in isMaintenance,
 * writes through. The image-stream probes mark the stream once and reset it after each parser, so
 * every parser reads from the same start.
 */
@file:JvmName("AppExtensionsKt")

package app.ext

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.dhaval2404.imagepicker.constant.ImageProvider
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.HandlerThread
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import app.feature.config.AcceptingHandler
import app.feature.config.AppLogAdapter
import app.feature.config.CollapseViewRunnable
import app.feature.config.FeatureConfig
import app.feature.config.HeightAnimatorListener
import app.feature.config.MessageDialogListener
import app.feature.config.NoOpActionListener
import app.model.payload.DiskLogWriteHandler
import app.ui.widget.ImageRequestManager
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.MaintenanceModule
import com.bumptech.glide.load.ImageHeaderParser
import com.google.gson.Gson
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.model.animatable.AnimatableColorValue
import com.airbnb.lottie.model.animatable.AnimatableFloatValue
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue
import com.airbnb.lottie.model.animatable.AnimatableTextFrame
import com.airbnb.lottie.parser.ColorParser
import com.airbnb.lottie.parser.DocumentDataParser
import com.airbnb.lottie.parser.IntegerParser
import com.airbnb.lottie.parser.KeyframesParserAccess
import com.airbnb.lottie.utils.Utils
import com.airbnb.lottie.value.Keyframe
import com.airbnb.lottie.parser.AnimatableValueParser
import com.airbnb.lottie.parser.moshi.JsonReader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.CsvFormatStrategy
import com.orhanobut.logger.DiskLogStrategy
import com.orhanobut.logger.LogcatLogStrategy
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import java.io.File
import java.io.InputStream
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.TimeZone
import kotlin.math.pow

/**
 * Only flips isEnabled. Button has its own setDisable that also swaps the background. Extension
 * calls resolve by the static type, so a Button held in a View-typed variable gets this version
 * and keeps its enabled look.
 */
fun View.setDisable() {
    isEnabled = false

}

/**
 * INVISIBLE keeps the view's layout space, while setGone frees it for neighbours.
 */
fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

/**
 * Values are pixels and each side defaults to 0, so setMargin(top = 8) also clears the left, right
 * and bottom margins. If the layout params are not MarginLayoutParams, nothing changes and no
 * layout is requested.
 */
fun View.setMargin(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    if (this.layoutParams is ViewGroup.MarginLayoutParams) {
        val p = this.layoutParams as ViewGroup.MarginLayoutParams
        p.setMargins(left, top, right, bottom)
        this.requestLayout()
    }
}

/**
 * Pairs the disabled state with the button_disable drawable. setEnable restores button_main, so
 * the two must be used together to keep look and state in step.
 */
fun Button.setDisable() {
    background = context.getDrawable(R.drawable.button_disable)
    isEnabled = false
}

/**
 * The toolbar variant also changes the text colour: gray when disabled, white in
 * setEnableToolbarButton.
 */
fun Button.setDisableToolbarButton() {
    isEnabled = false
    background = context.getDrawable(R.drawable.button_toolbar_disable)
    setTextColor(ContextCompat.getColor(context, R.color.colorGray))
}

fun Button.setEnable() {
    background = context.getDrawable(R.drawable.button_main)
    isEnabled = true
}

fun Button.setEnableToolbarButton() {
    isEnabled = true
    background = context.getDrawable(R.drawable.button_toolbar_main)
    setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
}

/**
 * compoundDrawables holds four slots (left, top, right, bottom), and empty ones are null and
 * skipped. SRC_IN keeps each drawable's shape and alpha but replaces its colour with the resolved
 * resource colour.
 */
fun setTextViewDrawableColor(textView: TextView, colorRes: Int) {
    for (drawable in textView.compoundDrawables) {
        if (drawable != null) {
            drawable.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(textView.context, colorRes), PorterDuff.Mode.SRC_IN))
        }
    }
}

fun View.slideUp() {

    // Posting runs CollapseViewRunnable after work already queued on the view's handler, such as a
    // pending layout pass.
    this.post(CollapseViewRunnable(this))


}

fun View.slideDown() {
    visibility = View.VISIBLE
    val param = layoutParams
    param.height = 1
    layoutParams = param
    // Fixes the width to the screen width and leaves the height UNSPECIFIED, so measuredHeight is
    // the height the content needs at that width.
    measure(View.MeasureSpec.makeMeasureSpec(Resources.getSystem().displayMetrics.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    val finalHeight = measuredHeight
    // Animates integers from 1 to the measured height. HeightAnimatorListener gets each value
    // along with finalHeight and the same params object. With a 1 ms duration the expansion
    // finishes within about a frame.
    val valueAnimator: ValueAnimator = ObjectAnimator.ofInt(1, finalHeight)
    valueAnimator.addUpdateListener(HeightAnimatorListener(this,finalHeight,param))
    valueAnimator.duration = 1L
    valueAnimator.start()
}

fun Activity.startContentTypePdf(intent: Intent) {
    // Any exception from startActivity, including ActivityNotFoundException when no app handles
    // the intent, is caught and shown as a dialog instead of crashing.
    try {
        startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
        AlertDialog.Builder(this)
                .also {
                    it.setTitle(R.string.request_error)
                    it.setMessage(it.context.getText(R.string.you_dont_have_application_to_open_file_pdf_extension))
                }
                .let {
                    it.setPositiveButton(getString(R.string.close), null)
                    it.create().show()
                }

    }
}

fun Activity.isMaintenance(list: List<MaintenanceModule>, moduleNo: String): Boolean {
    Logger.d("Extension isMaintenance() ModuleNo $moduleNo")
    var res = false
    // findLast means that when several entries share the module number, the last one in the list
    // decides.
    val maintenance = list.findLast { maintenanceModule -> maintenanceModule.maintenanceModuleNo == moduleNo }
    if (maintenance != null) {
        // String.toBoolean is true only for "true" in any letter case. Other text, a null value or
        // no matching entry leaves the module open.
        res = maintenance.maintenanceModuleValue?.toBoolean() ?: false
    }
    // On true the non-cancelable dialog is already showing when the caller gets the result.
    if (res) {
        AlertDialog.Builder(this).let {
            it.setTitle(getString(R.string.maintenance))
            it.setMessage("")
            it.setCancelable(false)
            it.setPositiveButton(getString(R.string.close), MessageDialogListener(this, R.string.maintenance, "", NoOpActionListener()))
            it.create()
        }.show()

    }
    return res
}

/**
 * Results come back with request code 1 for the camera and 2 for the gallery. compress takes a
 * maximum size in kilobytes, and maxResultSize caps the image at 1080 by 1080 pixels. The crop
 * step runs before the result returns.
 */
fun Activity.openCamera(){
    ImagePicker.with(this)
        .crop()
        .provider(ImageProvider.CAMERA)
        .compress(1024)
        .maxResultSize(1080, 1080)
        .start(1)
}

/**
 * Uses the same request code 1 as openCamera, so the two results cannot be told apart by code;
 * only the crop step is dropped.
 */
fun Activity.openCameraNoCrop(){
    ImagePicker.with(this)
        .provider(ImageProvider.CAMERA)
        .compress(1024)
        .maxResultSize(1080, 1080)
        .start(1)
}

fun Activity.openGallery(){
    ImagePicker.with(this)
        .crop()
        .provider(ImageProvider.GALLERY)
        .compress(1024)
        .maxResultSize(1080, 1080)
        .start(2)
}


fun BigDecimal?.formatDecimal(): String {
    if (this == null) return "0"
    // "#.##" gives at most two fraction digits, no grouping and a dot separator whatever the
    // device locale, and DecimalFormat rounds HALF_EVEN. 1234.567 gives "1234.57", 2.50 gives
    // "2.5", and null gives "0".
    val decimalFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
    return decimalFormat.format(this)
}

fun String?.formatDecimalString(): String {
    // Null, empty or dot-first text gives an empty string, so ".5" becomes "". Other text goes
    // through toBigDecimal, which throws NumberFormatException on non-numbers. "3.14159" gives
    // "3.14".
    if (this==null || this.isEmpty())return ""
    if (this.substring(0,1)==".") return ""
    val decimalFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
    return decimalFormat.format(this.toBigDecimal())
}

/**
 * The currency code comes from the company stored as JSON under "MyCompany". "IDR" is used when
 * that code is null or empty. Currency.getInstance throws on an unknown code,
 * and BigDecimal(this) throws on text that is not a number. Grouping and decimal marks follow the
 * device's default locale, with at most two fraction digits. With "USD" on a US locale, "1234.5"
 * gives "USD 1,234.5".
 */
fun String.setCurrencyFormatSymbols(context: Context): String {
    val sharedPref = context.getSharedPreferences("co.evnero.bossemployee.SharedPref.FiveFour", Context.MODE_PRIVATE)
    val main = Gson()
    val company = main.fromJson(sharedPref.getString("MyCompany", null), Company::class.java)
    val bd = BigDecimal(this)
    val formatter = NumberFormat.getInstance() as DecimalFormat
    formatter.maximumFractionDigits = 2
    val symL = company.currencyID?:""
    val eng = Currency.getInstance(if (symL.isEmpty()) "IDR" else company.currencyID)
    formatter.currency = eng
    return eng.currencyCode + " " + formatter.format(bd)
}

/**
 * Input is milliseconds, and fractions of a second are dropped. 3723500 ms gives 3723 s: 1 hour,
 * then 123 s left gives 2 minutes and 3 seconds, so "01:02:03". Hours do not wrap at 24, so 100
 * hours prints "100".
 */
fun Long.formatDuration(): String {
    val d = this
    var h: Long

    var dif = d / 1000

    val jam = dif / 3600
    h = jam * 3600
    dif -= h

    val menit = dif / 60
    h = menit * 60
    dif -= h

    return "${jam.toInt().twoDigits()}:${menit.toInt().twoDigits()}:${dif.toInt().twoDigits()}"
}


/**
 * Pads with one leading zero below 10: 7 gives "07" and 12 gives "12".
 */
fun Int.twoDigits(): String {
    return if (this < 10) "0$this" else "$this"
}

/**
 * Uses the default locale's integer format, which groups digits and rounds HALF_EVEN. 1234.6 gives
 * "1,235" on a US locale, and 2.5 gives "2".
 */
fun Double.formatInteger(): String {
    val f = NumberFormat.getIntegerInstance()
    return f.format(this)

}

fun TextView.setUsed(context: Context, bold: Boolean) {
    // API 23 added setTextAppearance(int). Older releases need the deprecated overload that takes
    // a Context.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
        if (bold) setTextAppearance(R.style.FontNormalBoldPrimary) else setTextAppearance(R.style.FontNormalGray)
    } else {
        if (bold) setTextAppearance(context,R.style.FontNormalBoldPrimary) else setTextAppearance(context,R.style.FontNormalGray)
    }
}

/**
 * Input is seconds. Formatting in UTC keeps the device offset out, so the value reads as time
 * since midnight. 3661 gives "01:01:01", and 90000 wraps past a day to "01:00:00".
 */
fun Long.formatTimeOfDay(): String {
    val formatter = SimpleDateFormat("HH:mm:ss", Locale.US)
    formatter.timeZone = TimeZone.getTimeZone("UTC")
    val ld = this * 1000
    return formatter.format(ld)
}

//convert date no hour
fun String.convertDateMonthFormat(): String {
    val sd = Calendar.getInstance()
    val monthDate = SimpleDateFormat("dd MMM", Locale.US)
    // Reads fixed positions: the year from characters 0 to 3, the month from 5 and 6, the day from
    // 8 and 9. Input must start in yyyy-MM-dd form, and shorter text throws
    // StringIndexOutOfBoundsException. Calendar months count from 0, hence the minus one.
    sd.set(Calendar.YEAR, this.substring(0, 4).toInt())
    sd.set(Calendar.MONTH, this.substring(5, 7).toInt() - 1)
    sd.set(Calendar.DAY_OF_MONTH, this.substring(8, 10).toInt())
    return monthDate.format(sd.time)
}

//convert day date no hour
fun String.convertDateFormat(): String {
    val cal = Calendar.getInstance()
    val f = SimpleDateFormat("dd MMM yyyy", Locale.US)
    // The year, month and day slices come from the FeatureConfig ranges, so the accepted input
    // layout is set there. The month is shifted down by one for Calendar's zero-based months.
    cal[Calendar.YEAR] = this.substring(FeatureConfig.rangeFirst).toInt()
    cal[Calendar.MONTH] = this.substring(FeatureConfig.rangeSecond).toInt() - 1
    cal[Calendar.DAY_OF_MONTH] = this.substring(FeatureConfig.rangeThird).toInt()

    return f.format(cal.time)
}

fun String?.convertDateTimeLongFormat(): String {
    // Null or blank input gives "-" instead of throwing. Other text is sliced like
    // convertDateFormat, with hour and minute added, and shown with the full month name.
    if (this == null || this.isBlank()) {
        return "-"
    } else {
        val cal = Calendar.getInstance()
        val f = SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.US)
        cal[Calendar.YEAR] = this.substring(FeatureConfig.rangeFirst).toInt()
        cal[Calendar.MONTH] = this.substring(FeatureConfig.rangeSecond).toInt() - 1
        cal[Calendar.DAY_OF_MONTH] = this.substring(FeatureConfig.rangeThird).toInt()
        cal[Calendar.HOUR_OF_DAY] = this.substring(FeatureConfig.rangeFourth).toInt()
        cal[Calendar.MINUTE] = this.substring(FeatureConfig.rangeFifth).toInt()

        return f.format(cal.time)
    }
}

fun String.getMonth(): String {
    val sd = Calendar.getInstance()
    val monthDate = SimpleDateFormat("MMM", Locale.US)
    // Only the month is set; year and day keep today's values from Calendar.getInstance.
    sd[Calendar.MONTH] = this.substring(FeatureConfig.rangeSecond).toInt() - 1
    return monthDate.format(sd.time)

}

fun String.getDay(): String {
    val sd = Calendar.getInstance()

    val monthDate = SimpleDateFormat("dd", Locale.US)
    // Only the day is set; the current month and year are kept.
    sd[Calendar.DAY_OF_MONTH] = this.substring(FeatureConfig.rangeThird).toInt()
    return monthDate.format(sd.time)
}

//convert short date & time
fun String.convertDateTimeFormat(): String {
    val cal = Calendar.getInstance()
    val f = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US)
    cal[Calendar.YEAR] = this.substring(FeatureConfig.rangeFirst).toInt()
    cal[Calendar.MONTH] = this.substring(FeatureConfig.rangeSecond).toInt() - 1
    cal[Calendar.DAY_OF_MONTH] = this.substring(FeatureConfig.rangeThird).toInt()
    cal[Calendar.HOUR_OF_DAY] = this.substring(FeatureConfig.rangeFourth).toInt()
    cal[Calendar.MINUTE] = this.substring(FeatureConfig.rangeFifth).toInt()
    // Seconds are set, but the output pattern has no seconds field, so they never appear.
    cal[Calendar.SECOND] = this.substring(FeatureConfig.rangeSixth).toInt()
    return f.format(cal.time)
}

//convert day date no hour
fun String.convertDayDateFormat(activity: LocalizationActivity): String {
    val sd = Calendar.getInstance()
    // Weekday and month names follow the activity's configured locale, unlike the US-locale
    // formats above; EEEE gives the full weekday name.
    val monthDate = SimpleDateFormat("EEEE, dd MMM yyyy", activity.resources.configuration.locale)
    sd.set(Calendar.YEAR, this.substring(0, 4).toInt())
    sd.set(Calendar.MONTH, this.substring(5, 7).toInt() - 1)
    sd.set(Calendar.DAY_OF_MONTH, this.substring(8, 10).toInt())
    return monthDate.format(sd.time)

}

//convert day date no hour
fun String.convertShortDayDateFormat(activity: LocalizationActivity): String {
    val sd = Calendar.getInstance()
    // E gives the short weekday name in the activity's locale.
    val monthDate = SimpleDateFormat("E, dd MMM yyyy", activity.resources.configuration.locale)
    sd.set(Calendar.YEAR, this.substring(0, 4).toInt())
    sd.set(Calendar.MONTH, this.substring(5, 7).toInt() - 1)
    sd.set(Calendar.DAY_OF_MONTH, this.substring(8, 10).toInt())
    return monthDate.format(sd.time)

}

fun String.convertMonthYearFormat(): String {
    val sd = Calendar.getInstance()
    val monthDate = SimpleDateFormat("MMM yyyy", Locale.US)
    // Only the year and month are read, so the input needs at least seven characters.
    sd.set(Calendar.YEAR, this.substring(0, 4).toInt())
    sd.set(Calendar.MONTH, this.substring(5, 7).toInt() - 1)
    return monthDate.format(sd.time)

}

fun String.convertIsoDateFormat(): String {
    var res = this
    val sdf = SimpleDateFormat("dd MMM yyyy", Locale.US)
    val out = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    // Parses dd MMM yyyy text with English month abbreviations and writes yyyy-MM-dd. If parsing
    // fails, the exception is printed and the input comes back unchanged.
    try {
        val date = sdf.parse(this)
        res = out.format(date ?: "")
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return res
}



fun String?.formatDateLong(): String {
    if (this == null || this.isBlank()) {
        return "-"
    } else {
        val cal = Calendar.getInstance()
        val f = SimpleDateFormat("dd MMMM yyyy", Locale.US)
        // Same slicing as convertDateFormat, but the output uses the full month name.
        cal[Calendar.YEAR] = this.substring(FeatureConfig.rangeFirst).toInt()
        cal[Calendar.MONTH] = this.substring(FeatureConfig.rangeSecond).toInt() - 1
        cal[Calendar.DAY_OF_MONTH] = this.substring(FeatureConfig.rangeThird).toInt()

        return f.format(cal.time)
    }
}

// HH:mm:ss to HH:mm, the input is returned unchanged when it can't be parsed
fun String?.formatShortTime(): String? {
    val outputTime = SimpleDateFormat("HH:mm", Locale.ROOT)
    val inputTime = SimpleDateFormat("HH:mm:ss", Locale.ROOT)
    var res = this
    try {
        // A null input is tried as empty text, which fails to parse, so null comes back.
        val date = inputTime.parse(this ?: "")
        res = outputTime.format(date ?: "")
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return res

}


fun getAppComponent(context: Context): ImageRequestManager {
    // The cast assumes Glide hands out ImageRequestManager instances from its configured request
    // manager factory; any other RequestManager type makes it throw ClassCastException.
    return Glide.with(context) as ImageRequestManager
}

fun getRequestManager(fragment: FragmentActivity): ImageRequestManager {
    Objects.requireNonNull(
        fragment,
        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed)."
    )
    // Goes through the retriever for this activity, so the manager follows that activity's
    // lifecycle. The cast carries the same assumption as getAppComponent.
    return Glide.get(fragment).requestManagerRetriever.get(fragment) as ImageRequestManager
}

fun getFragmentComponent(fragment: Fragment): ImageRequestManager {
    // Ties the request manager to the fragment's lifecycle, with the same cast assumption.
    return Glide.with(fragment) as ImageRequestManager
}

@JvmName("getAppComponentOf")
fun Context.getAppComponent(): ImageRequestManager = getAppComponent(this)

@JvmName("getRequestManagerOf")
fun FragmentActivity.getRequestManager(): ImageRequestManager = getRequestManager(this)

@JvmName("getFragmentComponentOf")
fun Fragment.getFragmentComponent(): ImageRequestManager = getFragmentComponent(this)

/**
 * Scales by the display density: 16 dp at density 2.0 gives 32 px.
 */
fun Float.dpToPx(context: Context): Float {
    val metrics: DisplayMetrics = context.resources.displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, metrics)
}

fun Context.dpToPxInt(dp: Int): Int {
    val metrics: DisplayMetrics = resources.displayMetrics
    // toInt truncates: 3 dp at density 1.5 is 4.5 and comes back as 4.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics).toInt()
}

fun Context.color(colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)

}

fun Context.drawable(resId: Int): Drawable? {
    return getDrawable(resId)
}

fun Context.resolveThemeAttribute(attribute: String): Int {
    val typedValue = TypedValue()
    val theme = theme ?: return -1
    // The attribute is looked up by name among the app package's attr resources. A result of 0
    // means no such name and returns -1 from inside the also block, before anything is resolved.
    if (resources.getIdentifier(attribute, "attr", packageName).also {
            if (it == 0) {
                return -1
            }
            theme.resolveAttribute(it, typedValue, true)
        } == 0) {
        return -1
    }
    // resolveAttribute follows references, and its result is not checked. If the theme lacks the
    // attribute, the untouched TypedValue gives 0. For a colour attribute the data is the ARGB
    // int.
    return typedValue.data
}

/**
 * Mixes two ARGB colours: ratio 0 gives startColor and 1 gives endColor. RGB is decoded to linear
 * light, mixed, then encoded back. Black and white at 0.5 mix to linear 0.5, which encodes to
 * 0.7354; times 255 that is 187.5, rounded to 188, so the result is 0xFFBCBCBC rather than the
 * 0xFF808080 a plain sRGB mix gives.
 */
fun blendColors(ratio: Float, startColor: Int, endColor: Int): Int {
    // Equal colours return unchanged, which avoids rounding drift from the conversion round trip.
    if (startColor == endColor) {
        return startColor
    }
    // Masking with 0xff after the arithmetic shift drops the sign bits, so an alpha of 255 reads
    // as 255, not -1.
    val startA = (startColor shr 24 and 0xff) / 255f
    val startR = toLinear((startColor shr 16 and 0xff) / 255f)
    val startG = toLinear((startColor shr 8 and 0xff) / 255f)
    val startB = toLinear((startColor and 0xff) / 255f)
    val endR = toLinear((endColor shr 16 and 0xff) / 255f)
    val endG = toLinear((endColor shr 8 and 0xff) / 255f)
    val endB = toLinear((endColor and 0xff) / 255f)
    // alpha is blended as is, color channels in linear space
    val a = lerp(startA, (endColor shr 24 and 0xff) / 255f, ratio)
    val r = lerp(startR, endR, ratio)
    val g = lerp(startG, endG, ratio)
    val b = lerp(startB, endB, ratio)
    val red = toSrgb(r) * 255f
    val green = toSrgb(g) * 255f
    val blue = toSrgb(b) * 255f
    // Each channel is rounded back to 0..255 and packed as ARGB. An alpha of 255 shifted left by
    // 24 sets the sign bit, which is the usual form of opaque colour ints.
    return (Math.round(a * 255f) shl 24) or (Math.round(red) shl 16) or (Math.round(green) shl 8) or Math.round(blue)
}

fun toLinear(component: Float): Float {
    // sRGB decoding: values up to 0.04045 use the linear segment and higher ones the 2.4 power
    // curve, so 0.5 maps to about 0.214.
    return if (component <= 0.04045f) component / 12.92f else ((component + 0.055f) / 1.055f).pow(
        2.4f
    )
}

fun clamp(v: Float, max: Float, min: Float): Float {
    // Parameters are value, then max, then min: clamp(5f, 3f, 0f) returns 3 and clamp(-1f, 3f, 0f)
    // returns 0.
    return Math.min(Math.max(v, min), max)
}

fun toSrgb(component: Float): Float {
    // Inverse of toLinear: 0.41666666 is 1/2.4, and values up to 0.0031308 use the linear segment.
    return if (component <= 0.0031308f) component * 12.92f else (Math.pow(component.toDouble(), 0.41666666f.toDouble()) * 1.055f - 0.055f).toFloat()
}

/**
 * Asks each parser in list order and returns the first answer that is not UNKNOWN. An empty list
 * or all-UNKNOWN answers give UNKNOWN.
 */
fun findImageType(parsers: List<ImageHeaderParser>, typeParser: (ImageHeaderParser) -> ImageHeaderParser.ImageType): ImageHeaderParser.ImageType {
    var i = 0
    val size = parsers.size

    while (true) {
        if (i >= size) {
            return ImageHeaderParser.ImageType.UNKNOWN
        }

        val type = typeParser(parsers[i])
        if (type != ImageHeaderParser.ImageType.UNKNOWN) {
            return type
        }
        ++i
    }
}

private fun lerp(startValue: Float, endValue: Float, fraction: Float): Float {
    return startValue + fraction * (endValue - startValue)
}

fun isMediaStoreUri(uri: Uri?): Boolean {
    return uri != null && ("content" == uri.scheme) && ("media" == uri.authority)
}

fun initLogger(context: Context) {
    Logger.addLogAdapter(AndroidLogAdapter())
    Logger.clearLogAdapters()

    // Logcat output uses the pretty format with thread info and five stack frames after skipping
    // three, under the tag LogDevice.
    val formatStrategy = PrettyFormatStrategy.newBuilder()
    formatStrategy.showThreadInfo(true)
    formatStrategy.methodCount(5)
    formatStrategy.methodOffset(3)
    formatStrategy.tag("LogDevice")
    formatStrategy.logStrategy(LogcatLogStrategy())
    Logger.addLogAdapter(AndroidLogAdapter(formatStrategy.build()))

    // Logger hands each message to every registered adapter whose isLoggable accepts it, so this
    // adapter runs alongside the logcat and disk ones.
    Logger.addLogAdapter(AppLogAdapter())

    // Log files go in a "log" directory under the app-specific external files folder, created when
    // missing; mkdir creates only that last directory.
    val file = File(context.getExternalFilesDir("looger"), "log")
    if (!file.exists()) {
        file.mkdir()
    }

    val csvBuilder = CsvFormatStrategy.newBuilder()
    csvBuilder.tag("tag")
    // DiskLogWriteHandler gets the folder path, the base name "log" and 512000 as its size
    // argument.
    csvBuilder.logStrategy(DiskLogStrategy(DiskLogWriteHandler(file.absolutePath, "log", 512000)))
    csvBuilder.date(Date())
    // CSV timestamps use the pattern yyyy.MM.dd HH:mm:ss.SSS with a UK locale.
    csvBuilder.dateFormat(SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK))

    // AcceptingHandler receives the log folder and the built CSV format strategy.
    Logger.addLogAdapter(AcceptingHandler(file, csvBuilder.build()))

}

fun getImageType(parsers: List<ImageHeaderParser>, `is`: InputStream?, byteArrayPool: ArrayPool,): ImageHeaderParser.ImageType {
    val res: ImageHeaderParser.ImageType = if (`is` == null) {
        ImageHeaderParser.ImageType.UNKNOWN
    } else {
        var `is2` = `is`
        // Parsers read ahead, so the stream must support mark and reset. Streams without them are
        // wrapped in Glide's pooled buffered stream.
        if (!`is2`.markSupported()) {
            `is2` = (RecyclableBufferedInputStream(`is`, byteArrayPool))
        }

        // The mark's read limit is 5242880 bytes; a parser reading past it can make reset fail
        // with an IOException.
        `is2`.mark(5242880)
        // reset runs in finally after each parser, even one that throws, so the next parser starts
        // at the marked position.
        findImageType(parsers) { parser -> try { parser.getType(`is2`) } finally { `is2`.reset() } }
    }

    return res
}

fun isValidImageSize(width: Int, height: Int): Boolean {
    // Int.MIN_VALUE marks an unknown dimension and fails the check. Otherwise both sides must fit
    // within 512 by 384, so 512x384 passes and 513x100 fails.
    val eligible = width != Int.MIN_VALUE && height != Int.MIN_VALUE
    val res = if (!eligible) {
        false
    } else if (width <= 512 && height <= 384) {
        true
    } else false

    return res
}

/**
 * -1 means a parser found no orientation. The first other value wins, and an empty list gives -1.
 */
fun parseOrientation(parsers: List<ImageHeaderParser>, reader: (ImageHeaderParser) -> Int, ): Int {
    var i = 0
    val size = parsers.size

    while (true) {
        if (i >= size) {
            return -1
        }

        val orientation = reader(parsers[i])
        if (orientation != -1) {
            return orientation
        }
        ++i
    }
}

/**
 * Same mark and reset handling as getImageType; a null stream gives -1.
 */
fun getImageOrientation(parsers: List<ImageHeaderParser>, `is`: InputStream?, byteArrayPool: ArrayPool): Int {
    if (`is` == null) {
        return -1
    } else {
        var `is2` = `is`
        if (!`is2`.markSupported()) {
            `is2` = RecyclableBufferedInputStream(`is`, byteArrayPool)
        }

        `is2`.mark(5242880)
        return parseOrientation(parsers) { parser -> try { parser.getOrientation(`is2`, byteArrayPool) } finally { `is2`.reset() } }
    }
}

/**
 * Keyframes are read with a scale of 1, so values are not multiplied by screen density.
 * valueParser is typed Any, and the keyframe type T is not checked against it.
 */
fun <T> parseAnimatedValues(reader: JsonReader, composition: LottieComposition, valueParser: Any): List<Keyframe<T>> {
    return KeyframesParserAccess.parse(reader, composition, 1f, valueParser)
}

/**
 * Builds integer keyframes through IntegerParser and wraps them as AnimatableIntegerValue.
 */
fun parseFloatKeyframes(reader: JsonReader, composition: LottieComposition): AnimatableIntegerValue {
    return AnimatableIntegerValue((parseAnimatedValues((reader), (composition), IntegerParser.INSTANCE)))
}

fun parseScalarKeyframes(reader: JsonReader, composition: LottieComposition): AnimatableFloatValue {
    // Passes scaleDp as true, so AnimatableValueParser.parseFloat multiplies the values by the
    // screen density.
    return parseScaledKeyframes(reader,composition,true)
}

fun parseScaledKeyframes(reader: JsonReader, composition: LottieComposition, scaleDp: Boolean): AnimatableFloatValue {
    val res = AnimatableValueParser.parseFloat(reader, composition, scaleDp)
    return res
}

/**
 * Colour keyframes are read with scale 1 through ColorParser.
 */
fun parseColorKeyframes(reader: JsonReader, composition: LottieComposition): AnimatableColorValue {
    return AnimatableColorValue((parseAnimatedValues((reader), (composition), ColorParser.INSTANCE)))
}

fun parseTextKeyframes(reader: JsonReader, composition: LottieComposition): AnimatableTextFrame {
    // Text keyframes are scaled by Utils.dpScale(), unlike the colour and integer ones.
    return AnimatableTextFrame((KeyframesParserAccess.parse(reader, composition, Utils.dpScale(), DocumentDataParser.INSTANCE)))
}

/**
 * Short-duration toast; the Int overload below takes a string resource id.
 */
fun Activity.toast(msg:String){
    Toast.makeText(this,msg,Toast.LENGTH_SHORT).show()
}

fun Activity.toast(resource:Int){
    Toast.makeText(this,resource,Toast.LENGTH_SHORT).show()
}

/**
 * Throws IllegalArgumentException with msg when the condition is false, like Kotlin's require but
 * with the message built before the check.
 */
fun requireArgument(condition: Boolean, msg: String) {
    if (!condition) {
        throw IllegalArgumentException(msg);
    }
}

/**
 * Requires min < mid < max strictly, so equal values throw too. For 1, 1, 3 the first check fails;
 * for 1, 3, 3 the second does.
 */
fun checkZoomLevels(minZoom: Float, midZoom: Float, maxZoom: Float) {
    if (minZoom >= midZoom) {
        throw IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value");
    } else if (midZoom >= maxZoom) {
        throw IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value");
    }
}

fun Activity.hiddenKeyboard(){
    // Sets the window's soft-input state flag instead of calling InputMethodManager, so it governs
    // the keyboard state when the window gets focus.
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
}

/**
 * Makes each link's text, found in order in the current text, a clickable span that calls its
 * listener. The caller sets a LinkMovementMethod, without which the spans do not respond to taps.
 */
fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)
    var startIndexOfLink = -1
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = textPaint.linkColor
                textPaint.isUnderlineText = true
            }

            override fun onClick(view: View) {
                // Collapsing the selection to 0 and invalidating clears the highlight left on the
                // tapped span. The cast holds because setText below stores the text as SPANNABLE.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }
        }
        // Each search starts one past the previous match, so repeated link texts claim successive
        // occurrences. For "a and a" with two links "a", they get indices 0 and 6. A missing link
        // leaves -1, so the next search restarts at 0.
        startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)
        if (startIndexOfLink == -1) continue
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}
