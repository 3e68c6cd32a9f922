// Clocking endpoints of the stand-in for the app's backend: branch check, branch list, branch QR codes and the online
// and offline clock submits (for tests and local runs).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Written from app/ext/ApiService.kt (checkBranch, getBranches, scanQrCode, clockInOut, clock) and the replies
 * CheckBranch, Branch, ClockingQrCodeResponse, ClockResponse and StatusResponse. Where an employee may clock follows
 * the app's own rule (AppHelper.checkClockingBranch): IsClockingAllBranch "1" allows every branch, else
 * IsAllowSelectedBranches "1" allows only Branches and "0" all but BranchesNotAllowClocking; with
 * IsAllowClockingOutsideBranch "1", a position outside every branch or in a branch not allowed is clocked as outside
 * (BranchNo "-1"). A branch's QR code is its "QRCode" seed member. Records are kept under Clocking keys plus UserName
 * and BranchNo, dated in company time (the company's TimeZone). An unknown or logged-out APIKEY is answered as in
 * AccountEndpoints.
 */
final class ClockingEndpoints {

    private static final String OUTSIDE = "Outside branch";
    private static final String NOT_IN_BRANCH = "You are currently not in any branch.";
    private static final String[] LOG_TYPES = {"Check In", "Check Out", "Break In", "Break Out", "Overtime In", "Overtime Out"};
    /** How many records the home screen's recent clocking list (ClockingHistory) holds. */
    private static final int RECENT = 10;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    private final State state;

    private ClockingEndpoints(State state) {
        this.state = state;
    }

    static void register(StandInBackend backend) {
        ClockingEndpoints api = new ClockingEndpoints(backend.state);
        backend.route("POST", "/api/checkBranchv4", api::checkBranch);
        backend.route("POST", "/api/branches", api::branches);
        backend.route("POST", "/api/scanQRCode", api::scanQrCode);
        backend.route("POST", "/api/clockv11", api::clock);
        backend.route("POST", "/api/clockv8", api::clockOffline);
    }

    /**
     * APIKEY, lat, long, logtype, tz -> CheckBranch {error, BranchNo, BranchName, time (company HH:mm:ss),
     * IsOutsideBranch}. Without a readable position BranchNo is "false", on which the home screen fetches one.
     */
    private Reply checkBranch(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonObject employee = state.employees.get(session.userName);
        double lat = coordinate(request.field("lat"));
        double lng = coordinate(request.field("long"));
        JsonObject reply = Reply.error("0");
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            reply.addProperty("BranchNo", "false");
            return Reply.json(reply);
        }
        JsonObject inside = null;
        for (JsonObject branch : companyBranches(employee)) {
            if (inside == null && contains(branch, lat, lng)) inside = branch;
        }
        boolean outside = inside == null || !permitted(employee, inside);
        if (outside && !"1".equals(State.text(employee, "IsAllowClockingOutsideBranch"))) {
            return Reply.json(Reply.error(inside == null ? NOT_IN_BRANCH : notAllowed(inside)));
        }
        reply.addProperty("BranchNo", outside ? "-1" : State.text(inside, "BranchNo"));
        reply.addProperty("BranchName", outside ? OUTSIDE : State.text(inside, "BranchName"));
        reply.addProperty("time", AccountEndpoints.now(state, null).format(TIME));
        reply.addProperty("IsOutsideBranch", outside ? "1" : "0");
        return Reply.json(reply);
    }

    /** APIKEY -> the branches of the employee's company with their details, as a list of Branch. */
    private Reply branches(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        return Reply.json(State.array(companyBranches(state.employees.get(session.userName))));
    }

    /**
     * APIKEY, QRString -> ClockingQrCodeResponse: {success true, error "0", data {BranchNo, BranchName, time}} for the
     * QR code of a branch the employee may clock at; {success false, error} (access denied) for one they may not;
     * {error} alone (QR invalid) for any other string.
     */
    private Reply scanQrCode(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) {
            JsonObject denied = Reply.error(AccountEndpoints.SESSION_ENDED);
            denied.addProperty("success", false);
            return Reply.json(denied);
        }
        JsonObject employee = state.employees.get(session.userName);
        String qr = Objects.toString(request.field("QRString"), "").trim();
        for (JsonObject branch : companyBranches(employee)) {
            if (qr.isEmpty() || !qr.equals(State.text(branch, "QRCode"))) continue;
            boolean allowed = permitted(employee, branch);
            JsonObject reply = Reply.error(allowed ? "0" : notAllowed(branch));
            reply.addProperty("success", allowed);
            if (allowed) {
                JsonObject data = new JsonObject();
                data.add("BranchNo", branch.get("BranchNo"));
                data.add("BranchName", branch.get("BranchName"));
                data.addProperty("time", AccountEndpoints.now(state, null).format(TIME));
                reply.add("data", data);
            }
            return Reply.json(reply);
        }
        return Reply.json(Reply.error("This QR code is not the QR code of any branch of your company."));
    }

    /**
     * APIKEY, UserName, lat, long, LogTypeNo, FileName (an uploadmedia id), BranchNo ("-1": outside), Remarks, tz,
     * IsFromWidget, UsingQRCode -> ClockResponse {error, success, status, data {ClockingHistory, WidgetClockingLog}};
     * clocks now, after checking the branch against the employee's rule.
     */
    private Reply clock(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        String userName = request.field("UserName");
        if (userName != null && !userName.equals(session.userName)) {
            return Reply.failed("You can only clock for yourself.");
        }
        String refused = refusal(request, state.employees.get(session.userName), true);
        if (refused != null) return Reply.failed(refused);
        boolean usingQrCode = "1".equals(request.field("UsingQRCode"));
        JsonObject clocking = store(request, session, AccountEndpoints.now(state, null), "0", usingQrCode);
        JsonObject reply = Reply.status("0", recorded(clocking), 1, null);
        reply.add("data", history(state, session.userName));
        return Reply.json(reply);
    }

    /**
     * APIKEY, lat, long, LogTypeNo, BranchNo, Remarks, LogDate (yyyy-MM-dd HH:mm:ss at offset tz), FileName (the
     * photo in Base64), IsOffline, tz -> StatusResponse; stores a clocking made offline at LogDate, turned into company
     * time. The branch rule is not applied again: the app applied it offline, and would resend a refused record forever.
     */
    private Reply clockOffline(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        String refused = refusal(request, state.employees.get(session.userName), false);
        if (refused != null) return Reply.failed(refused);
        ZoneId company = AccountEndpoints.now(state, null).getZone();
        ZoneId device = AccountEndpoints.zone(request.field("tz"));
        ZonedDateTime at;
        try {
            at = LocalDateTime.parse(Objects.toString(request.field("LogDate"), ""), DATE_TIME)
                    .atZone(device == null ? company : device).withZoneSameInstant(company);
        } catch (DateTimeParseException e) {
            return Reply.failed("LogDate is not a date and time (yyyy-MM-dd HH:mm:ss).");
        }
        String offline = "0".equals(request.field("IsOffline")) ? "0" : "1";
        return Reply.ok(recorded(store(request, session, at, offline, false)));
    }

    /**
     * HomeData's and ClockResponseData's lists for one user: ClockingHistory (the latest {@value #RECENT} clockings,
     * newest first) and WidgetClockingLog (today's, company date, newest first).
     */
    static JsonObject history(State state, String userName) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject clocking : state.clockings) {
            if (userName.equals(State.text(clocking, "UserName"))) mine.add(0, clocking);
        }
        mine.sort(Comparator.comparing((JsonObject clocking) -> State.text(clocking, "LogDate")).reversed());
        String today = AccountEndpoints.now(state, null).toLocalDate().toString();
        JsonArray recent = new JsonArray();
        JsonArray todays = new JsonArray();
        for (JsonObject clocking : mine) {
            if (recent.size() < RECENT) recent.add(clocking.deepCopy());
            if (State.text(clocking, "LogDate").startsWith(today)) todays.add(clocking.deepCopy());
        }
        JsonObject lists = new JsonObject();
        lists.add("ClockingHistory", recent);
        lists.add("WidgetClockingLog", todays);
        return lists;
    }

    /** Why this clocking is refused, or null: an unknown log type or branch, or (checkRule) the employee's rule. */
    private String refusal(Request request, JsonObject employee, boolean checkRule) {
        if (logTypeName(request.field("LogTypeNo")) == null) return "Unknown log type.";
        String branchNo = request.field("BranchNo");
        if ("-1".equals(branchNo)) {
            return !checkRule || "1".equals(State.text(employee, "IsAllowClockingOutsideBranch")) ? null : NOT_IN_BRANCH;
        }
        JsonObject branch = companyBranch(employee, branchNo);
        if (branch == null) return "Unknown branch.";
        return !checkRule || permitted(employee, branch) ? null : notAllowed(branch);
    }

    /** Adds the clocking to state.clockings and returns it. */
    private JsonObject store(Request request, State.Session session, ZonedDateTime at, String offline, boolean usingQrCode) {
        JsonObject employee = state.employees.get(session.userName);
        JsonObject branch = companyBranch(employee, request.field("BranchNo"));
        State.Upload photo = photo(request.field("FileName"));
        JsonObject clocking = new JsonObject();
        clocking.addProperty("UserName", session.userName);
        clocking.add("EmployeeID", employee.get("EmployeeID"));
        clocking.add("EmployeeName", employee.get("EmployeeName"));
        clocking.addProperty("UUID", session.uuid);
        clocking.addProperty("LogTypeNo", request.field("LogTypeNo"));
        clocking.addProperty("LogTypeName", logTypeName(request.field("LogTypeNo")));
        clocking.addProperty("LogDate", at.format(DATE_TIME));
        clocking.add("TimeZone", state.company.get("TimeZone"));
        clocking.addProperty("BranchNo", branch == null ? "-1" : State.text(branch, "BranchNo"));
        clocking.addProperty("BranchName", branch == null ? OUTSIDE : State.text(branch, "BranchName"));
        clocking.add("Address", branch == null ? null : branch.get("Address"));
        clocking.addProperty("Latitude", request.field("lat"));
        clocking.addProperty("Longitude", request.field("long"));
        clocking.addProperty("Remarks", request.field("Remarks"));
        clocking.addProperty("FileName", photo == null ? null : photo.name);
        clocking.addProperty("FullIconPath", photo == null ? null : request.baseUrl() + photo.path());
        clocking.addProperty("IsOffline", offline);
        clocking.addProperty("UsingQRCode", usingQrCode ? "1" : "0");
        state.clockings.add(clocking);
        return clocking;
    }

    /** The uploadmedia id clockv11 sends, or the Base64 photo an offline clocking carries (stored as an upload). */
    private State.Upload photo(String fileName) {
        if (fileName == null) return null;
        if (fileName.matches("\\d{1,9}")) return state.uploads.get(Integer.valueOf(fileName));
        try {
            byte[] data = Base64.getMimeDecoder().decode(fileName.replace(' ', '+'));
            if (data.length == 0 || data.length > state.storageLeft()) return null;
            return state.addUpload("clocking.png", "image/png", data);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String recorded(JsonObject clocking) {
        return State.text(clocking, "LogTypeName") + " recorded at " + State.text(clocking, "BranchName") + ", "
                + State.text(clocking, "LogDate") + ".";
    }

    private static String notAllowed(JsonObject branch) {
        return "You are not allowed to do clocking at " + State.text(branch, "BranchName") + ".";
    }

    private static String logTypeName(String logTypeNo) {
        return logTypeNo != null && logTypeNo.matches("[1-6]") ? LOG_TYPES[logTypeNo.charAt(0) - '1'] : null;
    }

    /** The employee's rule for one branch (a position inside a branch not allowed counts as outside). */
    private static boolean permitted(JsonObject employee, JsonObject branch) {
        if ("1".equals(State.text(employee, "IsClockingAllBranch"))) return true;
        boolean selected = "1".equals(State.text(employee, "IsAllowSelectedBranches"));
        JsonElement list = employee.get(selected ? "Branches" : "BranchesNotAllowClocking");
        boolean listed = list != null && list.isJsonArray() && list.getAsJsonArray().contains(branch.get("BranchNo"));
        return selected == listed;
    }

    private List<JsonObject> companyBranches(JsonObject employee) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject branch : state.branches) {
            if (State.text(branch, "CompanyID").equals(State.text(employee, "CompanyID"))) result.add(branch);
        }
        return result;
    }

    private JsonObject companyBranch(JsonObject employee, String branchNo) {
        JsonObject branch = branchNo == null ? null : state.branch(branchNo);
        return branch != null && companyBranches(employee).contains(branch) ? branch : null;
    }

    /** Ray casting over the branch's details (Latitude, Longitude) polygon. */
    static boolean contains(JsonObject branch, double lat, double lng) {
        JsonElement details = branch.get("details");
        if (details == null || !details.isJsonArray()) return false;
        JsonArray points = details.getAsJsonArray();
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            double latI = coordinate(State.text(points.get(i).getAsJsonObject(), "Latitude"));
            double lngI = coordinate(State.text(points.get(i).getAsJsonObject(), "Longitude"));
            double latJ = coordinate(State.text(points.get(j).getAsJsonObject(), "Latitude"));
            double lngJ = coordinate(State.text(points.get(j).getAsJsonObject(), "Longitude"));
            if ((lngI > lng) != (lngJ > lng) && lat < (latJ - latI) * (lng - lngI) / (lngJ - lngI) + latI) inside = !inside;
        }
        return inside;
    }

    /** NaN when absent or not a number. */
    static double coordinate(String value) {
        try {
            return value == null ? Double.NaN : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
