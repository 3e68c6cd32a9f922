// History log endpoints of the stand-in for the app's backend: the ten logs of the History page (for tests and local
// runs).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written from app/ext/ApiService.kt (getAttendanceLog, getDailyLog, getStayLog, getVisitHistory, getTripLog,
 * getTripLogByEmployee, getAssessmentLog, getAssessmentLogForCompany, getAbsenceLog, getClaimLog, getBudgetLog,
 * getClockingRequestLog) and the replies Clocking, DailyLogResponse, Working, VisitResponse, Trip, Task, Absence,
 * Claim, Budget and ClockingRequest. A log holds the records of the APIKEY's employee (the EmployeeUserName the app
 * sends is its own) dated within FromDate..ToDate (yyyy-MM-dd, both days included; an absence counts when any of its
 * days does), newest first; besides its seeded records, each log holds the records the app's requests store (visits
 * and trips, TripEndpoints; tasks, TaskEndpoints; absences, claims and clocking requests, RequestEndpoints; budget
 * usages, BudgetEndpoints), each as the log reads it; ClockingBranchNo (repeated, "" for every branch) keeps one
 * branch's clockings. The clocking logs read the clockings made in this run (State.clockings) with the seeded ones
 * (State.attendanceLog): the daily log and the stay log are worked out from them against the company's schedule. An unknown or logged-out APIKEY gets HTTP 401, which the app's
 * callbacks turn into an empty-data error (the list replies have no error key), and dailylogv3 its error.
 */
final class HistoryEndpoints {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    /** The longest range the daily log lists day by day. */
    private static final int MAX_DAYS = 366;
    /** Stay log kinds: the clocking that opens one, the one that closes it, and its LogTypeName. */
    private static final String[][] STAYS = {{"1", "2", "Working"}, {"4", "3", "Break"}, {"5", "6", "Overtime"}};

    private final State state;

    private HistoryEndpoints(State state) {
        this.state = state;
    }

    static void register(StandInBackend backend) {
        HistoryEndpoints api = new HistoryEndpoints(backend.state);
        backend.route("POST", "/api/attendancelogv2", api::attendanceLog);
        backend.route("POST", "/api/dailylogv3", api::dailyLog);
        backend.route("POST", "/api/staylog", api::stayLog);
        backend.route("POST", "/api/visitedloghistory", api.log(api.state.visitLog, api.state.visits,
                (state, visit, employee, request) -> visit.deepCopy(), "LogDate", null));
        backend.route("POST", "/api/triplog", api::tripLog);
        backend.route("POST", "/api/assessmentlog", api.log(api.state.taskLog, api.state.tasks, TaskEndpoints::logView, "AssessmentDate", null));
        backend.route("POST", "/api/absencelogv2", api.log(api.state.absenceLog, api.state.absenceRequests, RequestEndpoints::view, "FromDate", "ToDate"));
        backend.route("POST", "/api/claimLogv3", api.log(api.state.claimLog, api.state.claimRequests, RequestEndpoints::view, "ClaimDate", null));
        backend.route("POST", "/api/budgetLogv3", api.log(api.state.budgetLog, api.state.budgetRequests, BudgetEndpoints::logView, "ForDate", null));
        backend.route("POST", "/api/clockingRequestLog", api.log(api.state.clockingRequestLog, api.state.clockingRequests, RequestEndpoints::view, "DateTime", null));
    }

    /** A stored record as a log reads it. */
    interface View {
        JsonObject of(State state, JsonObject item, JsonObject employee, Request request);
    }

    private StandInBackend.Endpoint log(List<JsonObject> seeded, List<JsonObject> stored, View view, String dateKey, String endKey) {
        return request -> log(request, records(request, seeded, stored, view), dateKey, endKey);
    }

    /** A seeded log with the employee's records (by EmployeeNo or UserName) that the app's requests stored, as read. */
    private List<JsonObject> records(Request request, List<JsonObject> seeded, List<JsonObject> stored, View view) {
        List<JsonObject> records = new ArrayList<>(seeded);
        State.Session session = state.session(request.field("APIKEY"));
        JsonObject employee = session == null ? null : state.employees.get(session.userName);
        for (JsonObject item : employee == null ? new ArrayList<JsonObject>() : stored) {
            if (!State.text(item, "EmployeeNo").equals(State.text(employee, "EmployeeNo"))
                    && !session.userName.equals(State.text(item, "UserName"))) continue;
            JsonObject record = view.of(state, item, employee, request);
            record.add("UserName", employee.get("UserName"));
            records.add(record);
        }
        return records;
    }

