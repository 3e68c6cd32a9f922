/*
 * Turns updates from a trip screen's LiveData streams into UI changes and repository requests, and
 * the integer kind chooses which stream a given instance handles. Kinds 0 to 2 react to state.
 * Kind 0 is a boolean that, when true, locks vehicle choice and remarks. Kind 1 is a branch list
 * that is copied and drawn. Kind 2 is the current trip, which switches the screen between start
 * and finish layouts and either stops background geolocation or hands a trip id to the repository.
 * Kinds 3 to 6 handle Resource-wrapped server replies, all keyed on what the view model currently
 * holds as the trip. A status reply leads to a start or finish request, a start reply sets up
 * geolocation for the new trip, a distance-matrix reply sends a JSON finish request, and a finish
 * reply fills the stored trip and shows its summary. Shared state lives in TripFragment fields
 * such as trip, statusText, sessionLabel, currentLocation and bikeSelected.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.ext.AppExtensionsKt;
import app.ext.Resource;
import app.model.payload.LocationRequest;
import app.trip.StopWatchPositionCallback;
import app.trip.TripFragment;
import app.trip.TripSummaryDialogFragment;
import app.trip.TripViewModel;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.DistanceDetail;
import co.evnero.bossemployee.data.response.DistanceMatrix;
import co.evnero.bossemployee.data.response.DurationDetail;
import co.evnero.bossemployee.data.response.ElementsDetail;
import co.evnero.bossemployee.data.response.OnTrip;
import co.evnero.bossemployee.data.response.RowsDetail;
import co.evnero.bossemployee.data.response.StartTrip;
import co.evnero.bossemployee.data.response.StartTripDetail;
import co.evnero.bossemployee.data.response.StatusResponse;
import co.evnero.bossemployee.data.response.TripFinish;

import com.google.gson.Gson;
import com.dorbefen.locationmanager.adapter.BackgroundGeolocation;
import com.xw.repo.XEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

/**
 * Instances differ only by kind, which picks the onChanged branch and fixes the runtime type t
 * must have: Boolean for 0, List for 1, OnTrip for 2 and Resource for 3 to 6. Pairing an instance
 * with the wrong stream fails with ClassCastException when its first value arrives.
 */
public final class TripObserver<T> implements Observer<T> {
    /**
     * Branch selector read on every onChanged call and fixed at construction because the field is
     * final; values 0 to 6 have branches and anything else reaches the default, which throws.
     */
    public final int kind;
    /**
     * Held as Object, but every branch casts it to TripFragment and reads and writes its fields
     * directly, so the observer shares that fragment's state. View lookups on it go through
     * checkNotNullExpressionValue, so a missing view throws NullPointerException.
     */
    public final Object owner;

