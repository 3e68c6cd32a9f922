/*
 * Static helpers with no state of their own that build and show AppCompat alert dialogs, look up
 * and update views, assemble strings, format dates and write log lines. Many methods take extra
 * String arguments that are used only as names or labels for Kotlin's Intrinsics null checks,
 * which throw when the checked value is null. Dialogs are made in two steps: a newAlertDialog
 * method creates a builder titled from a resource id, then a show method adds one button, creates
 * the dialog and shows it. Methods that take a StringBuilder append to the caller's builder, so
 * its earlier contents stay in front and every call adds more.
 */
package app.util.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.assessment.ui.AddCardFragment;
import app.assessment.ui.AddTaskFragment;
import app.ext.AppExtensionsKt;
import app.ext.DateFormatExtensionsKt;
import app.feature.config.DualActionListener;
import app.feature.config.IntPairDialogListener;
import app.filesharing.ui.FileListFragment;
import app.trip.TripFragment;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.Employee;
import co.evnero.bossemployee.data.response.SystemFilesDetails;
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType;
import co.evnero.bossemployee.module.crm.leadcompany.LeadCompanyDetailsActivity;
import co.evnero.bossemployee.module.crm.leaddetails.basicinfo.LeadInfoActivity;
import co.evnero.bossemployee.module.filesharing.FileInfoActivity;
import co.evnero.bossemployee.module.history.trip.TripHistoryMapActivity;
import co.evnero.bossemployee.module.invoice.InvoiceManageActivity;
import co.evnero.bossemployee.module.settings.reminder.ReminderActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.xw.repo.XEditText;

import androidx.fragment.app.FragmentActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import org.xmlpull.v1.XmlPullParser;

import retrofit2.Call;

import unnamed.DialogActionListener;
import unnamed.LeadCompanyClickListener2;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

/**
 * Small shared helpers for building dialogs, touching views and assembling strings.
 */
public class AppUiUtils {