    /**
     * APIKEY, FromDate, ToDate (EmployeeUserName or IsCompany) -> the employee's records of one log dated by
     * dateKey (to endKey, when given), newest first.
     */
    private Reply log(Request request, List<JsonObject> records, String dateKey, String endKey) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        String from = date(request.field("FromDate"));
        String to = date(request.field("ToDate"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject record : records) {
            String start = day(record, dateKey);
            String end = endKey == null ? start : day(record, endKey);
            if (session.userName.equals(State.text(record, "UserName")) && (to == null || start.compareTo(to) <= 0)
                    && (from == null || end.compareTo(from) >= 0)) {
                mine.add(record);
            }
        }
        mine.sort(Comparator.comparing((JsonObject record) -> State.text(record, dateKey)).reversed());
        return Reply.json(State.array(mine));
    }

    /** APIKEY, TripID -> that trip of the employee's (a list of one, with its route); else as {@link #log}. */
    private Reply tripLog(Request request) {
        List<JsonObject> trips = new ArrayList<>(state.finishedTrips);
        trips.addAll(state.trips.values());
        List<JsonObject> records = records(request, state.tripLog, trips, TripEndpoints::logView);
        String tripId = request.field("TripID");
        if (tripId == null) return log(request, records, "StartedOn", null);
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        List<JsonObject> trip = new ArrayList<>();
        for (JsonObject record : records) {
            if (!tripId.equals(State.text(record, "TripID"))) continue;
            if (session.userName.equals(State.text(record, "UserName"))) trip.add(record);
        }
        return Reply.json(State.array(trip));
    }

    /**
     * APIKEY, EmployeeUserName, FromDate, ToDate, ClockingBranchNo -> the employee's clockings as a list of Clocking,
     * newest first; a photo is served back from FullIconPath.
     */
    private Reply attendanceLog(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        Set<String> branches = branches(request);
        String from = date(request.field("FromDate"));
        String to = date(request.field("ToDate"));
        JsonArray reply = new JsonArray();
        List<JsonObject> clockings = clockings(session.userName);
        for (int i = clockings.size() - 1; i >= 0; i--) {
            JsonObject clocking = clockings.get(i);
            String day = day(clocking, "LogDate");
            if ((from != null && day.compareTo(from) < 0) || (to != null && day.compareTo(to) > 0)) continue;
            if (!branches.isEmpty() && !branches.contains(State.text(clocking, "BranchNo"))) continue;
            JsonObject copy = clocking.deepCopy();
            State.Upload photo = photo(copy);
            if (photo != null) copy.addProperty("FullIconPath", request.baseUrl() + photo.path());
            reply.add(copy);
        }
        return Reply.json(reply);
    }

    /**
     * APIKEY, EmployeeUserName, FromDate, ToDate, ClockingBranchNo -> the employee's stays as a list of Working, oldest
     * first: from a check in to the next check out ("Working"), a break out to the next break in ("Break") and an
     * overtime in to the next overtime out ("Overtime"), dated and filtered by the clocking that opens them, with
     * Duration in minutes.
     */
    private Reply stayLog(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        Set<String> branches = branches(request);
        String from = date(request.field("FromDate"));
        String to = date(request.field("ToDate"));
        List<JsonObject> stays = new ArrayList<>();
        Map<String, JsonObject> open = new LinkedHashMap<>();
        for (JsonObject clocking : clockings(session.userName)) {
            String type = State.text(clocking, "LogTypeNo");
            for (String[] stay : STAYS) {
                if (type.equals(stay[0])) open.put(stay[2], clocking);
                JsonObject start = open.get(stay[2]);
                if (!type.equals(stay[1]) || start == null) continue;
                open.remove(stay[2]);
                String day = day(start, "LogDate");
                if ((from != null && day.compareTo(from) < 0) || (to != null && day.compareTo(to) > 0)) continue;
                if (!branches.isEmpty() && !branches.contains(State.text(start, "BranchNo"))) continue;
                JsonObject working = new JsonObject();
                working.addProperty("Date", day);
                working.addProperty("LogTypeName", stay[2]);
                working.addProperty("Duration", String.valueOf(minutes(time(start), time(clocking))));
                working.add("BranchName", start.get("BranchName"));
                working.add("EmployeeID", start.get("EmployeeID"));
                working.add("EmployeeName", start.get("EmployeeName"));
                working.add("DateStart", start.get("LogDate"));
                working.add("DateEnd", clocking.get("LogDate"));
                working.add("TimeZone", start.get("TimeZone"));
                working.addProperty("IsOfflineIn", "1".equals(State.text(start, "IsOffline")) ? "1" : "0");
                working.addProperty("IsOfflineOut", "1".equals(State.text(clocking, "IsOffline")) ? "1" : "0");
                stays.add(working);
            }
        }
        stays.sort(Comparator.comparing((JsonObject working) -> State.text(working, "DateStart")));
        return Reply.json(State.array(stays));
    }

