// Clocking request, absence and claim endpoints of the stand-in for the app's backend (for tests and local runs).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Written from app/ext/ApiService.kt (getClockingRequests, deleteClockingRequest, getAbsenceRequests,
 * createAbsenceRequest, deleteAbsenceRequest, getAbsenceReasons, getClaimRequests, createClaimRequest,
 * deleteClaimRequest, getClaimTypes) and the replies ClockingRequestList, AbsenceList, ClaimList (each
 * {Pending, Approved, Rejected} by RequestStatusID "1", "2", "3"), AbsenceReason, ClaimType and StatusResponse.
 * Lists hold the APIKEY's own requests, newest first, with EmployeeName/EmployeeID, the reason or type name and
 * FullMediaPath (a URL of this server for a stored MediaID, else "") filled in from what is held. A new request is
 * pending; only a pending request of one's own can be deleted. An unknown or logged-out APIKEY is answered as in
 * AccountEndpoints (StatusResponse: its error; lists: HTTP 401).
 */
final class RequestEndpoints {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] GROUPS = {"Pending", "Approved", "Rejected"};
    /** The ValidatedOn of an undecided request, the form the History page's absence and claim screens test for. */
    private static final String UNDECIDED = "0000-00-00 00:00:00";

    private final State state;

    private RequestEndpoints(State state) {
        this.state = state;
    }

    static void register(StandInBackend backend) {
        RequestEndpoints api = new RequestEndpoints(backend.state);
        backend.route("POST", "/api/getClockingRequest", api::clockingRequests);
        backend.route("POST", "/api/deleteClockingRequest", api::deleteClockingRequest);
        backend.route("POST", "/api/getAbsenceRequestv3", api::absences);
        backend.route("POST", "/api/createAbsenceRequest", api::createAbsence);
        backend.route("POST", "/api/deleteAbsenceRequest", api::deleteAbsence);
        backend.route("POST", "/api/getAbsenceReasons", api::absenceReasons);
        backend.route("POST", "/api/getClaimRequestv4", api::claims);
        backend.route("POST", "/api/createClaimRequest", api::createClaim);
        backend.route("POST", "/api/deleteClaimRequest", api::deleteClaim);
        backend.route("POST", "/api/getClaimTypes", api::claimTypes);
    }

    /** APIKEY, IsCompanyApp -> ClockingRequestList of the employee's requests (newest DateTime first). */
    private Reply clockingRequests(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        return Reply.json(grouped(mine(state.clockingRequests, employee, "DateTime"), employee, request));
    }

    /** APIKEY, ClockingRequestID -> StatusResponse; removes the employee's pending request. */
    private Reply deleteClockingRequest(Request request) {
        return delete(request, state.clockingRequests, "ClockingRequestID", "Your clocking request has been deleted.");
    }

    /** APIKEY -> AbsenceList of the employee's requests (newest CreatedOn first). */
    private Reply absences(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        return Reply.json(grouped(mine(state.absenceRequests, employee, "CreatedOn"), employee, request));
    }

    /**
     * APIKEY, EmployeeNo, AbsenceReasonNo, FromDate, ToDate (yyyy-MM-dd), FromTime, ToTime (HH:mm, or empty for whole
     * days: kept empty, as the History page reads them; the Tools lists give them as 00:00:00), Description, MediaID
     * ("0": none, else an uploadmedia id), FullMediaPath, RequestStatusID -> StatusResponse; adds a pending absence
     * request.
     */
    private Reply createAbsence(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        if (!State.text(employee, "EmployeeNo").equals(request.field("EmployeeNo"))) {
            return Reply.failed("You can only request an absence for yourself.");
        }
        if (companyItem(state.absenceReasons, employee, "AbsenceReasonNo", request.field("AbsenceReasonNo")) == null) {
            return Reply.failed("Choose a reason for the absence.");
        }
        LocalDate from = date(request.field("FromDate"));
        LocalDate to = date(request.field("ToDate"));
        if (from == null || to == null) return Reply.failed("Pick the dates of the absence.");
        if (to.isBefore(from)) return Reply.failed("The absence ends before it starts.");
        String fromTime = time(request.field("FromTime"));
        String toTime = time(request.field("ToTime"));
        if (fromTime == null || toTime == null) return Reply.failed("The times are not times of day (HH:mm).");
        if (from.equals(to) && toTime.compareTo(fromTime) < 0) return Reply.failed("The absence ends before it starts.");
        String mediaId = mediaId(request.field("MediaID"));
        if (mediaId == null) return Reply.failed("The attachment was not uploaded.");
        JsonObject absence = newRequest(state.absenceRequests, "AbsenceRequestNo", employee);
        absence.addProperty("AbsenceReasonNo", request.field("AbsenceReasonNo"));
        absence.addProperty("FromDate", from.toString());
        absence.addProperty("ToDate", to.toString());
        absence.addProperty("FromTime", fromTime);
        absence.addProperty("ToTime", toTime);
        absence.addProperty("Description", Objects.toString(request.field("Description"), ""));
        absence.addProperty("MediaID", mediaId);
        finish(absence, employee);
        state.absenceRequests.add(absence);
        return Reply.ok("Your absence request has been submitted.");
    }

    /** APIKEY, AbsenceRequestNo -> StatusResponse; removes the employee's pending request. */
    private Reply deleteAbsence(Request request) {
        return delete(request, state.absenceRequests, "AbsenceRequestNo", "Your absence request has been deleted.");
    }

    /** APIKEY -> the company's AbsenceReason list. */
    private Reply absenceReasons(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        return Reply.json(State.array(companyItems(state.absenceReasons, employee)));
    }

    /** APIKEY -> ClaimList of the employee's claims (newest CreatedOn first). */
    private Reply claims(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        return Reply.json(grouped(mine(state.claimRequests, employee, "CreatedOn"), employee, request));
    }

    /**
     * APIKEY, EmployeeNo, ClaimTypeNo, ClaimDate (yyyy-MM-dd, not in the future), ClaimAmount (a positive number),
     * Description, MediaID ("0": none, else an uploadmedia id), FullMediaPath, RequestStatusID -> StatusResponse;
     * adds a pending claim.
     */
    private Reply createClaim(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        if (!State.text(employee, "EmployeeNo").equals(request.field("EmployeeNo"))) {
            return Reply.failed("You can only claim for yourself.");
        }
        if (companyItem(state.claimTypes, employee, "ClaimTypeNo", request.field("ClaimTypeNo")) == null) {
            return Reply.failed("Choose a claim type.");
        }
        LocalDate date = date(request.field("ClaimDate"));
        if (date == null) return Reply.failed("Pick the date of the claim.");
        if (date.isAfter(AccountEndpoints.now(state, null).toLocalDate())) return Reply.failed("The claim date is in the future.");
        BigDecimal amount;
        try {
            amount = new BigDecimal(Objects.toString(request.field("ClaimAmount"), "").trim());
        } catch (NumberFormatException e) {
            return Reply.failed("Enter the amount of the claim.");
        }
        if (amount.signum() <= 0) return Reply.failed("Enter the amount of the claim.");
        String mediaId = mediaId(request.field("MediaID"));
        if (mediaId == null) return Reply.failed("The receipt was not uploaded.");
        JsonObject claim = newRequest(state.claimRequests, "ClaimRequestNo", employee);
        claim.addProperty("ClaimTypeNo", request.field("ClaimTypeNo"));
        claim.addProperty("ClaimDate", date.toString());
        claim.addProperty("ClaimAmount", amount.toPlainString());
        claim.addProperty("Description", Objects.toString(request.field("Description"), ""));
        claim.addProperty("MediaID", mediaId);
        finish(claim, employee);
        state.claimRequests.add(claim);
        return Reply.ok("Your claim has been submitted.");
    }

    /** APIKEY, ClaimRequestNo -> StatusResponse; removes the employee's pending claim. */
    private Reply deleteClaim(Request request) {
        return delete(request, state.claimRequests, "ClaimRequestNo", "Your claim has been deleted.");
    }

    /** APIKEY, UserName -> the company's ClaimType list. */
    private Reply claimTypes(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        return Reply.json(State.array(companyItems(state.claimTypes, employee)));
    }

    /** The employee of the APIKEY's session, or null. */
    private JsonObject employee(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        return session == null ? null : state.employees.get(session.userName);
    }

    private static List<JsonObject> mine(List<JsonObject> requests, JsonObject employee, String newestBy) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject item : requests) {
            if (State.text(item, "EmployeeNo").equals(State.text(employee, "EmployeeNo"))) result.add(item);
        }
        result.sort(Comparator.comparing((JsonObject item) -> State.text(item, newestBy)).reversed());
        return result;
    }

    /** {Pending, Approved, Rejected}, each request as the app reads it; a whole day's empty times as 00:00:00. */
    private JsonObject grouped(List<JsonObject> requests, JsonObject employee, Request request) {
        JsonObject reply = new JsonObject();
        for (String group : GROUPS) reply.add(group, new JsonArray());
        for (JsonObject item : requests) {
            String status = State.text(item, "RequestStatusID");
            if (!status.matches("[1-3]")) continue;
            JsonObject view = view(state, item, employee, request);
            for (String key : new String[]{"FromTime", "ToTime"}) {
                if (view.has(key) && State.text(view, key).isEmpty()) view.addProperty(key, "00:00:00");
            }
            reply.getAsJsonArray(GROUPS[status.charAt(0) - '1']).add(view);
        }
        return reply;
    }

    /** A request as the app reads it (also in HistoryEndpoints' absence, claim and clocking request logs). */
    static JsonObject view(State state, JsonObject item, JsonObject employee, Request request) {
        JsonObject view = item.deepCopy();
        view.add("EmployeeName", employee.get("EmployeeName"));
        view.add("EmployeeID", employee.get("EmployeeID"));
        JsonObject reason = companyItem(state.absenceReasons, employee, "AbsenceReasonNo", State.text(item, "AbsenceReasonNo"));
        if (reason != null) view.add("AbsenceReasonName", reason.get("AbsenceReasonName"));
        JsonObject type = companyItem(state.claimTypes, employee, "ClaimTypeNo", State.text(item, "ClaimTypeNo"));
        if (type != null) view.add("ClaimTypeName", type.get("ClaimTypeName"));
        String mediaId = State.text(item, "MediaID");
        State.Upload upload = mediaId.matches("\\d{1,9}") ? state.uploads.get(Integer.valueOf(mediaId)) : null;
        view.addProperty("FullMediaPath", upload == null ? "" : request.baseUrl() + upload.path());
        return view;
    }

    /** Removes the employee's request whose idKey is the posted one, if it is pending. */
    private Reply delete(Request request, List<JsonObject> requests, String idKey, String success) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        String id = Objects.toString(request.field(idKey), "");
        for (JsonObject item : requests) {
            if (!State.text(item, idKey).equals(id) || !State.text(item, "EmployeeNo").equals(State.text(employee, "EmployeeNo"))) {
                continue;
            }
            if (!"1".equals(State.text(item, "RequestStatusID"))) {
                return Reply.failed("Only a pending request can be deleted.");
            }
            requests.remove(item);
            return Reply.ok(success);
        }
        return Reply.failed("The request was not found.");
    }

    /** A request with the next number under idKey, of this employee. */
    private static JsonObject newRequest(List<JsonObject> requests, String idKey, JsonObject employee) {
        long next = 1;
        for (JsonObject item : requests) {
            try {
                next = Math.max(next, Long.parseLong(State.text(item, idKey)) + 1);
            } catch (NumberFormatException ignored) {
                // a number the seed did not give as digits takes no part
            }
        }
        JsonObject created = new JsonObject();
        created.addProperty(idKey, String.valueOf(next));
        created.add("EmployeeNo", employee.get("EmployeeNo"));
        return created;
    }

    /** The pending status and the bookkeeping keys of a new request. */
    private void finish(JsonObject created, JsonObject employee) {
        created.addProperty("RequestStatusID", "1");
        created.add("CreatedBy", employee.get("UserName"));
        created.addProperty("CreatedOn", AccountEndpoints.now(state, null).format(DATE_TIME));
        for (String key : new String[]{"UpdateBy", "UpdateOn", "ValidatedBy", "Remarks"}) {
            created.addProperty(key, "");
        }
        created.addProperty("ValidatedOn", UNDECIDED);
    }

    private static List<JsonObject> companyItems(List<JsonObject> items, JsonObject employee) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject item : items) {
            if (State.text(item, "CompanyID").equals(State.text(employee, "CompanyID"))) result.add(item);
        }
        return result;
    }

    private static JsonObject companyItem(List<JsonObject> items, JsonObject employee, String idKey, String id) {
        for (JsonObject item : companyItems(items, employee)) {
            if (State.text(item, idKey).equals(id)) return item;
        }
        return null;
    }

    /** "" for none ("0" or empty), the id of a stored upload, or null for an unknown id. */
    private String mediaId(String value) {
        String id = Objects.toString(value, "").trim();
        if (id.isEmpty() || id.equals("0")) return "";
        return id.matches("\\d{1,9}") && state.uploads.containsKey(Integer.valueOf(id)) ? id : null;
    }

    private static LocalDate date(String value) {
        try {
            return LocalDate.parse(Objects.toString(value, "").trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** HH:mm or HH:mm:ss as HH:mm:ss; empty (a whole day) as it is; null when it is no time of day. */
    private static String time(String value) {
        String text = Objects.toString(value, "").trim();
        if (text.isEmpty()) return "";
        try {
            return LocalTime.parse(text).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