    /**
     * The resource id becomes the dialog title, not a message body. No buttons are set, so a show
     * method or the caller must add them before the dialog is created.
     */
    public static AlertDialog.Builder newAlertDialogWithMessage(Context context, int messageResId) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(messageResId);
        return dialogBuilder;
    }

    /**
     * The builder is built on hostContext, so the dialog uses its theme and window. appContext
     * only goes to Intrinsics.checkNotNullParameter.
     */
    public static AlertDialog.Builder newAlertDialogWithContext(Context appContext, String param1, String param2, String param3, Context hostContext, int messageResId) {
        // Throws if appContext is null and uses param1 as the parameter name in the exception
        // text.
        Intrinsics.checkNotNullParameter(appContext, param1);
        // The same check is applied to param2, with param3 as its name.
        Intrinsics.checkNotNullParameter(param2, param3);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(hostContext);
        dialogBuilder.setTitle(messageResId);
        return dialogBuilder;
    }

    /**
     * An activity is a Context, so the builder takes the host's theme directly and needs no extra
     * null check.
     */
    public static AlertDialog.Builder newAlertDialogFromHost(FragmentActivity host, int messageResId) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(host);
        dialogBuilder.setTitle(messageResId);
        return dialogBuilder;
    }

    /**
     * The dialog is built on hostActivity, and invoiceManageActivity only goes to Intrinsics.checkNotNullParameter.
     */
    public static AlertDialog.Builder newInvoiceAlertDialog(InvoiceManageActivity invoiceManageActivity, String param1, InvoiceManageActivity hostActivity, int messageResId) {
        // Throws if invoiceManageActivity is null. param1 is the name used in the message.
        Intrinsics.checkNotNullParameter(invoiceManageActivity, param1);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(hostActivity);
        dialogBuilder.setTitle(messageResId);
        return dialogBuilder;
    }

    /**
     * The button settings stay on the builder's params, so reusing the builder carries them into
     * later dialogs. The dialog is shown here and no handle is returned, so callers cannot dismiss
     * it later.
     * Despite the name, the button set here is the negative one: callers set "yes" as the positive
     * button first and pass the "no" text here.
     */
    public static void showDialogWithPositiveButton(AlertDialog.Builder dialogBuilder, String positiveText, DialogActionListener listener) {
        dialogBuilder.setNegativeButton(positiveText, listener);
        // create() reads the params gathered so far, so a button added to the builder after this
        // line would not appear in this dialog.
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Same as the positive variant: the params stay on the builder and no dialog handle is
     * returned.
     * Despite the name, the button set here is the positive one (callers pass "close").
     */
    public static void showDialogWithNegativeButton(AlertDialog.Builder dialogBuilder, String negativeText, IntPairDialogListener listener) {
        // The same create-then-show order as the method above applies here.
        dialogBuilder.setPositiveButton(negativeText, listener);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * The int is converted by string concatenation, so ("Page ", 3, "/") gives "Page 3/".
     */
    public static String concatWithInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * The inflater comes from viewGroup's context. When attachToRoot is true and parent is not
     * null, LayoutInflater returns parent itself rather than the inflated view.
     */
    public static View inflateLayout(ViewGroup viewGroup, String param1, int layoutResId, ViewGroup parent, boolean attachToRoot) {
        Intrinsics.checkNotNullParameter(viewGroup, param1);
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, parent, attachToRoot);
    }

    public static String concatWithTwoInts(String prefix, int value1, String middle, int value2) {
        return prefix + value1 + middle + value2;
    }

    /**
     * A set ignores duplicates, so the items "a", "a", "b", "c" grow the set by at most three
     * entries.
     */
    public static void addAllToSet(HashSet targetSet, String item1, String item2, String item3, String item4) {
        targetSet.add(item1);
        targetSet.add(item2);
        targetSet.add(item3);
        targetSet.add(item4);
    }

    /**
     * A negative value keeps its sign: ("id", -4) gives "id-4".
     */
    public static String concatWithLong(String prefix, long value) {
        return prefix + value;
    }

    /**
     * Lowercasing uses langLocale, and locale is only passed to Intrinsics.checkNotNullExpressionValue. The locale matters:
     * "I" becomes dotless "ı" under Turkish. The view shows the whole builder, including anything
     * appended before this call.
     */
    public static void appendLowerCaseToView(Locale locale, String param1, String text, Locale langLocale, String param3, StringBuilder stringBuilder, TextView textView) {
        Intrinsics.checkNotNullExpressionValue(locale, param1);
        // Lowercasing uses langLocale only, so the same text can give different results under
        // different language locales.
        String lowerCase = text.toLowerCase(langLocale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, param3);
        stringBuilder.append(lowerCase);
        textView.setText(stringBuilder.toString());
    }

    /**
     * The Uri is added through its toString(). A null uri is concatenated as the text "null".
     */
    public static String concatWithUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    /**
     * Only the throwable is printed, and requestBodyDocument is only passed to Intrinsics.checkNotNullParameter.
     */
    public static void printThrowable(Call<?> requestBodyDocument, String documentDescription, Throwable throwable, String throwableMessage) {
        Intrinsics.checkNotNullParameter(requestBodyDocument, documentDescription);
        Intrinsics.checkNotNullParameter(throwable, throwableMessage);
        // The stack trace goes to standard error through printStackTrace, not through
        // android.util.Log.
        throwable.printStackTrace();
    }

    /**
     * The fragment is added through its toString(). A null fragment becomes "null".
     */
    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    /**
     * isBlank is true for empty text and for text made only of whitespace, so "  " counts as
     * blank.
     */
    public static boolean isTextViewBlank(TextView textView, String param1, String param2) {
        Intrinsics.checkNotNullExpressionValue(textView, param1);
        CharSequence text = textView.getText();
        Intrinsics.checkNotNullExpressionValue(text, param2);
        return StringsKt.isBlank(text);
    }

    /**
     * Either argument, if null, is concatenated as "null".
     */
    public static String concatStrings(String str1, String str2) {
        return str1 + str2;
    }

    public static boolean isTransactionTypeEqual(CashFlowTransactionType cashFlowTransactionType, String transactionType) {
        // Compares the string with the text form of getValue(). A value of 2 matches "2" but not
        // "02" or " 2", and a null transactionType gives false instead of throwing.
        return Intrinsics.areEqual(transactionType, String.valueOf(cashFlowTransactionType.getValue()));
    }

    // Substring of the source text from the given begin index up to the index found for the search text.
    public static String substringBetweenIndexes(String sourceText, String startText, int endOffset, boolean includeDelimiter, int startIndex, int endIndex, String result) {
        // endIndex is the begin index of the substring, and the value returned by lastIndexOf is its
        // end. String.substring throws StringIndexOutOfBoundsException if that end is before
        // endIndex or past the string length.
        String substring = sourceText.substring(endIndex, StringsKt.lastIndexOf(sourceText, startText, (startIndex & 2) != 0 ? StringsKt.getLastIndex(sourceText) : endOffset, (startIndex & 4) == 0 && includeDelimiter));
        // How the flag bits work: with bit 2 set in startIndex, the search starts from the last
        // index. For example, with sourceText "a/b/c", startText "/", flags 2 and endIndex 0,
        // lastIndexOf gives 3 and the result is "a/b". Bit 4 forces case-sensitive matching
        // whatever includeDelimiter says.
        Intrinsics.checkNotNullExpressionValue(substring, result);
        return substring;
    }

    /**
     * Blankness is tested on the XEditText's getTextTrimmed() result, after that result passes its
     * own null check.
     */
    public static boolean isEditTextBlank(XEditText xEditText, String param1, String param2) {
        Intrinsics.checkNotNullExpressionValue(xEditText, param1);
        String textTrimmed = xEditText.getTextTrimmed();
        Intrinsics.checkNotNullExpressionValue(textTrimmed, param2);
        return StringsKt.isBlank(textTrimmed);
    }

    /**
     * Plain left-to-right concatenation. A null part becomes "null".
     */
    public static String concatThreeStrings(String prefix, String middle, String suffix) {
        return prefix + middle + suffix;
    }

    /**
     * relativeLayout is made visible, and parentView is only passed to Intrinsics.checkNotNullExpressionValue. The returned
     * view is looked up by id on the activity, not inside relativeLayout.
     */
    public static View getLeadCompanyView(RelativeLayout parentView, String param1, RelativeLayout relativeLayout, LeadCompanyDetailsActivity leadCompanyDetailsActivity, int viewId) {
        Intrinsics.checkNotNullExpressionValue(parentView, param1);
        // relativeLayout is made visible before the lookup, so the two steps happen together on
        // every call.
        AppExtensionsKt.setVisible(relativeLayout);
        return leadCompanyDetailsActivity.findCachedViewById(viewId);
    }

    /**
     * The hash covers the builder's whole content after the append, not just the method name.
     * "Foo." followed by "bar" hashes "Foo.bar", and String.hashCode may be negative.
     */
    public static int hashMethodName(StackTraceElement stackTraceElement, StringBuilder stringBuilder) {
        stringBuilder.append(stackTraceElement.getMethodName());
        return stringBuilder.toString().hashCode();
    }

    /**
     * The Type is added through its toString().
     */
    public static String concatWithType(String prefix, Type typeValue) {
        return prefix + typeValue;
    }

    /**
     * Returns the builder's full text. The builder keeps the appended value and suffix, so a
     * second call on the same builder repeats them after the first.
     */
    public static String appendIntAndString(StringBuilder stringBuilder, int value, String suffix) {
        stringBuilder.append(value);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    /**
     * Both parts stay in the caller's builder after the text is returned.
     */
    public static String appendTwoStrings(StringBuilder stringBuilder, String part1, String part2) {
        stringBuilder.append(part1);
        stringBuilder.append(part2);
        return stringBuilder.toString();
    }

    /**
     * Both here and in the two-part variant, null parts are appended as "null".
     */
    public static String appendThreeStrings(StringBuilder stringBuilder, String part1, String part2, String part3) {
        stringBuilder.append(part1);
        stringBuilder.append(part2);
        stringBuilder.append(part3);
        return stringBuilder.toString();
    }

    public static String formatCurrentDate(SimpleDateFormat simpleDateFormat, String date) {
        // The current moment is formatted in the formatter's own time zone and pattern.
        String formattedDate = simpleDateFormat.format(new Date());
        Intrinsics.checkNotNullExpressionValue(formattedDate, date);
        return formattedDate;
    }

    public static String formatCalendarWithPattern(Calendar calendar, String param1, SimpleDateFormat simpleDateFormat, String datePattern) {
        Intrinsics.checkNotNullExpressionValue(calendar, param1);
        // getTime() gives an instant that is formatted in simpleDateFormat's time zone, not the
        // calendar's. A calendar set in another zone can therefore print a different hour or day.
        String formattedDate = simpleDateFormat.format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(formattedDate, datePattern);
        return formattedDate;
    }

    public static String formatCalendarDate(Calendar calendar, DateFormat dateFormat, String localeString) {
        // As above, the output follows dateFormat's time zone, not the calendar's.
        String formattedDate = dateFormat.format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(formattedDate, localeString);
        return formattedDate;
    }

    public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder stringBuilder, String suffix) {
        // getPositionDescription gives text about where the parser currently is, which suits error
        // messages.
        stringBuilder.append(xmlPullParser.getPositionDescription());
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static String formatWithArgs(Object[] args, int formatMode, String template, String resultLabel) {
        // Arrays.copyOf cuts or pads the arguments to formatMode entries. With three args and
        // formatMode 2, only the first two are passed. With formatMode 4, a null is added and
        // prints as "null" if the template uses it. A negative formatMode throws
        // NegativeArraySizeException, and a template needing more args than are passed throws
        // MissingFormatArgumentException.
        String formatted = String.format(template, Arrays.copyOf(args, formatMode));
        Intrinsics.checkNotNullExpressionValue(formatted, resultLabel);
        return formatted;
    }

    public static StringBuilder newStringBuilderWithChar(char charValue) {
        // The char overload appends the character itself, not its numeric code.
        return new StringBuilder().append(charValue);
    }

    public static int lengthPlusInt(String javaString, int offset) {
        // String.valueOf turns a null string into "null", so (null, 10) returns 14 rather than
        // throwing. ("abc", 2) returns 5.
        return String.valueOf(javaString).length() + offset;
    }

    public static StringBuilder newStringBuilderWithParts(int initialLength, String part1, String part2, String part3, String part4) {
        // initialLength only sets the starting capacity. The builder grows if the parts are longer
        // and stays empty of padding if they are shorter.
        StringBuilder stringBuilder = new StringBuilder(initialLength);
        stringBuilder.append(part1);
        stringBuilder.append(part2);
        stringBuilder.append(part3);
        stringBuilder.append(part4);
        return stringBuilder;
    }

    public static StringBuilder newEmptyStringBuilder(TextView textView, String param1) {
        // textView is only checked for null, and the builder starts empty.
        Intrinsics.checkNotNullExpressionValue(textView, param1);
        return new StringBuilder();
    }

    public static StringBuilder newStringBuilderWithText(TextView textView, String param1, String text) {
        Intrinsics.checkNotNullExpressionValue(textView, param1);
        // The check runs first, so a null textView throws before any builder is made.
        return new StringBuilder().append(text);
    }

    public static StringBuilder newStringBuilderFrom(String kotlinString) {
        // A null string is appended as "null".
        return new StringBuilder().append(kotlinString);
    }

    public static StringBuilder newStringBuilderFromIntParts(String part1, int intValue, String part2) {
        // ("(", 3, ")") gives "(3)".
        return new StringBuilder().append(part1).append(intValue).append(part2);
    }

    public static StringBuilder newStringBuilderFromMixedParts(String prefix, int intValue, String middle, int intValue2, String suffix) {
        // ("", 2, "x", 3, "") gives "2x3".
        return new StringBuilder().append(prefix).append(intValue).append(middle).append(intValue2).append(suffix);
    }

    public static float interpolateFloat(float endValue, float startValue, float fraction, float offset) {
        // offset is added, not startValue. With end 10, start 2, fraction 0.5 and offset 2, the
        // result is 0.5 * 8 + 2 = 6. Passing startValue as offset gives plain linear
        // interpolation.
        return fraction * (endValue - startValue) + offset;
    }

    public static StringBuilder newStringBuilderOfTwo(String param1, String param2) {
        // Nulls are appended as "null".
        return new StringBuilder().append(param1).append(param2);
    }

    public static int appendIntSum(int value1, int value2, StringBuilder stringBuilder, String suffix) {
        // The sum wraps on int overflow, so Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
        int sum = value1 + value2;
        stringBuilder.append(sum);
        stringBuilder.append(suffix);
        // Returns the sum, not the builder's text.
        return sum;
    }

    public static StringBuilder newStringBuilderOfThree(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static View getLeadInfoView(RelativeLayout parentView, String param1, RelativeLayout relativeLayout, LeadInfoActivity leadInfoActivity, int viewId) {
        // Same sequence as getLeadCompanyView: check, make relativeLayout visible, then look up
        // viewId on the activity.
        Intrinsics.checkNotNullExpressionValue(parentView, param1);
        AppExtensionsKt.setVisible(relativeLayout);
        return leadInfoActivity.findCachedViewById(viewId);
    }

    public static StringBuilder newStringBuilderOfFive(String param1, String param2, String param3, String param4, String param5) {
        // Appends the five parts in argument order.
        return new StringBuilder().append(param1).append(param2).append(param3).append(param4).append(param5);
    }

    public static View getReminderView(TextView textView, String param1, TextView secondTextView, ReminderActivity reminderActivity, boolean isVisible, int viewId) {
        Intrinsics.checkNotNullExpressionValue(textView, param1);
        // The visibility change on secondTextView happens before the lookup, and the returned view
        // comes from the activity, not from either text view.
        AppExtensionsKt.setUsed(secondTextView, reminderActivity, isVisible);
        return reminderActivity.findCachedViewById(viewId);
    }

    /**
     * Only javaValue is parsed, and decimalValue is only passed to Intrinsics.checkNotNull. A malformed
     * javaValue throws NumberFormatException.
     */
    public static BigDecimal parseBigDecimal(String decimalValue, String javaValue) {
        Intrinsics.checkNotNull(decimalValue);
        // BigDecimal keeps the scale of the text, so "1.50" and "1.5" are not equal by equals()
        // but compare as 0.
        return new BigDecimal(javaValue);
    }

    public static View setTextFromResource(TextView textView, String param1, FileInfoActivity fileInfoActivity, int stringResId, int viewId) {
        Intrinsics.checkNotNullExpressionValue(textView, param1);
        // getString resolves the resource in the activity's current configuration. The view lookup
        // below is separate from textView.
        textView.setText(fileInfoActivity.getString(stringResId));
        return fileInfoActivity.findCachedViewById(viewId);
    }

    public static Context getProviderContext(FileListFragment fileListFragment, String param1, String param2) {
        // requireContext throws IllegalStateException when the fragment is not attached to a host.
        Context context = fileListFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, param1);
        // Both checks apply to the same context, each under its own label.
        Intrinsics.checkNotNullParameter(context, param2);
        return context;
    }

    public static View setCardVisibilityAndGetView(CardView cardView, String param1, int visibility, LeadCompanyDetailsActivity leadCompanyDetailsActivity, int viewId) {
        Intrinsics.checkNotNullExpressionValue(cardView, param1);
        // visibility takes View.VISIBLE, View.INVISIBLE or View.GONE.
        cardView.setVisibility(visibility);
        return leadCompanyDetailsActivity.findCachedViewById(viewId);
    }

    public static ArrayList putAndCreateList(int key, HashMap hashMap, ArrayList arrayList, int capacity, String item) {
        // The key is boxed to an Integer, and any list already stored under it is replaced.
        hashMap.put(key, arrayList);
        // capacity is only the initial capacity. The returned list holds just item.
        ArrayList newList = new ArrayList(capacity);
        newList.add(item);
        return newList;
    }

    public static View setTextColorFromResource(TripHistoryMapActivity tripHistoryMapActivity, int colorResId, TextView textView, int viewId) {
        // The color is resolved through the activity before the unrelated view lookup.
        textView.setTextColor(AppExtensionsKt.color(tripHistoryMapActivity, colorResId));
        return tripHistoryMapActivity.findCachedViewById(viewId);
    }

    public static ArrayList addAndCreateList(ArrayList arrayList, String item, int key, HashMap hashMap, ArrayList newValue, int capacity) {
        // item goes into the old list and newValue into the map. The list returned is new and
        // empty.
        arrayList.add(item);
        hashMap.put(key, newValue);
        ArrayList newList = new ArrayList(capacity);
        return newList;
    }

    public static View findViewInFragment(AddCardFragment addCardFragment, String param1, int viewId) {
        // requireView throws IllegalStateException when the fragment has no view, that is before
        // its view is created or after it is destroyed.
        View view = addCardFragment.requireView();
        Intrinsics.checkNotNullExpressionValue(view, param1);
        // findViewById returns null when no view with that id exists in the fragment's tree.
        return view.findViewById(viewId);
    }

    public static List getListItemAtOffset(ListIterator listIterator, int offset, List sourceList) {
        // Returns a prefix of sourceText, not a single item. With nextIndex 2 and offset 1, the
        // first three elements come back. A count past the size gives the whole list, and a
        // negative count throws IllegalArgumentException.
        return CollectionsKt.take(sourceList, listIterator.nextIndex() + offset);
    }

    public static View findViewInFragmentAlt(AddTaskFragment addTaskFragment, String param1, int viewId) {
        View view = addTaskFragment.requireView();
        Intrinsics.checkNotNullExpressionValue(view, param1);
        return view.findViewById(viewId);
    }

    public static void setClickListenerOn(int position, LeadCompanyDetailsActivity leadCompanyDetailsActivity, ImageView action) {
        // Each call makes a new listener that replaces any earlier click listener on the view.
        LeadCompanyClickListener2 listener = new LeadCompanyClickListener2(position, leadCompanyDetailsActivity);
        action.setOnClickListener(listener);
    }

    public static void logWarning(int capacity, String prefix, String message, String tag) {
        // capacity only sizes the builder. The logged text is prefix followed by message.
        StringBuilder dataValues = new StringBuilder(capacity);
        dataValues.append(prefix);
        dataValues.append(message);
        Log.w(tag, dataValues.toString());
    }

    public static void logWarningWithTag(int capacity, String prefix, String message, String suffix, String tag) {
        // The logged text is prefix, message and suffix in that order.
        StringBuilder dataValues = new StringBuilder(capacity);
        dataValues.append(prefix);
        dataValues.append(message);
        dataValues.append(suffix);
        Log.w(tag, dataValues.toString());
    }

    public static void setTextResource(TextView textView, String param1, FileInfoActivity fileInfoActivity, int stringResId) {
        Intrinsics.checkNotNullExpressionValue(textView, param1);
        // Same as setTextFromResource, without the view lookup.
        textView.setText(fileInfoActivity.getString(stringResId));
    }

    public static int compareToLong(long longValue, String param1, BigDecimal decimalValue) {
        // BigDecimal.valueOf(long) has scale 0. compareTo ignores scale, so 5.00 against 5 gives
        // 0.
        BigDecimal bigDecimalValue = BigDecimal.valueOf(longValue);
        Intrinsics.checkNotNullExpressionValue(bigDecimalValue, param1);
        // The result is negative, zero or positive as decimalValue is below, equal to or above
        // longValue.
        return decimalValue.compareTo(bigDecimalValue);
    }

    public static void showDialogWithButtonListener(AlertDialog.Builder dialogBuilder, int buttonLabelResId, DialogInterface.OnClickListener listener) {
        // The label comes from a string resource id. The button is positive, and a null listener
        // still closes the dialog on tap.
        dialogBuilder.setPositiveButton(buttonLabelResId, listener);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    public static Object getNestedValue(TripFragment tripFragment) {
        // Reads the LiveData's current value once without observing it. The value is null if
        // nothing has been set yet.
        return tripFragment.getTripViewModel().getLiveData().getValue();
    }

    public static String buildString(int capacity, String initialValue, String part1, String part2) {
        // capacity is the initial size only. The parts are appended in argument order.
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(initialValue);
        sb.append(part1);
        sb.append(part2);
        return sb.toString();
    }

    public static View inflateView(ViewGroup viewGroup, int layoutResId, ViewGroup rootView, boolean attachToRoot, String description) {
        // Same inflation rules as inflateLayout, but the result is null-checked with description
        // as its label.
        View viewResult = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, rootView, attachToRoot);
        Intrinsics.checkNotNullExpressionValue(viewResult, description);
        return viewResult;
    }

    public static String getTextString(TextView textView, String param1) {
        Intrinsics.checkNotNullExpressionValue(textView, param1);
        // Copies the current text, so later edits to the view do not change the returned string.
        return textView.getText().toString();
    }

    public static void appendFormatted(DateFormat dateFormat, Date timeValue, StringBuilder stringBuilder, String suffix) {
        // The date is formatted in dateFormat's time zone, then the suffix is appended.
        stringBuilder.append(dateFormat.format(timeValue));
        stringBuilder.append(suffix);
    }

    public static String appendRecyclerText(RecyclerView recyclerView, StringBuilder stringBuilder) {
        // RecyclerView's package-private exceptionLabel(), spelled out.
        stringBuilder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        // Returns all of the builder's text, including what the caller put in before.
        return stringBuilder.toString();
    }

    public static void logDebug(String debugMessage, int debugLevel, String tag) {
        // The level is concatenated straight onto the message, so ("retry ", 3) logs "retry 3".
        Log.d(tag, debugMessage + debugLevel);
    }

    public static String appendEmployeeName(Employee employee, StringBuilder stringBuilder, String suffix) {
        // A null employee name is appended as "null".
        stringBuilder.append(employee.getEmployeeName());
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static void invokeWithConcat(String value, String other, Function1<String, ?> valueCallback) {
        // The callback's return value is discarded.
        valueCallback.invoke(value + other);
    }

    public static String appendIconName(SystemFilesDetails systemFilesDetails, StringBuilder stringBuilder) {
        // Like appendEmployeeName, a null icon name is appended as "null".
        stringBuilder.append(systemFilesDetails.getIconName());
        return stringBuilder.toString();
    }

    public static void checkStringPairs(String str1, String param1, String str2, String param3, String str3, String param5) {
        // Each string is checked under the name given in the argument that follows it.
        Intrinsics.checkNotNullParameter(str1, param1);
        Intrinsics.checkNotNullParameter(str2, param3);
        Intrinsics.checkNotNullParameter(str3, param5);
    }

    /**
     * A null getText() becomes the text "null" before StringsKt.trim runs.
     */
    public static String getTrimmedText(TextInputEditText textInputEditText, String param) {
        Intrinsics.checkNotNullExpressionValue(textInputEditText, param);
        // trim removes leading and trailing whitespace before the text is converted to a String.
        String trimmedText = StringsKt.trim((CharSequence) String.valueOf(textInputEditText.getText())).toString();
        return trimmedText;
    }

    public static void checkStringQuads(String str1, String param1, String str2, String param3, String str3, String param5, String str4, String param7) {
        // Same pairing as checkStringPairs, with four value-and-name pairs.
        Intrinsics.checkNotNullParameter(str1, param1);
        Intrinsics.checkNotNullParameter(str2, param3);
        Intrinsics.checkNotNullParameter(str3, param5);
        Intrinsics.checkNotNullParameter(str4, param7);
    }

    public static String getEditTextTrimmed(XEditText xEditText, String param1, String param2) {
        Intrinsics.checkNotNullExpressionValue(xEditText, param1);
        // Unlike getTrimmedText, this relies on XEditText's own trimmed text and checks it for
        // null.
        String trimmedText = xEditText.getTextTrimmed();
        Intrinsics.checkNotNullExpressionValue(trimmedText, param2);
        return trimmedText;
    }

    public static void appendEncodedString(String prefixName, String value, StringBuilder stringBuilder, String suffix) {
        // prefixName is only checked for null. value is what gets transformed and appended.
        Intrinsics.checkNotNull(prefixName);
        String transformedValue = DateFormatExtensionsKt.formatDayMonthYear(value);
        stringBuilder.append(transformedValue);
        stringBuilder.append(suffix);
    }

    public static String appendSimpleNameTwice(Class input, StringBuilder stringBuilder, String middle, String suffix) {
        // The simple name appears twice: String.class, " extends ", "." gives "String extends
        // String.".
        stringBuilder.append(input.getSimpleName());
        stringBuilder.append(middle);
        stringBuilder.append(input.getSimpleName());
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static void setCalendarField(String input, IntRange pattern, Calendar calendar, int timeComponent) {
        // slice takes the characters at the range's indices, both ends included. "ab12cd" with
        // 2..3 gives "12", and an index past the end throws.
        String filteredValue = StringsKt.slice(input, pattern);
        // Non-digit text throws NumberFormatException. Calendar fields such as MONTH count from
        // zero, so the parsed number is stored exactly as given.
        int numericValue = Integer.parseInt(filteredValue);
        calendar.set(timeComponent, numericValue);
    }

    public static int getEditTextLength(XEditText editText, String param1, String param2) {
        Intrinsics.checkNotNullExpressionValue(editText, param1);
        String trimmedText = editText.getTextTrimmed();
        Intrinsics.checkNotNullExpressionValue(trimmedText, param2);
        // length counts UTF-16 code units of the trimmed text.
        int length = trimmedText.length();
        return length;
    }

    public static void logFragment(StringBuilder stringBuilder, Fragment fragment, String tag) {
        // The fragment is appended through its toString() after the builder's existing content.
        stringBuilder.append(fragment);
        Log.d(tag, stringBuilder.toString());
    }

    public static String concatWithIntPair(String prefix, int value1) {
        // Only one int is joined: ("n=", 7) gives "n=7".
        return prefix + value1;
    }

    public static void setTextFromBuilder(StringBuilder stringBuilder, String str, TextView textView) {
        stringBuilder.append(str);
        // The view shows the whole builder, not only str.
        textView.setText(stringBuilder.toString());
    }

    public static String concatWithChar(String prefix, int value, char suffix) {
        // Concatenation runs left to right in string context, so ("x", 5, '%') gives "x5%" and the
        // char is not added numerically.
        return prefix + value + suffix;
    }

    public static void appendListSize(ArrayList list, StringBuilder stringBuilder, char suffix) {
        // The size, e.g. 3 with suffix ')', appends "3)".
        stringBuilder.append(list.size());
        stringBuilder.append(suffix);
    }

    /**
     * Not cancelable, so only the two buttons close it. As in the other yes/no prompts, the first
     * (yes) button calls the listener's onNegative and the second its onPositive (see
     * DialogActionListener).
     */
    public static void showYesNoDialog(Context context, int titleResId, int messageResId, DualActionListener listener, int yesTextResId, int noTextResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(titleResId));
        builder.setMessage(context.getString(messageResId));
        builder.setCancelable(false);
        // Each listener gets a fixed index, 0 for the first button and 1 for the second, plus the
        // ids and context.
        builder.setPositiveButton(context.getString(yesTextResId), new DialogActionListener(0, titleResId, messageResId, context, listener));
        builder.setNegativeButton(context.getString(noTextResId), new DialogActionListener(1, titleResId, messageResId, context, listener));
        // builder.show() creates and shows the dialog in one call.
        builder.show();
    }

    public static void showErrorDialog(Context context, int titleResId, int messageResId) {
        // The dialog keeps the default cancelable setting, so back or an outside tap can close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleResId);
        builder.setMessage(messageResId);
        // A null listener means the close button only dismisses the dialog.
        builder.setPositiveButton(R.string.close, null);
        builder.show();
    }
}