    /**
     * APIKEY, FromDate, ToDate, IsShowAllDay, EmployeeUserName[] -> DailyLogResponse {error "0", success, data}: one
     * DailyClockResponse per day of the employee's (an employee sees only their own), oldest first (the app lists it
     * the other way round). IsShowAllDay "1" lists every day of the range, "0" only the days with clockings. A day
     * holds its first check in, last check out, first break out, last break in, first overtime in and last overtime
     * out (HH:mm:ss, with their branches) and the minutes against the company's schedule.
     */
    private Reply dailyLog(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(Reply.error(AccountEndpoints.SESSION_ENDED));
        List<String> names = request.fields("EmployeeUserName[]");
        String from = date(request.field("FromDate"));
        String to = date(request.field("ToDate"));
        if (from == null || to == null) {
            return Reply.json(Reply.error("FromDate and ToDate must be dates (yyyy-MM-dd)."));
        }
        Map<String, List<JsonObject>> days = new LinkedHashMap<>();
        if ("1".equals(request.field("IsShowAllDay"))) {
            LocalDate last = LocalDate.parse(to);
            for (LocalDate day = LocalDate.parse(from); !day.isAfter(last) && days.size() < MAX_DAYS; day = day.plusDays(1)) {
                days.put(day.toString(), new ArrayList<>());
            }
        }
        if (names.isEmpty() || names.contains(session.userName)) {
            for (JsonObject clocking : clockings(session.userName)) {
                String day = day(clocking, "LogDate");
                if (day.compareTo(from) < 0 || day.compareTo(to) > 0) continue;
                days.computeIfAbsent(day, key -> new ArrayList<>()).add(clocking);
            }
        }
        JsonObject employee = state.employees.get(session.userName);
        JsonArray data = new JsonArray();
        List<String> dates = new ArrayList<>(days.keySet());
        dates.sort(null);
        for (String day : dates) data.add(day(day, days.get(day), employee));
        JsonObject reply = Reply.error("0");
        reply.addProperty("success", data.size() + " day(s) from " + from + " to " + to + ".");
        reply.add("data", data);
        return Reply.json(reply);
    }

    /** One DailyClockResponse. */
    private JsonObject day(String date, List<JsonObject> clockings, JsonObject employee) {
        JsonObject day = new JsonObject();
        day.addProperty("Unique", State.text(employee, "UserName") + "-" + date);
        day.addProperty("Date", date);
        day.add("CompanyName", state.company.get("CompanyName"));
        JsonObject branch = state.branch(State.text(employee, "BranchNo"));
        day.add("BranchName", branch == null ? null : branch.get("BranchName"));
        day.add("EmployeeID", employee.get("EmployeeID"));
        day.add("EmployeeName", employee.get("EmployeeName"));
        LocalTime checkIn = clock(day, "CheckIn", clockings, "1", true);
        LocalTime checkOut = clock(day, "CheckOut", clockings, "2", false);
        LocalTime breakOut = clock(day, "BreakOut", clockings, "4", true);
        LocalTime breakIn = clock(day, "BreakIn", clockings, "3", false);
        LocalTime overtimeIn = clock(day, "OvertimeIn", clockings, "5", true);
        LocalTime overtimeOut = clock(day, "OvertimeOut", clockings, "6", false);
        JsonObject schedule = schedule(employee);
        day.addProperty("ComeLate", late(scheduled(schedule, "CheckIn"), checkIn));
        day.addProperty("ReturnEarlier", late(checkOut, scheduled(schedule, "CheckOut")));
        day.addProperty("BreakEarlier", late(breakOut, scheduled(schedule, "BreakOut")));
        Long breakTime = breakOut == null || breakIn == null ? null : minutes(breakOut, breakIn);
        day.addProperty("BreakTime", breakTime == null ? "" : String.valueOf(breakTime));
        boolean overtime = overtimeIn != null && overtimeOut != null;
        day.addProperty("TotalOvertime", overtime ? String.valueOf(minutes(overtimeIn, overtimeOut)) : "");
        String allowed = schedule == null ? "" : State.text(schedule, "BreakTimeMinute");
        long over = breakTime == null ? 0 : breakTime - (allowed.matches("\\d{1,4}") ? Long.parseLong(allowed) : 0);
        day.addProperty("OverBreakTime", breakTime == null ? "" : String.valueOf(Math.max(0, over)));
        return day;
    }

