/*
 * Reacts to the home screen's LiveData updates by running one of eight branches for each value.
 * Branches 0, 1, 5, 6 and 7 share a pattern: hide the loading overlay, count a non-null Resource
 * holding data or an error as a result, show a request-error dialog when it carries an error
 * message, and otherwise use the data. Branch 0 refills the fragment's newsList and shows or hides
 * the news section. Branch 1 stores homeData, binds it and reports to loadingState, and branch 2
 * shows the employee name and reports to loadingState. Branches 3 and 4 install news and favorites
 * adapters, and branches 5 to 7 check the first CRM, KPI or invoice package's expiry before
 * starting that activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.CrmPackage;
import co.evnero.bossemployee.data.response.Employee;
import co.evnero.bossemployee.data.response.HomeData;
import co.evnero.bossemployee.data.response.InvoicePackage;
import co.evnero.bossemployee.data.response.KpiPackage;
import co.evnero.bossemployee.helper.enums.FavoritesFeature;
import co.evnero.bossemployee.module.crm.CrmActivity;
import co.evnero.bossemployee.module.invoice.InvoiceActivity;
import co.evnero.bossemployee.module.kpi.KpiActivity;

import app.home.FavoritesClickListener;
import app.home.FavoritesFeatureHandler;
import app.home.FavoritesPagerAdapter;
import app.home.HomeFragment;
import app.home.NewsClickListener;
import app.home.NewsListAdapter;
import app.ext.ApiService;
import app.ext.Resource;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

/**
 * One class serves eight HomeFragment callbacks, and id picks the branch in onChanged(). Every branch
 * casts owner to HomeFragment, so owner must be that fragment for every id used here.
 */
public final class HomeObserver<T> implements androidx.lifecycle.Observer<T> {
    /**
     * Picks the branch in onChanged; only the values 0 to 7 are handled.
     */
    public final int id;
    public final Object owner;

