// Trip, trip location and visit endpoints of the stand-in for the app's backend: start and finish a trip, the finish
// status post, the background-location upload, the trip distance, and customer visits by QR code (for tests and local
// runs).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Written from app/ext/ApiService.kt (startTrip, finishTrip, scanQrLogVisiting, logVisit), FinishTripApi.kt
 * (finishtrip), DistanceApi.kt (getTripGoogleDistance) and BgGeolocationImpl (locationsv3: a JSON body
 * {APIKEY, TripID, data: [location]}), and the replies StartTrip, TripFinish, StatusResponse, DistanceMatrix,
 * QrCodeVisitResponse and LogVisitResponse. A trip runs in the time zone its start posted (tz), in which StartedOn and
 * FinishedOn are written; its branch is the company branch whose polygon holds the position. The distance goes from
 * the origin through the positions uploaded for the employee's running trip to the destination. A visit place's QR
 * code is its "QRCode" seed member. An unknown or logged-out APIKEY is answered as in AccountEndpoints.
 */
final class TripEndpoints {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Mean earth radius in metres, for the great-circle distance between two positions. */
    private static final double EARTH_RADIUS = 6_371_000;

    private final State state;

    private TripEndpoints(State state) {
        this.state = state;
    }

    static void register(StandInBackend backend) {
        TripEndpoints api = new TripEndpoints(backend.state);
        backend.route("POST", "/api/starttripv2", api::startTrip);
        backend.route("POST", "/finishtrip", api::finishTripPost);
        backend.route("POST", "/api/getTripGoogleDistance", api::distance);
        backend.route("POST", "/api/finishtripv3", api::finishTrip);
        backend.route("POST", "/locationsv3", api::locations);
        backend.route("POST", "/api/scanQRLogVisiting", api::scanQrLogVisiting);
        backend.route("POST", "/api/logVisit", api::logVisit);
    }

    /**
     * APIKEY, Lat, Lng, Remarks, TripTransportationID, tz -> StartTrip {error, success, data: the trip (StartTripDetail
     * keys)}; the trip becomes the employee's running trip (state.trips), which isontripv2 and home data give back.
     */
    private Reply startTrip(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(Reply.error(AccountEndpoints.SESSION_ENDED));
        if (state.trips.containsKey(session.userName)) {
            return Reply.json(Reply.error("You are already on a trip. Finish it before starting another."));
        }
        double lat = ClockingEndpoints.coordinate(request.field("Lat"));
        double lng = ClockingEndpoints.coordinate(request.field("Lng"));
        if (Double.isNaN(lat) || Double.isNaN(lng)) return Reply.json(Reply.error("Your location could not be read."));
        String transportation = request.field("TripTransportationID");
        if (transportation(transportation) == null) return Reply.json(Reply.error("Unknown vehicle."));
        JsonObject employee = state.employees.get(session.userName);
        JsonObject branch = branchAt(employee, lat, lng);
        String tz = timeZone(request.field("tz"));
        JsonObject trip = new JsonObject();
        trip.addProperty("TripID", state.newTripId());
        trip.addProperty("UserName", session.userName);
        trip.add("EmployeeID", employee.get("EmployeeID"));
        trip.addProperty("BranchName", branch == null ? null : State.text(branch, "BranchName"));
        trip.addProperty("StartBranchNo", branch == null ? null : State.text(branch, "BranchNo"));
        trip.addProperty("StartedOn", now(tz).format(DATE_TIME));
        trip.addProperty("StartLatitude", request.field("Lat"));
        trip.addProperty("StartLongitude", request.field("Lng"));
        trip.addProperty("StartRemarks", request.field("Remarks"));
        trip.addProperty("TripStatusID", "1");
        trip.addProperty("TripTransportationID", transportation);
        trip.addProperty("TimeZone", tz);
        state.trips.put(session.userName, trip);
        JsonObject reply = Reply.error("0");
        reply.addProperty("success", "Your trip by " + transportation(transportation).toLowerCase(Locale.ROOT)
                + " started at " + State.text(trip, "StartedOn") + ".");
        reply.add("data", trip.deepCopy());
        return Reply.json(reply);
    }