    /** Sets key (HH:mm:ss) and key + "Branch" from the day's first (or last) clocking of a type; its time or null. */
    private static LocalTime clock(JsonObject day, String key, List<JsonObject> clockings, String type, boolean first) {
        JsonObject found = null;
        for (JsonObject clocking : clockings) {
            if (type.equals(State.text(clocking, "LogTypeNo")) && (found == null || !first)) found = clocking;
        }
        LocalTime time = found == null ? null : time(found).toLocalTime();
        day.addProperty(key, time == null ? "" : time.format(TIME));
        day.addProperty(key + "Branch", found == null ? "" : State.text(found, "BranchName"));
        return time;
    }

    /** Minutes from expected to actual when actual is later, else "0"; "" when either is unknown. */
    private static String late(LocalTime expected, LocalTime actual) {
        if (expected == null || actual == null) return "";
        return String.valueOf(Math.max(0, minutes(expected, actual)));
    }

    private JsonObject schedule(JsonObject employee) {
        for (JsonObject schedule : state.schedules) {
            if (State.text(schedule, "CompanyID").equals(State.text(employee, "CompanyID"))) return schedule;
        }
        return null;
    }

    private static LocalTime scheduled(JsonObject schedule, String key) {
        try {
            return schedule == null ? null : LocalTime.parse(State.text(schedule, key));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The user's clockings, seeded and made in this run, oldest first. */
    private List<JsonObject> clockings(String userName) {
        List<JsonObject> mine = new ArrayList<>();
        for (List<JsonObject> list : Arrays.asList(state.attendanceLog, state.clockings)) {
            for (JsonObject clocking : list) {
                if (userName.equals(State.text(clocking, "UserName"))) mine.add(clocking);
            }
        }
        mine.sort(Comparator.comparing((JsonObject clocking) -> State.text(clocking, "LogDate")));
        return mine;
    }

    /** The upload a seeded clocking's MediaID names, when it has no FullIconPath of its own. */
    private State.Upload photo(JsonObject clocking) {
        String mediaId = State.text(clocking, "MediaID");
        if (!State.text(clocking, "FullIconPath").isEmpty() || !mediaId.matches("\\d{1,9}")) return null;
        return state.uploads.get(Integer.valueOf(mediaId));
    }

    /** The ClockingBranchNo values sent, without the empty one ("All Branch"). */
    private static Set<String> branches(Request request) {
        Set<String> branches = new HashSet<>(request.fields("ClockingBranchNo"));
        branches.remove("");
        return branches;
    }

    /** A yyyy-MM-dd date, or null when it is absent or not a date. */
    private static String date(String value) {
        try {
            return value == null ? null : LocalDate.parse(value.trim()).toString();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The yyyy-MM-dd part of a date (and time) member. */
    private static String day(JsonObject record, String key) {
        String value = State.text(record, key);
        return value.length() > 10 ? value.substring(0, 10) : value;
    }

    private static LocalDateTime time(JsonObject clocking) {
        return LocalDateTime.parse(State.text(clocking, "LogDate"), DATE_TIME);
    }

    private static long minutes(LocalDateTime from, LocalDateTime to) {
        return Duration.between(from, to).toMinutes();
    }

    private static long minutes(LocalTime from, LocalTime to) {
        return Duration.between(from, to).toMinutes();
    }
}