    /**
     * Stores both values without checks, so a wrong id or an owner of the wrong type only fails
     * when the first update arrives, as a NullPointerException or a ClassCastException.
     */
    public HomeObserver(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    /**
     * Runs for every value the observed LiveData emits, and t's type depends on the branch: a
     * Resource for 0, 1, 3, 5, 6 and 7, an Employee for 2, and a List of FavoritesFeature for 4.
     */
    @Override
    public final void onChanged(T t) {
        // Set to 1 only when the Resource is non-null and carries data or an error; a null value,
        // or a Resource with neither, counts as not yet finished.
        int success = 0;
        switch (this.id) {
            case 0:
                Resource resource = (Resource) t;
                // The loading overlay is hidden before any check, so it disappears even for a null
                // or unfinished value.
                RelativeLayout relativeLayout = (RelativeLayout) ((HomeFragment) this.owner).getViewById(R.id.loadingRl);
                app.ext.AppExtensionsKt.setGone(relativeLayout);
                Context context = ((HomeFragment) this.owner).requireContext();
                if (resource != null) {
                    if (resource.getData() != null || resource.getError() != null) {
                        success = 1;
                    }
                }
                // An error message takes priority over data: the dialog is shown and the news list
                // is left as it was.
                if (success != 0 && resource.getErrorMessage() != null) {
                    String errorMessage = resource.getErrorMessage();
                    if (errorMessage == null) {
                        errorMessage = context.getString(R.string.failed_to_retrieve_data);
                    }
                    // The close button gets no listener, so tapping it only dismisses the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.request_error);
                    builder.setMessage(errorMessage);
                    builder.setPositiveButton(R.string.close, null);
                    builder.create().show();
                    return;
                }
                // Reached with no error message, so the list is cleared and refilled in place
                // rather than reassigned.
                if (success != 0) {
                    ((HomeFragment) this.owner).newsList.clear();
                    List newsList = ((HomeFragment) this.owner).newsList;
                    List news = (List) resource.getData();
                    // Null data fills nothing; for example, a Resource with an error object but no
                    // message and no data leaves the list empty, and the news section is then
                    // hidden.
                    newsList.addAll(news != null ? news : CollectionsKt.emptyList());
                    RecyclerView.Adapter newsAdapter = ((HomeFragment) this.owner).newsAdapter;
                    newsAdapter.notifyDataSetChanged();
                    // The news section is shown only when the adapter reports at least one item
                    // after the refresh.
                    if (((HomeFragment) this.owner).newsAdapter.getItemCount() == 0) {
                        RelativeLayout relativeLayout2 = (RelativeLayout) ((HomeFragment) this.owner).getViewById(R.id.newsCompanyRl);
                        app.ext.AppExtensionsKt.setGone(relativeLayout2);
                        return;
                    }
                    RelativeLayout relativeLayout3 = (RelativeLayout) ((HomeFragment) this.owner).getViewById(R.id.newsCompanyRl);
                    app.ext.AppExtensionsKt.setVisible(relativeLayout3);
                }
                return;
            case 1:
                // The pull-to-refresh spinner is stopped first, for every value including null, so
                // an unfinished or failed refresh does not leave it spinning.
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ((HomeFragment) this.owner).getViewById(R.id.homeRefreshSrl);
                swipeRefreshLayout.setRefreshing(false);
                Resource resource2 = (Resource) t;
                RelativeLayout relativeLayout4 = (RelativeLayout) ((HomeFragment) this.owner).getViewById(R.id.loadingRl);
                app.ext.AppExtensionsKt.setGone(relativeLayout4);
                Context context2 = ((HomeFragment) this.owner).requireActivity();
                if (resource2 != null) {
                    if (resource2.getData() != null || resource2.getError() != null) {
                        success = 1;
                    }
                }
                if (success != 0 && resource2.getErrorMessage() != null) {
                    String errorMessage2 = resource2.getErrorMessage();
                    if (errorMessage2 == null) {
                        errorMessage2 = context2.getString(R.string.failed_to_retrieve_data);
                    }
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(context2);
                    builder2.setTitle(R.string.request_error);
                    builder2.setMessage(errorMessage2);
                    builder2.setPositiveButton(R.string.close, null);
                    builder2.create().show();
                    return;
                }
                if (success != 0) {
                    ((HomeFragment) this.owner).loadingState.setPending(false);
                    // homeData is assigned before bindHomeData is called; loadingState is marked
                    // not pending before the bind and notified after it. Null data is still stored
                    // and bound when the Resource carries only an error object.
                    HomeFragment homeFragment = (HomeFragment) this.owner;
                    homeFragment.homeData = (HomeData) resource2.getData();
                    homeFragment.bindHomeData();
                    ((HomeFragment) this.owner).loadingState.onHomeDataBound();
                }
                return;
            case 2:
                Employee employee = (Employee) t;
                // A null Employee is skipped, leaving the name text and loadingState unchanged.
                if (employee != null) {
                    TextView textView = (TextView) ((HomeFragment) this.owner).getViewById(R.id.employeeNameTv);
                    textView.setText(employee.getEmployeeName());
                    Objects.requireNonNull((HomeFragment) this.owner);
                    ((HomeFragment) this.owner).loadingState.onEmployeeBound();
                    return;
                }
                return;
            case 3:
                Resource resource3 = (Resource) t;
                // Unlike the other Resource branches, this one only needs a non-null Resource
                // without an error message, so a Resource holding neither data nor error still
                // installs an adapter over an empty list.
                if (resource3 != null && resource3.getErrorMessage() == null) {
                    HomeFragment homeFragment2 = (HomeFragment) this.owner;
                    List news2 = (List) resource3.getData();
                    List listOf;
                    if (news2 != null) {
                        listOf = news2;
                    } else {
                        listOf = CollectionsKt.emptyList();
                    }
                    int zeroIndex = HomeFragment.ZERO_INDEX;
                    RecyclerView recyclerView = (RecyclerView) homeFragment2.getViewById(R.id.newsRv);
                    FragmentActivity activity = homeFragment2.requireActivity();
                    // A new NewsListAdapter is built on every update and replaces whatever adapter
                    // the RecyclerView had; item clicks go to a listener bound to this fragment.
                    recyclerView.setAdapter(new NewsListAdapter(activity, listOf, new NewsClickListener(homeFragment2)));
                    return;
                }
                return;
            case 4:
                List favorites = (List) t;
                HomeFragment homeFragment3 = (HomeFragment) this.owner;
                int zeroIndex2 = HomeFragment.ZERO_INDEX;
                Objects.requireNonNull(homeFragment3);
                // Two pages of four slots each; any slot no favorite reaches stays null.
                List presetFavorites = CollectionsKt.arrayListOf(new FavoritesFeature[]{null, null, null, null});
                List presetFavorites2 = CollectionsKt.arrayListOf(new FavoritesFeature[]{null, null, null, null});
                int index = 0;
                // favorites must be non-null. Items fill the slots in order across both pages and
                // any past the eighth are dropped: with six items, indices 0 to 3 fill the first
                // page and indices 4 and 5 land in slots 0 and 1 of the second, leaving its slots
                // 2 and 3 null.
                for (Object item : favorites) {
                    FavoritesFeature favoritesFeature = (FavoritesFeature) item;
                    if (index < presetFavorites.size() + presetFavorites2.size()) {
                        if (index < presetFavorites.size()) {
                            presetFavorites.set(index, favoritesFeature);
                        } else {
                            // Subtracting the first page's size maps indices 4 to 7 onto slots 0
                            // to 3 of the second page.
                            presetFavorites2.set(index - presetFavorites.size(), favoritesFeature);
                        }
                    }
                    index++;
                }
                FragmentActivity activity2 = homeFragment3.requireActivity();
                // The pager receives both pages in order, and a fresh adapter is installed and the
                // edit button's listener reattached on every update.
                FavoritesPagerAdapter favoritesPagerAdapter = new FavoritesPagerAdapter(activity2, (List) CollectionsKt.arrayListOf(new List[]{presetFavorites, presetFavorites2}), new FavoritesFeatureHandler(homeFragment3));
                ViewPager viewPager = (ViewPager) homeFragment3.getViewById(R.id.favoritesVp);
                viewPager.setAdapter(favoritesPagerAdapter);
                ((TextView) homeFragment3.getViewById(R.id.favoritesEditTv)).setOnClickListener(new FavoritesClickListener(homeFragment3));
                return;
            case 5:
                Resource resource4 = (Resource) t;
                RelativeLayout relativeLayout5 = (RelativeLayout) ((HomeFragment) this.owner).getViewById(R.id.loadingRl);
                app.ext.AppExtensionsKt.setGone(relativeLayout5);
                Context context3 = ((HomeFragment) this.owner).requireActivity();
                if (resource4 != null) {
                    if (resource4.getData() != null || resource4.getError() != null) {
                        success = 1;
                    }
                }
                // An unfinished or null value returns silently after hiding the loader, as in
                // branches 6 and 7.
                if (success == 0) {
                    return;
                }
                if (resource4.getErrorMessage() != null) {
                    String errorMessage3 = resource4.getErrorMessage();
                    if (errorMessage3 == null) {
                        errorMessage3 = context3.getString(R.string.failed_to_retrieve_data);
                    }
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(context3);
                    builder3.setTitle(R.string.request_error);
                    builder3.setMessage(errorMessage3);
                    builder3.setPositiveButton(R.string.close, null);
                    builder3.create().show();
                    return;
                }
                Collection crmPackages = (Collection) resource4.getData();
                // A null or empty package list shows an access-denied dialog instead of opening
                // the activity.
                if (crmPackages == null || crmPackages.isEmpty()) {
                    Context context4 = ((HomeFragment) this.owner).requireActivity();
                    AlertDialog.Builder builder4 = new AlertDialog.Builder(context4);
                    String string = context4.getString(R.string.access_denied);
                    builder4.setTitle(string);
                    builder4.setMessage(context4.getString(R.string.boss_pintar_crm_is_not_available_for_your_company));
                    builder4.setCancelable(true);
                    builder4.setPositiveButton(R.string.close, null);
                    builder4.create().show();
                    return;
                }
                // Only the first package's expiry date is checked, and the data must be a List for
                // this cast to succeed.
                String packageExpiredDate = ((CrmPackage) ((List) resource4.getData()).get(0)).getPackageExpiredDate();
                Date parse;
                try {
                    // The date is read with the pattern yyyy-MM-dd HH:mm:ss in the device's
                    // default time zone, with Locale.US fixing how it is parsed whatever the
                    // user's locale; a null date becomes the empty string, which fails to parse.
                    parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(packageExpiredDate != null ? packageExpiredDate : "");
                } catch (ParseException e) {
                    // a missing or unreadable expiry date counts as expired
                    parse = null;
                }
                Long expiredMillis = parse != null ? Long.valueOf(parse.getTime()) : null;
                Calendar instance = Calendar.getInstance();
                // A failed parse falls back to 0 ms, which the current time always exceeds, so
                // access is denied. Otherwise it is denied only when now is strictly later: with
                // an expiry of 5,000 ms, now at 5,000 ms passes and now at 5,001 ms does not.
                if (instance.getTimeInMillis() > (expiredMillis != null ? expiredMillis.longValue() : 0)) {
                    com.orhanobut.logger.Logger.d(((HomeFragment) this.owner).logTag + " latestCrmResponse() currentMilli > expiredMilli?:0");
                    Context context5 = ((HomeFragment) this.owner).requireActivity();
                    AlertDialog.Builder builder5 = new AlertDialog.Builder(context5);
                    String string2 = context5.getString(R.string.access_denied);
                    builder5.setTitle(string2);
                    builder5.setMessage(context5.getString(R.string.your_company_have_no_crm_package_anymore));
                    builder5.setCancelable(true);
                    builder5.setPositiveButton(R.string.close, null);
                    builder5.create().show();
                    return;
                }
                FragmentActivity activity3 = ((HomeFragment) this.owner).getActivity();
                Intent intent = new Intent(activity3, CrmActivity.class);
                // String.valueOf turns the field into text, giving the word null when it is unset.
                intent.putExtra("favoritesFeature", String.valueOf(((HomeFragment) this.owner).favoritesFeature));
                ((HomeFragment) this.owner).startActivity(intent);
                return;
            // Same checks as branch 5, applied to the KPI package list, and KpiActivity is started
            // without extras.
            case 6:
                Resource resource5 = (Resource) t;
                RelativeLayout relativeLayout6 = (RelativeLayout) ((HomeFragment) this.owner).getViewById(R.id.loadingRl);
                app.ext.AppExtensionsKt.setGone(relativeLayout6);
                Context context6 = ((HomeFragment) this.owner).requireActivity();
                if (resource5 != null) {
                    if (resource5.getData() != null || resource5.getError() != null) {
                        success = 1;
                    }
                }
                if (success == 0) {
                    return;
                }
                if (resource5.getErrorMessage() != null) {
                    String errorMessage4 = resource5.getErrorMessage();
                    if (errorMessage4 == null) {
                        errorMessage4 = context6.getString(R.string.failed_to_retrieve_data);
                    }
                    AlertDialog.Builder builder6 = new AlertDialog.Builder(context6);
                    builder6.setTitle(R.string.request_error);
                    builder6.setMessage(errorMessage4);
                    builder6.setPositiveButton(R.string.close, null);
                    builder6.create().show();
                    return;
                }
                Collection kpiPackages = (Collection) resource5.getData();
                if (kpiPackages == null || kpiPackages.isEmpty()) {
                    Context context7 = ((HomeFragment) this.owner).requireActivity();
                    AlertDialog.Builder builder7 = new AlertDialog.Builder(context7);
                    String string3 = context7.getString(R.string.access_denied);
                    builder7.setTitle(string3);
                    builder7.setMessage(context7.getString(R.string.boss_pintar_kpi_is_not_available_for_your_company));
                    builder7.setCancelable(true);
                    builder7.setPositiveButton(R.string.close, null);
                    builder7.create().show();
                    return;
                }
                // As in branch 5, only the first element is read, and the data must be a List.
                String packageExpiredDate2 = ((KpiPackage) ((List) resource5.getData()).get(0)).getPackageExpiredDate();
                Date parse2;
                try {
                    parse2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(packageExpiredDate2 != null ? packageExpiredDate2 : "");
                } catch (ParseException e) {
                    // a missing or unreadable expiry date counts as expired
                    parse2 = null;
                }
                Long expiredMillis2 = parse2 != null ? Long.valueOf(parse2.getTime()) : null;
                Calendar instance2 = Calendar.getInstance();
                // Same rule as branch 5: an unreadable date counts as 0 ms and denies access, and
                // otherwise now must be strictly later than the expiry.
                if (instance2.getTimeInMillis() > (expiredMillis2 != null ? expiredMillis2.longValue() : 0)) {
                    com.orhanobut.logger.Logger.d(((HomeFragment) this.owner).logTag + " latestKpiResponse() currentMilli > expiredMilli?:0");
                    Context context8 = ((HomeFragment) this.owner).requireActivity();
                    AlertDialog.Builder builder8 = new AlertDialog.Builder(context8);
                    String string4 = context8.getString(R.string.access_denied);
                    builder8.setTitle(string4);
                    builder8.setMessage(context8.getString(R.string.your_company_have_no_kpi_package_anymore));
                    builder8.setCancelable(true);
                    builder8.setPositiveButton(R.string.close, null);
                    builder8.create().show();
                    return;
                }
                FragmentActivity activity4 = ((HomeFragment) this.owner).getActivity();
                Intent intent2 = new Intent(activity4, KpiActivity.class);
                ((HomeFragment) this.owner).startActivity(intent2);
                return;
            // Same checks as branch 5, applied to invoice packages, except that the dialogs use
            // requireContext rather than requireActivity; InvoiceActivity is started without
            // extras.
            case 7:
                Resource resource6 = (Resource) t;
                RelativeLayout relativeLayout7 = (RelativeLayout) ((HomeFragment) this.owner).getViewById(R.id.loadingRl);
                app.ext.AppExtensionsKt.setGone(relativeLayout7);
                Context context9 = ((HomeFragment) this.owner).requireContext();
                if (resource6 != null) {
                    if (resource6.getData() != null || resource6.getError() != null) {
                        success = 1;
                    }
                }
                if (success == 0) {
                    return;
                }
                if (resource6.getErrorMessage() != null) {
                    String errorMessage5 = resource6.getErrorMessage();
                    if (errorMessage5 == null) {
                        errorMessage5 = context9.getString(R.string.failed_to_retrieve_data);
                    }
                    AlertDialog.Builder builder9 = new AlertDialog.Builder(context9);
                    builder9.setTitle(R.string.request_error);
                    builder9.setMessage(errorMessage5);
                    builder9.setPositiveButton(R.string.close, null);
                    builder9.create().show();
                    return;
                }
                Collection invoicePackages = (Collection) resource6.getData();
                if (invoicePackages == null || invoicePackages.isEmpty()) {
                    Context context10 = ((HomeFragment) this.owner).requireContext();
                    AlertDialog.Builder builder10 = new AlertDialog.Builder(context10);
                    String string5 = context10.getString(R.string.access_denied);
                    builder10.setTitle(string5);
                    builder10.setMessage(context10.getString(R.string.boss_pintar_invoice_is_not_available_for_your_company));
                    builder10.setCancelable(true);
                    builder10.setPositiveButton(R.string.close, null);
                    builder10.create().show();
                    return;
                }
                String packageExpiredDate3 = ((InvoicePackage) ((List) resource6.getData()).get(0)).getPackageExpiredDate();
                Date parse3;
                try {
                    parse3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(packageExpiredDate3 != null ? packageExpiredDate3 : "");
                } catch (ParseException e) {
                    // a missing or unreadable expiry date counts as expired
                    parse3 = null;
                }
                Long expiredMillis3 = parse3 != null ? Long.valueOf(parse3.getTime()) : null;
                Calendar instance3 = Calendar.getInstance();
                // As in the CRM and KPI branches, an equal timestamp still passes, because the
                // comparison is strictly greater.
                if (instance3.getTimeInMillis() > (expiredMillis3 != null ? expiredMillis3.longValue() : 0)) {
                    com.orhanobut.logger.Logger.d(((HomeFragment) this.owner).logTag + " latestInvoiceResponse() currentMilli > expiredMilli?:0");
                    Context context11 = ((HomeFragment) this.owner).requireContext();
                    AlertDialog.Builder builder11 = new AlertDialog.Builder(context11);
                    String string6 = context11.getString(R.string.access_denied);
                    builder11.setTitle(string6);
                    builder11.setMessage(context11.getString(R.string.your_company_have_no_invoice_package_anymore));
                    builder11.setCancelable(true);
                    builder11.setPositiveButton(R.string.close, null);
                    builder11.create().show();
                    return;
                }
                FragmentActivity activity5 = ((HomeFragment) this.owner).getActivity();
                Intent intent3 = new Intent(activity5, InvoiceActivity.class);
                ((HomeFragment) this.owner).startActivity(intent3);
                return;
            // Any id outside 0 to 7 throws a NullPointerException via throw null on each update.
            default:
                throw null;
        }
    }
}