    /**
     * The trip status post of FinishTripApi: one body string sent as it stands (no APIKEY), before a start and before a
     * finish -> StatusResponse. The body is kept in state.finishTripPosts.
     */
    private Reply finishTripPost(Request request) {
        state.finishTripPosts.add(request.text());
        return Reply.ok("Trip status received (" + state.finishTripPosts.size() + " so far).");
    }

    /**
     * APIKEY, origins and destinations ("lat,lng" each) -> DistanceMatrix in Google's shape: one row with one element,
     * distance (metres) along origin, the positions uploaded for the employee's running trip (time order) and
     * destination; duration (seconds) since the running trip started, 0 without one. A position that can't be read is
     * status INVALID_REQUEST, as Google answers it.
     */
    private Reply distance(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(Reply.error(AccountEndpoints.SESSION_ENDED));
        String origins = Objects.toString(request.field("origins"), "");
        String destinations = Objects.toString(request.field("destinations"), "");
        double[] origin = position(origins);
        double[] destination = position(destinations);
        JsonObject reply = new JsonObject();
        reply.add("origin_addresses", single(origins));
        reply.add("destination_addresses", single(destinations));
        if (origin == null || destination == null) {
            reply.add("rows", new JsonArray());
            reply.addProperty("status", "INVALID_REQUEST");
            return Reply.json(reply);
        }
        JsonObject trip = state.trips.get(session.userName);
        List<double[]> path = new ArrayList<>();
        path.add(origin);
        if (trip != null) {
            for (JsonObject location : tripLocations(State.text(trip, "TripID"))) {
                double[] point = coords(location);
                if (point != null) path.add(point);
            }
        }
        path.add(destination);
        double metres = 0;
        for (int i = 1; i < path.size(); i++) metres += metres(path.get(i - 1), path.get(i));
        long seconds = trip == null ? 0 : Math.max(0, elapsedSeconds(trip));
        long roundedMetres = Math.round(metres);
        JsonObject distance = new JsonObject();
        distance.addProperty("text", String.format(Locale.US, "%.1f km", roundedMetres / 1000.0));
        distance.addProperty("value", roundedMetres);
        JsonObject duration = new JsonObject();
        duration.addProperty("text", (seconds / 60) + " mins");
        duration.addProperty("value", seconds);
        JsonObject element = new JsonObject();
        element.add("distance", distance);
        element.add("duration", duration);
        element.addProperty("status", "OK");
        JsonArray elements = new JsonArray();
        elements.add(element);
        JsonObject row = new JsonObject();
        row.add("elements", elements);
        JsonArray rows = new JsonArray();
        rows.add(row);
        reply.add("rows", rows);
        reply.addProperty("status", "OK");
        return Reply.json(reply);
    }