    /**
     * Stores both values as given without checking them; an unknown kind or a non-fragment owner
     * only shows up later, inside onChanged.
     */
    public TripObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(T t) {
        // Each case casts t to its own type and ends with a return, so no case falls through into
        // the next.
        switch (this.kind) {
            case 0: {
                // True locks the vehicle choice and remarks. Because the Boolean is unboxed, a
                // null emission throws NullPointerException rather than counting as false.
                if (((Boolean) t).booleanValue()) {
                    // On lock, both vehicle rows are disabled and their labels greyed, the remarks
                    // are emptied and then disabled, and the start button goes through
                    // AppExtensionsKt.setDisable rather than setEnabled.
                    LinearLayout tripBikeLl = (LinearLayout) ((TripFragment) this.owner)._$_findCachedViewById(R.id.tripBikeLl);
                    Intrinsics.checkNotNullExpressionValue(tripBikeLl, "tripBikeLl");
                    tripBikeLl.setEnabled(false);
                    LinearLayout tripCarLl = (LinearLayout) ((TripFragment) this.owner)._$_findCachedViewById(R.id.tripCarLl);
                    Intrinsics.checkNotNullExpressionValue(tripCarLl, "tripCarLl");
                    tripCarLl.setEnabled(false);
                    ((TextView) ((TripFragment) this.owner)._$_findCachedViewById(R.id.tripBikeTv)).setTextColor(androidx.core.content.ContextCompat.getColor(((TripFragment) this.owner).requireActivity(), R.color.colorGray));
                    ((TextView) ((TripFragment) this.owner)._$_findCachedViewById(R.id.tripCarTv)).setTextColor(androidx.core.content.ContextCompat.getColor(((TripFragment) this.owner).requireActivity(), R.color.colorGray));
                    ((XEditText) ((TripFragment) this.owner)._$_findCachedViewById(R.id.remarksXet)).setText("");
                    XEditText remarksXet = (XEditText) ((TripFragment) this.owner)._$_findCachedViewById(R.id.remarksXet);
                    Intrinsics.checkNotNullExpressionValue(remarksXet, "remarksXet");
                    remarksXet.setEnabled(false);
                    Button startTripBt = (Button) ((TripFragment) this.owner)._$_findCachedViewById(R.id.startTripBt);
                    Intrinsics.checkNotNullExpressionValue(startTripBt, "startTripBt");
                    AppExtensionsKt.setDisable(startTripBt);
                    return;
                }
                // The unlocked path re-enables the rows and the remarks field but does not restore
                // label colours or touch the start button here; instead it passes the fragment's
                // current bikeSelected value to setTransportMode.
                LinearLayout tripBikeLl = (LinearLayout) ((TripFragment) this.owner)._$_findCachedViewById(R.id.tripBikeLl);
                Intrinsics.checkNotNullExpressionValue(tripBikeLl, "tripBikeLl");
                tripBikeLl.setEnabled(true);
                LinearLayout tripCarLl = (LinearLayout) ((TripFragment) this.owner)._$_findCachedViewById(R.id.tripCarLl);
                Intrinsics.checkNotNullExpressionValue(tripCarLl, "tripCarLl");
                tripCarLl.setEnabled(true);
                XEditText remarksXet = (XEditText) ((TripFragment) this.owner)._$_findCachedViewById(R.id.remarksXet);
                Intrinsics.checkNotNullExpressionValue(remarksXet, "remarksXet");
                remarksXet.setEnabled(true);
                TripFragment.access$setTransportMode((TripFragment) this.owner, ((TripFragment) this.owner).bikeSelected);
                return;
            }
            case 1: {
                // A null list leaves the fragment's branches as they were and draws nothing.
                List list = (List) t;
                if (list != null) {
                    ((TripFragment) this.owner).branches = new ArrayList<>(list);
                    // The list was copied into a new ArrayList first, so later changes to the
                    // emitted list do not alter the fragment's branches field used for drawing.
                    TripFragment.access$drawBranchRoutes((TripFragment) this.owner);
                    return;
                }
                return;
            }
            case 2: {
                // Current-trip stream: null and non-null values put the screen into opposite
                // layouts and opposite geolocation states.
                OnTrip onTrip = (OnTrip) t;
                // A null trip means none is running, so the screen returns to vehicle selection
                // with the start layout visible and the finish layout gone.
                if (onTrip == null) {
                    TextView tripTitleTv = (TextView) ((TripFragment) this.owner)._$_findCachedViewById(R.id.tripTitleTv);
                    Intrinsics.checkNotNullExpressionValue(tripTitleTv, "tripTitleTv");
                    tripTitleTv.setText(((TripFragment) this.owner).A(R.string.select_your_vehicle));
                    LinearLayout startTripLl = (LinearLayout) ((TripFragment) this.owner)._$_findCachedViewById(R.id.startTripLl);
                    Intrinsics.checkNotNullExpressionValue(startTripLl, "startTripLl");
                    AppExtensionsKt.setVisible(startTripLl);
                    LinearLayout finishTripLl = (LinearLayout) ((TripFragment) this.owner)._$_findCachedViewById(R.id.finishTripLl);
                    Intrinsics.checkNotNullExpressionValue(finishTripLl, "finishTripLl");
                    AppExtensionsKt.setGone(finishTripLl);
                    Button startTripBt = (Button) ((TripFragment) this.owner)._$_findCachedViewById(R.id.startTripBt);
                    Intrinsics.checkNotNullExpressionValue(startTripBt, "startTripBt");
                    startTripBt.setText(((TripFragment) this.owner).A(R.string.start_trip));
                    // bgGeo is read again before each of the three calls, which run in order:
                    // listeners removed, then the position watch stopped with a callback bound to
                    // the fragment, then stop. If any read finds it null,
                    // throwUninitializedPropertyAccessException ends the update, so bgGeo must be
                    // set before a null trip is emitted.
                    BackgroundGeolocation backgroundGeolocation = ((TripFragment) this.owner).bgGeo;
                    if (backgroundGeolocation != null) {
                        backgroundGeolocation.removeListeners();
                        BackgroundGeolocation backgroundGeolocation2 = ((TripFragment) this.owner).bgGeo;
                        if (backgroundGeolocation2 != null) {
                            backgroundGeolocation2.stopWatchPosition(new StopWatchPositionCallback((TripFragment) this.owner));
                            BackgroundGeolocation backgroundGeolocation3 = ((TripFragment) this.owner).bgGeo;
                            if (backgroundGeolocation3 != null) {
                                backgroundGeolocation3.stop();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("bgGeo");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bgGeo");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bgGeo");
                        throw null;
                    }
                } else {
                    ((TripFragment) this.owner).trip = onTrip;
                    // The trip was stored on the fragment before the UI is filled; the
                    // finish-reply branch later copies finish fields into this same object for the
                    // summary dialog.
                    TextView tripTitleTv = (TextView) ((TripFragment) this.owner)._$_findCachedViewById(R.id.tripTitleTv);
                    Intrinsics.checkNotNullExpressionValue(tripTitleTv, "tripTitleTv");
                    tripTitleTv.setText(((TripFragment) this.owner).A(R.string.finish_trip));
                    LinearLayout startTripLl = (LinearLayout) ((TripFragment) this.owner)._$_findCachedViewById(R.id.startTripLl);
                    Intrinsics.checkNotNullExpressionValue(startTripLl, "startTripLl");
                    AppExtensionsKt.setGone(startTripLl);
                    LinearLayout finishTripLl = (LinearLayout) ((TripFragment) this.owner)._$_findCachedViewById(R.id.finishTripLl);
                    Intrinsics.checkNotNullExpressionValue(finishTripLl, "finishTripLl");
                    AppExtensionsKt.setVisible(finishTripLl);
                    Button startTripBt = (Button) ((TripFragment) this.owner)._$_findCachedViewById(R.id.startTripBt);
                    Intrinsics.checkNotNullExpressionValue(startTripBt, "startTripBt");
                    startTripBt.setText(((TripFragment) this.owner).A(R.string.finish_trip));
                    TextView tripStartBranchTv = (TextView) ((TripFragment) this.owner)._$_findCachedViewById(R.id.tripStartBranchTv);
                    Intrinsics.checkNotNullExpressionValue(tripStartBranchTv, "tripStartBranchTv");
                    String branchName = onTrip.getBranchName();
                    String branchText;
                    // A null or blank branch name shows "-". getBranchName is then read a second
                    // time, and if that read returns null the text falls back to empty.
                    if (branchName == null || kotlin.text.StringsKt.isBlank(branchName)) {
                        branchText = "-";
                    } else {
                        branchText = onTrip.getBranchName();
                        if (branchText == null) {
                            branchText = "";
                        }
                    }
                    tripStartBranchTv.setText(branchText);
                    TextView tripVehicleTv = (TextView) ((TripFragment) this.owner)._$_findCachedViewById(R.id.tripVehicleTv);
                    Intrinsics.checkNotNullExpressionValue(tripVehicleTv, "tripVehicleTv");
                    int vehicleText;
                    // Only the exact string "1" shows the car label; "2", null or any other value
                    // shows bike, matching the two ids the start request sends.
                    if (Intrinsics.areEqual(onTrip.getTripTransportationID(), "1")) {
                        vehicleText = R.string.car;
                    } else {
                        vehicleText = R.string.bike;
                    }
                    tripVehicleTv.setText(((TripFragment) this.owner).A(vehicleText));
                    TextView tripStartTimeTv = (TextView) ((TripFragment) this.owner)._$_findCachedViewById(R.id.tripStartTimeTv);
                    Intrinsics.checkNotNullExpressionValue(tripStartTimeTv, "tripStartTimeTv");
                    String startedOn = onTrip.getStartedOn();
                    // startedOn must be present here: checkNotNull throws NullPointerException on
                    // null before any formatting, even though the duration code below defaults a
                    // null to empty.
                    Intrinsics.checkNotNull(startedOn);
                    // The zone is appended as stored, so a timezone of "+7" shows as "(GMT+7)" and
                    // a null one is concatenated as "(GMTnull)".
                    tripStartTimeTv.setText(AppExtensionsKt.convertDateTimeFormat(startedOn) + " (GMT" + onTrip.getTimezone() + ")");
                    TextView tripDurationTv = (TextView) ((TripFragment) this.owner)._$_findCachedViewById(R.id.tripDurationTv);
                    Intrinsics.checkNotNullExpressionValue(tripDurationTv, "tripDurationTv");
                    StringBuilder durationText = new StringBuilder();
                    String startedOnText = onTrip.getStartedOn();
                    if (startedOnText == null) {
                        startedOnText = "";
                    }
                    String timezone = onTrip.getTimezone();
                    if (timezone == null) {
                        timezone = "";
                    }
                    Intrinsics.checkNotNullParameter(startedOnText, "fromDateTime");
                    Intrinsics.checkNotNullParameter(timezone, "fromTimeZone");
                    Date startDate;
                    try {
                        // The pattern is parsed in the device's default zone with US locale. Text
                        // that does not match, including the empty default, raises ParseException,
                        // which sneakyThrow rethrows unchanged instead of wrapping it.
                        startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(startedOnText);
                    } catch (ParseException e) {
                        throw sneakyThrow(e);
                    }
                    Long startMillis;
                    if (startDate != null) {
                        startMillis = Long.valueOf(startDate.getTime());
                    } else {
                        startMillis = null;
                    }
                    // The stored offset is read as hours and scaled to milliseconds: "+7" gives
                    // 7.0 × 3600000 = 25200000, and "+5.5" gives 19800000. Double.parseDouble
                    // accepts the leading plus sign, but an empty timezone throws
                    // NumberFormatException.
                    long timezoneOffset = (long) (Double.parseDouble(timezone) * ((double) 3600000));
                    Calendar instance = Calendar.getInstance();
                    Intrinsics.checkNotNullExpressionValue(instance, "Calendar.getInstance()");
                    // The current time in UTC milliseconds is taken when this value is emitted, so
                    // the duration written below reflects that moment.
                    long timeInMillis = instance.getTimeInMillis();
                    // This is the current time shifted back by the device offset that applied when
                    // startMillis was read as device-local time.
                    long localNow = timeInMillis - TimeZone.getDefault().getOffset(startMillis.longValue());
                    // With device and trip both at +7, a start of "08:00:00" gives startMillis at
                    // 01:00 UTC. At 08:45 local (01:45 UTC), localNow is 7 h earlier, the difference
                    // is -6 h 15 min, and adding 7 h leaves 45. Integer division drops the seconds.
                    Intrinsics.checkNotNull(startMillis);
                    // Minutes elapsed since the trip started, corrected by the trip's own timezone
                    tripDurationTv.setText(durationText.append(((localNow - startMillis.longValue()) + timezoneOffset) / 60000).append(' ').append(((TripFragment) this.owner).A(R.string.min)).toString());
                    // Reattaching to a running trip: the repository's buildBgGeo gets the trip id,
                    // and then the fragment's listeners are set up, the same two steps in the same
                    // order as the start-reply branch. A null trip id is sent as empty.
                    TripViewModel tripViewModel = ((TripFragment) this.owner).getTripViewModel();
                    String tripID = onTrip.getTripID();
                    if (tripID == null) {
                        tripID = "";
                    }
                    Intrinsics.checkNotNullParameter(tripID, "tripID");
                    tripViewModel.repository.buildBgGeo(tripID);
                    TripFragment.access$setupBgGeoListeners((TripFragment) this.owner);
                    return;
                }
                return;
            }
            // Status reply that gates both starting and finishing; which request follows depends
            // on whether the view model currently holds a trip.
            case 3: {
                Resource resource = (Resource) t;
                // The whole payload is serialised with the fragment's Gson only for the debug log
                // line.
                com.orhanobut.logger.Logger.d(((TripFragment) this.owner).tag + " statusResponse() " + ((TripFragment) this.owner).gson.toJson(resource.data));
                RelativeLayout loadingRl = (RelativeLayout) ((TripFragment) this.owner)._$_findCachedViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(loadingRl, "loadingRl");
                // The loading overlay is hidden first, so it disappears on every outcome,
                // including errors and empty resources.
                AppExtensionsKt.setGone(loadingRl);
                Context context = ((TripFragment) this.owner).requireActivity();
                Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
                Intrinsics.checkNotNullParameter(context, "context");
                boolean succeeded;
                // A resource with neither data nor error counts as not succeeded and shows
                // nothing. Otherwise, an error message means failure with a dialog, and no message
                // means success. The start, distance-matrix and finish replies apply this same
                // test.
                if (resource.data != null || resource.error != null) {
                    if (resource.getErrorMessage() == null) {
                        succeeded = true;
                    } else {
                        String message = resource.getErrorMessage();
                        // getErrorMessage is read a second time; only if that read returns null
                        // does the generic failed-to-retrieve string from the activity's resources
                        // become the message.
                        if (message == null) {
                            message = context.getString(R.string.failed_to_retrieve_data);
                            Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.stri….failed_to_retrieve_data)");
                        }
                        Intrinsics.checkNotNullParameter(context, "context");
                        Intrinsics.checkNotNullParameter(message, "message");
                        androidx.appcompat.app.AlertDialog.Builder errorDialog = new androidx.appcompat.app.AlertDialog.Builder(context);
                        errorDialog.setTitle(R.string.request_error);
                        errorDialog.setMessage(message);
                        errorDialog.setPositiveButton(R.string.close, null);
                        errorDialog.create().show();
                        succeeded = false;
                    }
                } else {
                    succeeded = false;
                }
                if (succeeded) {
                    Object data = resource.data;
                    Intrinsics.checkNotNull(data);
                    StatusResponse statusResponse = (StatusResponse) data;
                    // The server's error field uses "0" for success. Any other non-null value is
                    // written to the debug log and the view model's log and shown in a dialog, and
                    // no start or finish request is sent.
                    if (!Intrinsics.areEqual(statusResponse.getError(), "0")) {
                        com.orhanobut.logger.Logger.d(((TripFragment) this.owner).tag + " Connecting to socket error() " + statusResponse.getError());
                        ((TripFragment) this.owner).getTripViewModel().addLog("Connecting to socket error: " + statusResponse.getError());
                        androidx.fragment.app.FragmentActivity activity = ((TripFragment) this.owner).requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                        String error = statusResponse.getError();
                        Intrinsics.checkNotNull(error);
                        Intrinsics.checkNotNullParameter(activity, "context");
                        Intrinsics.checkNotNullParameter(error, "message");
                        androidx.appcompat.app.AlertDialog.Builder errorDialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
                        errorDialog.setTitle(R.string.request_error);
                        errorDialog.setMessage(error);
                        errorDialog.setPositiveButton(R.string.close, null);
                        errorDialog.create().show();
                        return;
                    }
                    RelativeLayout loadingRl2 = (RelativeLayout) ((TripFragment) this.owner)._$_findCachedViewById(R.id.loadingRl);
                    Intrinsics.checkNotNullExpressionValue(loadingRl2, "loadingRl");
                    // The overlay is shown again to cover the follow-up request; each response
                    // branch in this switch hides it when its reply arrives.
                    AppExtensionsKt.setVisible(loadingRl2);
                    // No trip in the view model's current value means this status check precedes a
                    // start; otherwise it precedes a finish.
                    if (((TripFragment) this.owner).getTripViewModel().getOnTrip().getValue() == null) {
                        com.orhanobut.logger.Logger.d(((TripFragment) this.owner).tag + " Connecting to socket");
                        ((TripFragment) this.owner).getTripViewModel().addLog("Connected to socket");
                        TripViewModel tripViewModel = ((TripFragment) this.owner).getTripViewModel();
                        // Starting needs a known location: a null currentLocation fails
                        // checkNotNull with NullPointerException. The finish path below sends the
                        // text "null" instead.
                        Location latLocation = ((TripFragment) this.owner).currentLocation;
                        Intrinsics.checkNotNull(latLocation);
                        String latitude = String.valueOf(latLocation.getLatitude());
                        Location lngLocation = ((TripFragment) this.owner).currentLocation;
                        Intrinsics.checkNotNull(lngLocation);
                        String longitude = String.valueOf(lngLocation.getLongitude());
                        XEditText remarksXet = (XEditText) ((TripFragment) this.owner)._$_findCachedViewById(R.id.remarksXet);
                        Intrinsics.checkNotNullExpressionValue(remarksXet, "remarksXet");
                        String textTrimmed = remarksXet.getTextTrimmed();
                        Intrinsics.checkNotNullExpressionValue(textTrimmed, "remarksXet.textTrimmed");
                        // "1" is a car trip, "2" a bike trip
                        String transportationId = "1";
                        // The id depends only on the bikeSelected flag, so no value other than "1"
                        // or "2" can be sent.
                        if (((TripFragment) this.owner).bikeSelected) {
                            transportationId = "2";
                        }
                        // Device GMT offset in hours, e.g. "+7" or "+5.5"
                        TimeZone zone = TimeZone.getDefault();
                        Calendar instance = Calendar.getInstance();
                        Intrinsics.checkNotNullExpressionValue(instance, "Calendar.getInstance()");
                        // The offset is taken for the current instant, so daylight saving is
                        // counted, and divided into hours as a double. At +7 this gives "7.0"; the
                        // digit after the point is '0', so it is cut to "7" and becomes "+7". At
                        // +5:30 it gives "5.5", keeps its decimal, and becomes "+5.5". At -3 it
                        // gives "-3.0", is cut to "-3", and gets no sign added.
                        String tz = String.valueOf((double) zone.getOffset(instance.getTimeInMillis()) / 3600000);
                        if (tz.charAt(tz.indexOf(".") + 1) == '0') {
                            tz = tz.substring(0, tz.indexOf("."));
                            Intrinsics.checkNotNullExpressionValue(tz, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                        }
                        // Whole-hour values are checked with parseInt and fractional ones with
                        // parseDouble. Either way zero counts as non-negative, so a zero offset is
                        // sent as "+0".
                        if (!tz.contains(".")) {
                            if (Integer.parseInt(tz) >= 0) {
                                tz = "+" + tz;
                            }
                        } else if (Double.parseDouble(tz) >= 0) {
                            tz = "+" + tz;
                        }
                        Intrinsics.checkNotNullParameter(latitude, "lat");
                        Intrinsics.checkNotNullParameter(longitude, "lng");
                        Intrinsics.checkNotNullParameter(textTrimmed, "remarks");
                        Intrinsics.checkNotNullParameter(transportationId, "tripTransportationID");
                        Intrinsics.checkNotNullParameter(tz, "tz");
                        // Coordinates go as decimal strings, along with the trimmed remarks and
                        // the vehicle id and offset string computed above.
                        tripViewModel.repository.startTrip(latitude, longitude, textTrimmed, transportationId, tz);
                        return;
                    }
                    // Finish path: the current trip id is logged to both logs, then the finish
                    // request is built from the fragment's current fields.
                    StringBuilder logText = new StringBuilder();
                    logText.append(((TripFragment) this.owner).tag);
                    logText.append(" disconnecting to socket Trip ID ");
                    OnTrip currentTrip = ((TripFragment) this.owner).getTripViewModel().getOnTrip().getValue();
                    logText.append(currentTrip != null ? currentTrip.getTripID() : null);
                    com.orhanobut.logger.Logger.d(logText.toString());
                    TripViewModel tripViewModel2 = ((TripFragment) this.owner).getTripViewModel();
                    StringBuilder viewModelLog = new StringBuilder();
                    viewModelLog.append("Trip ID ");
                    OnTrip currentTrip2 = ((TripFragment) this.owner).getTripViewModel().getOnTrip().getValue();
                    viewModelLog.append(currentTrip2 != null ? currentTrip2.getTripID() : null);
                    viewModelLog.append(" disconnecting from socket");
                    tripViewModel2.addLog(viewModelLog.toString());
                    TripViewModel tripViewModel3 = ((TripFragment) this.owner).getTripViewModel();
                    Location latLocation = ((TripFragment) this.owner).currentLocation;
                    // String.valueOf on a null Double yields the text "null", so a missing
                    // location is sent as that literal string rather than failing.
                    String latitude = String.valueOf(latLocation != null ? Double.valueOf(latLocation.getLatitude()) : null);
                    Location lngLocation = ((TripFragment) this.owner).currentLocation;
                    String longitude = String.valueOf(lngLocation != null ? Double.valueOf(lngLocation.getLongitude()) : null);
                    XEditText remarksXet = (XEditText) ((TripFragment) this.owner)._$_findCachedViewById(R.id.remarksXet);
                    Intrinsics.checkNotNullExpressionValue(remarksXet, "remarksXet");
                    String textTrimmed = remarksXet.getTextTrimmed();
                    Intrinsics.checkNotNullExpressionValue(textTrimmed, "remarksXet.textTrimmed");
                    TripFragment tripFragment = (TripFragment) this.owner;
                    // statusText and sessionLabel are written by the distance-matrix branch; when
                    // either is still unset, the request falls back to "0.0" and "0".
                    String distance = tripFragment.statusText;
                    if (distance == null) {
                        distance = "0.0";
                    }
                    String durationSecond = tripFragment.sessionLabel;
                    if (durationSecond == null) {
                        durationSecond = String.valueOf(0);
                    }
                    OnTrip currentTrip3 = ((TripFragment) this.owner).getTripViewModel().getOnTrip().getValue();
                    String tripID;
                    if (currentTrip3 != null) {
                        tripID = currentTrip3.getTripID();
                    } else {
                        tripID = null;
                    }
                    // The outer check already found a trip, but its id is re-read here and must be
                    // non-null, or checkNotNull throws before the request is sent.
                    Intrinsics.checkNotNull(tripID);
                    Intrinsics.checkNotNullParameter(latitude, "latitude");
                    Intrinsics.checkNotNullParameter(longitude, "longitude");
                    Intrinsics.checkNotNullParameter(textTrimmed, "remarks");
                    Intrinsics.checkNotNullParameter(distance, "distance");
                    Intrinsics.checkNotNullParameter(durationSecond, "durationSecond");
                    Intrinsics.checkNotNullParameter(tripID, "tripID");
                    tripViewModel3.repository.finishTrip(latitude, longitude, textTrimmed, distance, durationSecond, tripID);
                    return;
                }
                return;
            }
            // Start reply: on success the remarks are reset, a confirmation dialog is shown, and
            // the new trip id is passed to the repository and the fragment's listeners.
            case 4: {
                Resource resource = (Resource) t;
                com.orhanobut.logger.Logger.d(((TripFragment) this.owner).tag + " startTripResponse() " + ((TripFragment) this.owner).gson.toJson(resource.data));
                RelativeLayout loadingRl = (RelativeLayout) ((TripFragment) this.owner)._$_findCachedViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(loadingRl, "loadingRl");
                AppExtensionsKt.setGone(loadingRl);
                Context context = ((TripFragment) this.owner).requireActivity();
                Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
                Intrinsics.checkNotNullParameter(context, "context");
                boolean succeeded;
                if (resource.data != null || resource.error != null) {
                    if (resource.getErrorMessage() == null) {
                        succeeded = true;
                    } else {
                        String message = resource.getErrorMessage();
                        if (message == null) {
                            message = context.getString(R.string.failed_to_retrieve_data);
                            Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.stri….failed_to_retrieve_data)");
                        }
                        Intrinsics.checkNotNullParameter(context, "context");
                        Intrinsics.checkNotNullParameter(message, "message");
                        androidx.appcompat.app.AlertDialog.Builder errorDialog = new androidx.appcompat.app.AlertDialog.Builder(context);
                        errorDialog.setTitle(R.string.request_error);
                        errorDialog.setMessage(message);
                        errorDialog.setPositiveButton(R.string.close, null);
                        errorDialog.create().show();
                        succeeded = false;
                    }
                } else {
                    succeeded = false;
                }
                if (succeeded) {
                    Object data = resource.data;
                    Intrinsics.checkNotNull(data);
                    StartTrip startTrip = (StartTrip) data;
                    // Uses the same "0" convention as the status reply. A failed start shows the
                    // server text and leaves the remarks field untouched.
                    if (!Intrinsics.areEqual(startTrip.getError(), "0")) {
                        com.orhanobut.logger.Logger.d(((TripFragment) this.owner).tag + " Start trip error: " + startTrip.getError());
                        ((TripFragment) this.owner).getTripViewModel().addLog("Start trip error: " + startTrip.getError());
                        androidx.fragment.app.FragmentActivity activity = ((TripFragment) this.owner).requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                        String error = startTrip.getError();
                        Intrinsics.checkNotNull(error);
                        Intrinsics.checkNotNullParameter(activity, "context");
                        Intrinsics.checkNotNullParameter(error, "message");
                        androidx.appcompat.app.AlertDialog.Builder errorDialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
                        errorDialog.setTitle(R.string.request_error);
                        errorDialog.setMessage(error);
                        errorDialog.setPositiveButton(R.string.close, null);
                        errorDialog.create().show();
                        return;
                    }
                    ((XEditText) ((TripFragment) this.owner)._$_findCachedViewById(R.id.remarksXet)).setText("");
                    ((XEditText) ((TripFragment) this.owner)._$_findCachedViewById(R.id.remarksXet)).clearFocus();
                    // The success dialog is cancelable and has only a close button; show does not
                    // block, so the logging and setup below run immediately.
                    Context successContext = ((TripFragment) this.owner).requireActivity();
                    Intrinsics.checkNotNullExpressionValue(successContext, "requireActivity()");
                    Intrinsics.checkNotNullParameter(successContext, "context");
                    androidx.appcompat.app.AlertDialog.Builder successDialog = new androidx.appcompat.app.AlertDialog.Builder(successContext);
                    successDialog.setTitle(successContext.getString(R.string.success));
                    successDialog.setMessage(successContext.getString(R.string.your_trip_has_started));
                    successDialog.setCancelable(true);
                    successDialog.setPositiveButton(R.string.close, null);
                    successDialog.create().show();
                    StringBuilder logText = new StringBuilder();
                    logText.append(((TripFragment) this.owner).tag);
                    logText.append(" Trip ID ");
                    // getData is read three times. The two log lines tolerate a missing detail and
                    // append "null", but the trip id passed on must be present, or checkNotNull
                    // throws.
                    StartTripDetail detail = ((StartTrip) resource.data).getData();
                    logText.append(detail != null ? detail.getTripID() : null);
                    logText.append(" started");
                    com.orhanobut.logger.Logger.d(logText.toString());
                    TripViewModel tripViewModel = ((TripFragment) this.owner).getTripViewModel();
                    StringBuilder viewModelLog = new StringBuilder();
                    viewModelLog.append("Trip ID ");
                    StartTripDetail detail2 = ((StartTrip) resource.data).getData();
                    viewModelLog.append(detail2 != null ? detail2.getTripID() : null);
                    viewModelLog.append(" started");
                    tripViewModel.addLog(viewModelLog.toString());
                    TripViewModel tripViewModel2 = ((TripFragment) this.owner).getTripViewModel();
                    StartTripDetail detail3 = ((StartTrip) resource.data).getData();
                    String tripID = detail3 != null ? detail3.getTripID() : null;
                    Intrinsics.checkNotNull(tripID);
                    Intrinsics.checkNotNullParameter(tripID, "tripID");
                    tripViewModel2.repository.buildBgGeo(tripID);
                    // Listeners are set up only after buildBgGeo has received the trip id, the
                    // same order the active-trip branch uses.
                    TripFragment.access$setupBgGeoListeners((TripFragment) this.owner);
                }
                return;
            }
            // Distance-matrix reply: it supplies the distance and duration for the finish request,
            // which is then sent with a JSON body.
            case 5: {
                Resource resource = (Resource) t;
                RelativeLayout loadingRl = (RelativeLayout) ((TripFragment) this.owner)._$_findCachedViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(loadingRl, "loadingRl");
                AppExtensionsKt.setGone(loadingRl);
                com.orhanobut.logger.Logger.d(((TripFragment) this.owner).tag + " distanceMatrixResponse() " + ((TripFragment) this.owner).gson.toJson(resource.data));
                Context context = ((TripFragment) this.owner).requireActivity();
                Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
                Intrinsics.checkNotNullParameter(context, "context");
                boolean succeeded;
                if (resource.data != null || resource.error != null) {
                    if (resource.getErrorMessage() == null) {
                        succeeded = true;
                    } else {
                        String message = resource.getErrorMessage();
                        if (message == null) {
                            message = context.getString(R.string.failed_to_retrieve_data);
                            Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.stri….failed_to_retrieve_data)");
                        }
                        Intrinsics.checkNotNullParameter(context, "context");
                        Intrinsics.checkNotNullParameter(message, "message");
                        androidx.appcompat.app.AlertDialog.Builder errorDialog = new androidx.appcompat.app.AlertDialog.Builder(context);
                        errorDialog.setTitle(R.string.request_error);
                        errorDialog.setMessage(message);
                        errorDialog.setPositiveButton(R.string.close, null);
                        errorDialog.create().show();
                        succeeded = false;
                    }
                } else {
                    succeeded = false;
                }
                if (succeeded) {
                    Object data = resource.data;
                    Intrinsics.checkNotNull(data);
                    DistanceMatrix distanceMatrix = (DistanceMatrix) data;
                    // The status is logged against the current trip id before any check, so failed
                    // lookups are also recorded in the view model's log.
                    TripViewModel tripViewModel = ((TripFragment) this.owner).getTripViewModel();
                    StringBuilder viewModelLog = new StringBuilder();
                    viewModelLog.append("Trip ID ");
                    OnTrip currentTrip = ((TripFragment) this.owner).getTripViewModel().getOnTrip().getValue();
                    viewModelLog.append(currentTrip != null ? currentTrip.getTripID() : null);
                    viewModelLog.append(" distance matrix status: ");
                    viewModelLog.append(distanceMatrix.getStatus());
                    tripViewModel.addLog(viewModelLog.toString());
                    // Two failure checks run in order. A non-null error field is shown first;
                    // otherwise any status other than the exact string "OK" is shown as the
                    // message. Either way no finish request is sent.
                    if (distanceMatrix.getError() != null) {
                        androidx.fragment.app.FragmentActivity activity = ((TripFragment) this.owner).requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                        String error = distanceMatrix.getError();
                        Intrinsics.checkNotNull(error);
                        Intrinsics.checkNotNullParameter(activity, "context");
                        Intrinsics.checkNotNullParameter(error, "message");
                        androidx.appcompat.app.AlertDialog.Builder errorDialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
                        errorDialog.setTitle(R.string.request_error);
                        errorDialog.setMessage(error);
                        errorDialog.setPositiveButton(R.string.close, null);
                        errorDialog.create().show();
                        return;
                    } else if (!Intrinsics.areEqual(distanceMatrix.getStatus(), "OK")) {
                        androidx.fragment.app.FragmentActivity activity = ((TripFragment) this.owner).requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                        String status = distanceMatrix.getStatus();
                        Intrinsics.checkNotNull(status);
                        Intrinsics.checkNotNullParameter(activity, "context");
                        Intrinsics.checkNotNullParameter(status, "message");
                        androidx.appcompat.app.AlertDialog.Builder errorDialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
                        errorDialog.setTitle(R.string.request_error);
                        errorDialog.setMessage(status);
                        errorDialog.setPositiveButton(R.string.close, null);
                        errorDialog.create().show();
                        return;
                    } else {
                        // Only the first element of the first row is used. Null rows or elements
                        // fail checkNotNull, and an empty list makes get(0) throw
                        // IndexOutOfBoundsException.
                        List<RowsDetail> rows = distanceMatrix.getRows();
                        Intrinsics.checkNotNull(rows);
                        List<ElementsDetail> elements = rows.get(0).getElements();
                        Intrinsics.checkNotNull(elements);
                        DistanceDetail distance = elements.get(0).getDistance();
                        // statusText is replaced only when a distance value is present; otherwise
                        // it keeps whatever it held before, and that value goes into the request.
                        if ((distance != null ? distance.getValue() : null) != null) {
                            TripFragment tripFragment = (TripFragment) this.owner;
                            List<RowsDetail> rows2 = distanceMatrix.getRows();
                            Intrinsics.checkNotNull(rows2);
                            List<ElementsDetail> elements2 = rows2.get(0).getElements();
                            Intrinsics.checkNotNull(elements2);
                            DistanceDetail distance2 = elements2.get(0).getDistance();
                            String meters;
                            if (distance2 != null) {
                                meters = distance2.getValue();
                            } else {
                                meters = null;
                            }
                            // The value is parsed as a double and divided by 1000, so "12500" is
                            // stored as the string "12.5"; text that is not numeric throws
                            // NumberFormatException.
                            Intrinsics.checkNotNull(meters);
                            // Distance in kilometres
                            tripFragment.statusText = String.valueOf(Double.parseDouble(meters) / 1000.0d);
                        }
                        TripFragment tripFragment2 = (TripFragment) this.owner;
                        List<RowsDetail> rows3 = distanceMatrix.getRows();
                        Intrinsics.checkNotNull(rows3);
                        List<ElementsDetail> elements3 = rows3.get(0).getElements();
                        Intrinsics.checkNotNull(elements3);
                        DurationDetail duration = elements3.get(0).getDuration();
                        // Unlike statusText, sessionLabel is overwritten on every successful
                        // reply, and it is set to null when the element has no duration.
                        tripFragment2.sessionLabel = duration != null ? duration.getValue() : null;
                        // Location is converted the same way as in the status-reply finish path,
                        // so a missing location is sent as "null".
                        Location latLocation = ((TripFragment) this.owner).currentLocation;
                        String latitude = String.valueOf(latLocation != null ? Double.valueOf(latLocation.getLatitude()) : null);
                        Location lngLocation = ((TripFragment) this.owner).currentLocation;
                        String longitude = String.valueOf(lngLocation != null ? Double.valueOf(lngLocation.getLongitude()) : null);
                        XEditText remarksXet = (XEditText) ((TripFragment) this.owner)._$_findCachedViewById(R.id.remarksXet);
                        Intrinsics.checkNotNullExpressionValue(remarksXet, "remarksXet");
                        String textTrimmed = remarksXet.getTextTrimmed();
                        TripFragment tripFragment3 = (TripFragment) this.owner;
                        String distanceKm = tripFragment3.statusText;
                        String durationSecond = tripFragment3.sessionLabel;
                        OnTrip currentTrip2 = tripFragment3.getTripViewModel().getOnTrip().getValue();
                        String tripID = currentTrip2 != null ? currentTrip2.getTripID() : null;
                        Intrinsics.checkNotNull(tripID);
                        // The fourth constructor argument is passed as null. Distance and duration
                        // are the fragment fields just written, and the trip id must be non-null,
                        // or checkNotNull throws first.
                        LocationRequest locationRequest = new LocationRequest(latitude, longitude, textTrimmed, null, distanceKm, durationSecond, tripID);
                        // A fresh Gson instance serialises the request, and the resulting string
                        // is handed to finishTripWithBody after the overlay is shown again.
                        String bodyParam = new Gson().toJson(locationRequest);
                        RelativeLayout loadingRl2 = (RelativeLayout) ((TripFragment) this.owner)._$_findCachedViewById(R.id.loadingRl);
                        Intrinsics.checkNotNullExpressionValue(loadingRl2, "loadingRl");
                        AppExtensionsKt.setVisible(loadingRl2);
                        TripViewModel tripViewModel2 = ((TripFragment) this.owner).getTripViewModel();
                        Intrinsics.checkNotNullExpressionValue(bodyParam, "bodyParam");
                        Intrinsics.checkNotNullParameter(bodyParam, "test");
                        tripViewModel2.repository.finishTripWithBody(bodyParam);
                        return;
                    }
                }
                return;
            }
            // Finish reply: on success the stored trip is completed from the reply, summarised in
            // a dialog, and the trip service is told to stop.
            case 6: {
                Resource resource = (Resource) t;
                com.orhanobut.logger.Logger.d(((TripFragment) this.owner).tag + " finishTripResponse() " + ((TripFragment) this.owner).gson.toJson(resource.data));
                RelativeLayout loadingRl = (RelativeLayout) ((TripFragment) this.owner)._$_findCachedViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(loadingRl, "loadingRl");
                AppExtensionsKt.setGone(loadingRl);
                Context context = ((TripFragment) this.owner).requireActivity();
                Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
                Intrinsics.checkNotNullParameter(context, "context");
                // succeeded starts false and only the no-error-message path sets it, giving the
                // same three outcomes as the earlier response branches.
                boolean succeeded = false;
                if (resource.data != null || resource.error != null) {
                    if (resource.getErrorMessage() != null) {
                        String message = resource.getErrorMessage();
                        if (message == null) {
                            message = context.getString(R.string.failed_to_retrieve_data);
                            Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.stri….failed_to_retrieve_data)");
                        }
                        Intrinsics.checkNotNullParameter(context, "context");
                        Intrinsics.checkNotNullParameter(message, "message");
                        androidx.appcompat.app.AlertDialog.Builder errorDialog = new androidx.appcompat.app.AlertDialog.Builder(context);
                        errorDialog.setTitle(R.string.request_error);
                        errorDialog.setMessage(message);
                        errorDialog.setPositiveButton(R.string.close, null);
                        errorDialog.create().show();
                    } else {
                        succeeded = true;
                    }
                }
                if (succeeded) {
                    Object data = resource.data;
                    Intrinsics.checkNotNull(data);
                    TripFinish tripFinish = (TripFinish) data;
                    // A failed finish is logged to the view model only, not to the debug log, and
                    // the dialog shows the server's error text.
                    if (!Intrinsics.areEqual(tripFinish.getError(), "0")) {
                        ((TripFragment) this.owner).getTripViewModel().addLog("Finish trip error: " + tripFinish.getError());
                        androidx.fragment.app.FragmentActivity activity = ((TripFragment) this.owner).requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                        String error = tripFinish.getError();
                        Intrinsics.checkNotNull(error);
                        Intrinsics.checkNotNullParameter(activity, "context");
                        Intrinsics.checkNotNullParameter(error, "message");
                        androidx.appcompat.app.AlertDialog.Builder errorDialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
                        errorDialog.setTitle(R.string.request_error);
                        errorDialog.setMessage(error);
                        errorDialog.setPositiveButton(R.string.close, null);
                        errorDialog.create().show();
                        return;
                    }
                    // Five finish fields are copied from the reply's data into the fragment's
                    // trip, which is re-read before each write. If the reply carries no data, each
                    // field is set to null; if the fragment has no trip, nothing is copied.
                    OnTrip finished = tripFinish.getData();
                    OnTrip trip1 = ((TripFragment) this.owner).trip;
                    if (trip1 != null) {
                        trip1.setFinishBranchName(finished != null ? finished.getFinishBranchName() : null);
                    }
                    OnTrip trip2 = ((TripFragment) this.owner).trip;
                    if (trip2 != null) {
                        trip2.setDistanceKM(finished != null ? finished.getDistanceKM() : null);
                    }
                    OnTrip trip3 = ((TripFragment) this.owner).trip;
                    if (trip3 != null) {
                        trip3.setDurationSecond(finished != null ? finished.getDurationSecond() : null);
                    }
                    OnTrip trip4 = ((TripFragment) this.owner).trip;
                    if (trip4 != null) {
                        trip4.setFinishRemarks(finished != null ? finished.getFinishRemarks() : null);
                    }
                    OnTrip trip5 = ((TripFragment) this.owner).trip;
                    if (trip5 != null) {
                        trip5.setFinishedOn(finished != null ? finished.getFinishedOn() : null);
                    }
                    // The summary dialog gets the stored trip serialised under the "trip" key; if
                    // no trip is stored, Gson writes the text "null".
                    TripSummaryDialogFragment tripSummaryDialogFragment = new TripSummaryDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("trip", new Gson().toJson(((TripFragment) this.owner).trip));
                    tripSummaryDialogFragment.setArguments(bundle);
                    // The dialog is shown on the parent fragment manager with no tag, and the
                    // remarks are then cleared and unfocused as after a start.
                    tripSummaryDialogFragment.show(((TripFragment) this.owner).getParentFragmentManager(), null);
                    ((XEditText) ((TripFragment) this.owner)._$_findCachedViewById(R.id.remarksXet)).setText("");
                    ((XEditText) ((TripFragment) this.owner)._$_findCachedViewById(R.id.remarksXet)).clearFocus();
                    // The context is the activity fetched at the top of this branch; the
                    // "actionStop" action reaches the trip service through startService.
                    context.startService(new android.content.Intent(context, co.evnero.bossemployee.module.trip.TripService.class).setAction("actionStop"));
                    return;
                }
                return;
            }
            // Any kind outside 0 to 6 ends here, and throw null raises NullPointerException.
            default:
                throw null;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is unchecked and erased, so the original exception is thrown as is. The
        // RuntimeException return type lets callers write throw sneakyThrow(e) so the compiler
        // treats that branch as ending.
        throw (E) thrown;
    }
}