    /**
     * APIKEY, Lat, Lng, Remarks, Distance (km), DurationSecond, TripID, LogTypeNo[], LogAction[], LogTime[], IsAndroid,
     * DeviceName, DeviceModel, DeviceOSVersion, AppVersion, IsCompanyApp -> TripFinish {error, success, status, data:
     * the finished trip}; the running trip TripID of the employee is finished (moved to state.finishedTrips) with what
     * was posted, the action log included.
     */
    private Reply finishTrip(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        JsonObject trip = state.trips.get(session.userName);
        if (trip == null) return Reply.failed("You are not on a trip.");
        if (!State.text(trip, "TripID").equals(request.field("TripID"))) return Reply.failed("This trip is not running.");
        double lat = ClockingEndpoints.coordinate(request.field("Lat"));
        double lng = ClockingEndpoints.coordinate(request.field("Lng"));
        JsonObject branch = Double.isNaN(lat) || Double.isNaN(lng) ? null : branchAt(state.employees.get(session.userName), lat, lng);
        trip.addProperty("FinishedOn", now(State.text(trip, "TimeZone")).format(DATE_TIME));
        trip.addProperty("FinishLatitude", request.field("Lat"));
        trip.addProperty("FinishLongitude", request.field("Lng"));
        trip.addProperty("FinishBranchName", branch == null ? null : State.text(branch, "BranchName"));
        trip.addProperty("FinishBranchNo", branch == null ? null : State.text(branch, "BranchNo"));
        trip.addProperty("DistanceKM", request.field("Distance"));
        trip.addProperty("DurationSecond", request.field("DurationSecond"));
        trip.addProperty("FinishRemarks", request.field("Remarks"));
        trip.addProperty("TripStatusID", "2");
        trip.add("LogTypeNo", strings(request.fields("LogTypeNo[]")));
        trip.add("LogAction", strings(request.fields("LogAction[]")));
        trip.add("LogTime", strings(request.fields("LogTime[]")));
        for (String field : new String[] {"IsAndroid", "DeviceName", "DeviceModel", "DeviceOSVersion", "AppVersion", "IsCompanyApp"}) {
            trip.addProperty(field, request.field(field));
        }
        state.trips.remove(session.userName);
        state.finishedTrips.add(trip);
        JsonObject reply = Reply.status("0", "Your trip has finished at " + State.text(trip, "FinishedOn") + ".", 1, null);
        reply.add("data", trip.deepCopy());
        return Reply.json(reply);
    }

    /**
     * The background-location library's upload: a JSON body {APIKEY, TripID, data: [location] or location} -> 200
     * {error "0", success}; each location is kept in state.tripLocations with TripID and UserName. An unknown APIKEY
     * is a 401, a trip that is not the employee's running trip a 409, a body that is not such JSON a 400 (the library
     * keeps the locations of a refused upload).
     */
    private Reply locations(Request request) {
        JsonObject body;
        try {
            JsonElement parsed = JsonParser.parseString(request.text());
            if (!parsed.isJsonObject()) return Reply.json(400, Reply.error("The body is not a JSON object."));
            body = parsed.getAsJsonObject();
        } catch (JsonParseException e) {
            return Reply.json(400, Reply.error("The body is not JSON."));
        }
        State.Session session = state.session(body.has("APIKEY") && body.get("APIKEY").isJsonPrimitive() ? body.get("APIKEY").getAsString() : null);
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonObject trip = state.trips.get(session.userName);
        String tripId = body.has("TripID") && body.get("TripID").isJsonPrimitive() ? body.get("TripID").getAsString() : "";
        if (trip == null || !State.text(trip, "TripID").equals(tripId)) {
            return Reply.json(409, Reply.error("Trip " + tripId + " is not running."));
        }
        JsonElement data = body.get("data");
        JsonArray list = new JsonArray();
        if (data != null && data.isJsonArray()) list = data.getAsJsonArray();
        else if (data != null && data.isJsonObject()) list.add(data);
        for (JsonElement element : list) {
            if (!element.isJsonObject() || coords(element.getAsJsonObject()) == null) {
                return Reply.json(400, Reply.error("A location has no coords {latitude, longitude}."));
            }
        }
        for (JsonElement element : list) {
            JsonObject location = element.getAsJsonObject().deepCopy();
            location.addProperty("TripID", tripId);
            location.addProperty("UserName", session.userName);
            state.tripLocations.add(location);
        }
        JsonObject reply = Reply.error("0");
        reply.addProperty("success", list.size() + " locations stored.");
        return Reply.json(reply);
    }

    /**
     * APIKEY, QRString -> QrCodeVisitResponse: {success true, error "0", data: the place (VisitedCompanyID,
     * VisitedCompanyName, VisitedBranchNo, VisitedBranchName, EmployeeNo, UserName)} for the QR code of a place of the
     * employee's company; {error} alone (QR invalid) for any other string; {success false, error} for a logged-out
     * APIKEY.
     */
    private Reply scanQrLogVisiting(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) {
            JsonObject denied = Reply.error(AccountEndpoints.SESSION_ENDED);
            denied.addProperty("success", false);
            return Reply.json(denied);
        }
        JsonObject employee = state.employees.get(session.userName);
        String qr = Objects.toString(request.field("QRString"), "").trim();
        for (JsonObject place : places(employee)) {
            if (qr.isEmpty() || !qr.equals(State.text(place, "QRCode"))) continue;
            JsonObject data = new JsonObject();
            for (String key : new String[] {"VisitedCompanyID", "VisitedCompanyName", "VisitedBranchNo", "VisitedBranchName"}) {
                data.add(key, place.get(key));
            }
            data.add("EmployeeNo", employee.get("EmployeeNo"));
            data.addProperty("UserName", session.userName);
            JsonObject reply = Reply.error("0");
            reply.addProperty("success", true);
            reply.add("data", data);
            return Reply.json(reply);
        }
        return Reply.json(Reply.error("This QR code is not the QR code of any place your company visits."));
    }

    /**
     * APIKEY, VisitedCompanyID, VisitedBranchNo, Remarks, tz -> LogVisitResponse (StatusResponse keys); keeps the visit
     * (VisitResponse keys, LogDate now at tz) in state.visits.
     */
    private Reply logVisit(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        JsonObject employee = state.employees.get(session.userName);
        JsonObject place = null;
        for (JsonObject candidate : places(employee)) {
            if (State.text(candidate, "VisitedCompanyID").equals(request.field("VisitedCompanyID"))
                    && State.text(candidate, "VisitedBranchNo").equals(request.field("VisitedBranchNo"))) {
                place = candidate;
            }
        }
        if (place == null) return Reply.failed("Unknown place.");
        String tz = timeZone(request.field("tz"));
        JsonObject visit = new JsonObject();
        visit.addProperty("UserName", session.userName);
        visit.add("EmployeeID", employee.get("EmployeeID"));
        visit.add("EmployeeName", employee.get("EmployeeName"));
        visit.addProperty("UUID", session.uuid);
        visit.add("VisitingCompany", place.get("VisitedCompanyID"));
        visit.add("VisitingCompanyName", place.get("VisitedCompanyName"));
        visit.add("VisitingBranchNo", place.get("VisitedBranchNo"));
        visit.add("VisitingBranchName", place.get("VisitedBranchName"));
        visit.add("VisitingBranchAddress", place.get("Address"));
        visit.addProperty("Remarks", request.field("Remarks"));
        visit.addProperty("LogDate", now(tz).format(DATE_TIME));
        visit.addProperty("TimeZone", tz);
        state.visits.add(visit);
        return Reply.ok("Your visit to " + State.text(visit, "VisitingBranchName") + " was logged at "
                + State.text(visit, "LogDate") + ".");
    }

    /**
     * A stored trip (running or finished) as the History page's trip log reads it (Trip): its status, start branch,
     * employee, vehicle and route (Details: the start, the positions uploaded for it and the finish).
     */
    static JsonObject logView(State state, JsonObject trip, JsonObject employee, Request request) {
        TripEndpoints api = new TripEndpoints(state);
        JsonObject view = trip.deepCopy();
        view.addProperty("TripStatusName", "2".equals(State.text(trip, "TripStatusID")) ? "Finish" : "On Trip");
        view.add("StartBranchName", trip.get("BranchName"));
        view.add("EmployeeName", employee.get("EmployeeName"));
        view.addProperty("TransportationType", api.transportation(State.text(trip, "TripTransportationID")));
        view.addProperty("CompanyRemarks", "");
        JsonArray route = new JsonArray();
        point(route, State.text(trip, "StartLatitude"), State.text(trip, "StartLongitude"), State.text(trip, "StartedOn"));
        for (JsonObject location : api.tripLocations(State.text(trip, "TripID"))) {
            JsonObject coords = location.getAsJsonObject("coords");
            point(route, State.text(coords, "latitude"), State.text(coords, "longitude"), State.text(location, "timestamp"));
        }
        if (trip.has("FinishedOn")) {
            point(route, State.text(trip, "FinishLatitude"), State.text(trip, "FinishLongitude"), State.text(trip, "FinishedOn"));
        }
        view.add("Details", route);
        return view;
    }

    /** Adds a TripDetail to the route. */
    private static void point(JsonArray route, String lat, String lng, String time) {
        JsonObject point = new JsonObject();
        point.addProperty("ID", String.valueOf(route.size() + 1));
        point.addProperty("Lat", lat);
        point.addProperty("Lng", lng);
        point.addProperty("Time", time);
        route.add(point);
    }

    private List<JsonObject> places(JsonObject employee) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject place : state.visitPlaces) {
            if (State.text(place, "CompanyID").equals(State.text(employee, "CompanyID"))) result.add(place);
        }
        return result;
    }

    /** The uploaded positions of one trip, in time order. */
    private List<JsonObject> tripLocations(String tripId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject location : state.tripLocations) {
            if (tripId.equals(State.text(location, "TripID"))) result.add(location);
        }
        result.sort(Comparator.comparing((JsonObject location) -> State.text(location, "timestamp")));
        return result;
    }

    /** The company branch whose polygon holds the position, or null. */
    private JsonObject branchAt(JsonObject employee, double lat, double lng) {
        for (JsonObject branch : state.branches) {
            if (State.text(branch, "CompanyID").equals(State.text(employee, "CompanyID"))
                    && ClockingEndpoints.contains(branch, lat, lng)) {
                return branch;
            }
        }
        return null;
    }

    /** The name of a seeded vehicle, or null. */
    private String transportation(String id) {
        for (JsonObject item : state.transportation) {
            if (State.text(item, "TripTransportationID").equals(id)) return State.text(item, "TransportationType");
        }
        return null;
    }

    /** The posted tz when it is readable, else the company's TimeZone. */
    private String timeZone(String tz) {
        return AccountEndpoints.zone(tz) != null ? tz.trim() : State.text(state.company, "TimeZone");
    }

    private ZonedDateTime now(String tz) {
        ZoneId zone = AccountEndpoints.zone(tz);
        return zone == null ? AccountEndpoints.now(state, null) : ZonedDateTime.now(state.clock.withZone(zone));
    }

    /** Seconds from the trip's StartedOn (in its TimeZone) to now; 0 when StartedOn can't be read. */
    private long elapsedSeconds(JsonObject trip) {
        ZoneId zone = AccountEndpoints.zone(State.text(trip, "TimeZone"));
        try {
            ZonedDateTime started = LocalDateTime.parse(State.text(trip, "StartedOn"), DATE_TIME)
                    .atZone(zone == null ? AccountEndpoints.now(state, null).getZone() : zone);
            return Duration.between(started, ZonedDateTime.now(state.clock)).getSeconds();
        } catch (DateTimeParseException e) {
            return 0;
        }
    }

    /** "lat,lng" -> {lat, lng}, or null. */
    private static double[] position(String text) {
        String[] parts = text.split(",");
        if (parts.length != 2) return null;
        double lat = ClockingEndpoints.coordinate(parts[0]);
        double lng = ClockingEndpoints.coordinate(parts[1]);
        return Double.isNaN(lat) || Double.isNaN(lng) ? null : new double[] {lat, lng};
    }

    /** The library's location {coords: {latitude, longitude}} -> {lat, lng}, or null. */
    private static double[] coords(JsonObject location) {
        JsonElement coords = location.get("coords");
        if (coords == null || !coords.isJsonObject()) return null;
        double lat = ClockingEndpoints.coordinate(State.text(coords.getAsJsonObject(), "latitude"));
        double lng = ClockingEndpoints.coordinate(State.text(coords.getAsJsonObject(), "longitude"));
        return Double.isNaN(lat) || Double.isNaN(lng) ? null : new double[] {lat, lng};
    }

    /** The great-circle distance in metres (haversine). */
    private static double metres(double[] from, double[] to) {
        double dLat = Math.toRadians(to[0] - from[0]);
        double dLng = Math.toRadians(to[1] - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }

    private static JsonArray single(String text) {
        JsonArray array = new JsonArray();
        array.add(text);
        return array;
    }

    private static JsonArray strings(List<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) array.add(value);
        return array;
    }
}
