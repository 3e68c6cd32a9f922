// Home, registration and settings endpoints of the stand-in for the app's backend: the registration QR code and a new
// employee, the company bulletins, the news articles and the log file sent from Settings (for tests and local runs).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Written from app/ext/ApiService.kt (checkQrCode, registerEmployee, getLatestBulletinMessages), app/ext/NewsApi.kt
 * (a GET of the news URL that checkLatestVersionv2 gives as BossPintarNewsUrl) and SettingsFragment's multipart log
 * upload (APIKEY, Description, FileName, file part "filepath"), with the replies QrCodeResponse, StatusResponse,
 * BulletinMessage and News (WordPress posts: id, date, link, title.rendered, _embedded). QrCodeResponse and
 * StatusResponse succeed with error "0" and show any other value. The registration QR code is sent as `key` with no
 * APIKEY; it names the company the new employee joins, whose branches, departments, divisions and positions the form
 * offers. An unknown or logged-out APIKEY gets HTTP 401 where the reply has no `error` key.
 */
final class HomeEndpoints {

    static final String NEWS_PATH = "/wp-json/wp/v2/posts";

    private final State state;

    private HomeEndpoints(State state) {
        this.state = state;
    }

    static void register(StandInBackend backend) {
        HomeEndpoints api = new HomeEndpoints(backend.state);
        backend.route("POST", "/api/checkQrCode", api::checkQrCode);
        backend.route("POST", "/api/registerEmployee", api::registerEmployee);
        backend.route("POST", "/api/getLatestBulletinMessage", api::latestBulletins);
        backend.route("GET", NEWS_PATH, api::articles);
        backend.route("POST", "/api/uploadLog", api::uploadLog);
    }

    /** key, lat, long -> QrCodeResponse {error, success, data: {Branch, Department, Division, Position, StorageLeft}}. */
    private Reply checkQrCode(Request request) {
        String companyId = companyOfCode(request.field("key"));
        if (companyId == null) return Reply.json(Reply.error("This QR code is not a company's registration code."));
        if (isBlank(request.field("lat")) || isBlank(request.field("long"))) {
            return Reply.json(Reply.error("Your location is needed to register."));
        }
        JsonObject data = new JsonObject();
        data.add("Branch", pick(ofCompany(state.branches, companyId), "BranchNo", "BranchName"));
        data.add("Department", pick(ofCompany(state.departments, companyId), "DepartmentNo", "DepartmentName"));
        data.add("Division", pick(ofCompany(state.divisions, companyId), "DivisionNo", "DivisionName"));
        data.add("Position", pick(ofCompany(state.positions, companyId), "PositionNo", "PositionName"));
        data.add("StorageLeft", AccountEndpoints.storage(state));
        JsonObject reply = Reply.error("0");
        reply.addProperty("success", "The QR code of " + State.text(state.company(companyId), "CompanyName") + ".");
        reply.add("data", data);
        return Reply.json(reply);
    }

    /**
     * key, EmployeeID, UserName, Password, EmailAddress, EmployeeName, Address, BirthPlace, BirthDate, Phone, HP,
     * IsMale, BranchNo, DepartmentNo, DivisionNo, PositionNo, IconID (the uploaded photo's media id) -> StatusResponse;
     * the new employee of the code's company can then log in.
     */
    private Reply registerEmployee(Request request) {
        String companyId = companyOfCode(request.field("key"));
        if (companyId == null) return Reply.failed("This QR code is not a company's registration code.");
        String userName = request.field("UserName");
        if (isBlank(userName) || isBlank(request.field("Password")) || isBlank(request.field("EmployeeID"))
                || isBlank(request.field("EmployeeName"))) {
            return Reply.failed("The username, password, employee ID and name are required.");
        }
        if (state.employees.containsKey(userName.trim())) return Reply.failed("The username is already taken.");
        int lastNo = 0;
        for (JsonObject employee : state.employees.values()) {
            if (State.text(employee, "CompanyID").equals(companyId)
                    && State.text(employee, "EmployeeID").equals(request.field("EmployeeID").trim())) {
                return Reply.failed("The employee ID is already registered.");
            }
            lastNo = Math.max(lastNo, Integer.parseInt(State.text(employee, "EmployeeNo")));
        }
        JsonObject branch = find(ofCompany(state.branches, companyId), "BranchNo", request.field("BranchNo"));
        JsonObject department = find(ofCompany(state.departments, companyId), "DepartmentNo", request.field("DepartmentNo"));
        JsonObject division = find(ofCompany(state.divisions, companyId), "DivisionNo", request.field("DivisionNo"));
        JsonObject position = find(ofCompany(state.positions, companyId), "PositionNo", request.field("PositionNo"));
        if (branch == null || department == null || division == null || position == null) {
            return Reply.failed("Choose the branch, department, division and position.");
        }
        JsonObject employee = new JsonObject();
        employee.addProperty("UserName", userName.trim());
        employee.addProperty("EmployeeNo", String.valueOf(lastNo + 1));
        for (String field : new String[]{"EmployeeID", "EmployeeName", "Address", "Phone", "HP", "EmailAddress",
                "BirthPlace", "BirthDate", "IsMale", "IconID"}) {
            employee.addProperty(field, request.field(field) == null ? "" : request.field(field).trim());
        }
        employee.addProperty("CompanyID", companyId);
        employee.addProperty("BranchNo", State.text(branch, "BranchNo"));
        JsonArray branches = new JsonArray();
        branches.add(State.text(branch, "BranchNo"));
        employee.add("Branches", branches);
        employee.add("BranchesNotAllowClocking", new JsonArray());
        for (JsonObject picked : new JsonObject[]{department, division, position}) {
            for (String key : picked.keySet()) {
                if (!key.equals("CompanyID")) employee.add(key, picked.get(key));
            }
        }
        employee.addProperty("ParentDepartmentName", "");
        String[][] defaults = {{"CompanyRoleID", "0"}, {"RoleNo", "3"}, {"IsSubAdmin", "0"}, {"IsNonActive", "0"},
                {"IsClockingAllBranch", "0"}, {"IsAllowSelectedBranches", "0"}, {"IsAllowClockingOutsideBranch", "0"},
                {"IsPhotoRequired", "0"}, {"IsAutoApproveClockingReq", "0"}, {"IsNotifyClocking", "1"},
                {"IsNotifyTrip", "1"}, {"ClockingType", "0"}, {"Telephone", ""}, {"DeviceID", ""}};
        for (String[] field : defaults) employee.addProperty(field[0], field[1]);
        employee.addProperty("TimeZone", State.text(state.company(companyId), "TimeZone"));
        state.employees.put(userName.trim(), employee);
        state.passwords.put(userName.trim(), request.field("Password"));
        return Reply.ok("You are registered. Log in with your username and password.");
    }

    /** APIKEY -> [BulletinMessage]: the company's active bulletins, newest first. */
    private Reply latestBulletins(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        return Reply.json(State.array(bulletins(state, State.text(state.employees.get(session.userName), "CompanyID"))));
    }

    /** The active bulletins of a company, newest first. */
    static List<JsonObject> bulletins(State state, String companyId) {
        List<JsonObject> active = new ArrayList<>();
        for (JsonObject bulletin : ofCompany(state.bulletins, companyId)) {
            if ("1".equals(State.text(bulletin, "IsActive"))) active.add(bulletin);
        }
        active.sort(Comparator.comparing((JsonObject bulletin) -> State.text(bulletin, "CreatedOn")).reversed());
        return active;
    }

    /** GET -> [News]: the news articles, newest first as held. */
    private Reply articles(Request request) {
        return Reply.json(State.array(state.articles));
    }

    /** Multipart APIKEY, Description, FileName and the file part "filepath" -> StatusResponse; keeps the log. */
    private Reply uploadLog(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        Request.Part file = request.file("filepath");
        if (file == null) return Reply.failed("No log file was sent.");
        JsonObject log = new JsonObject();
        log.addProperty("UserName", session.userName);
        log.addProperty("FileName", request.field("FileName"));
        log.addProperty("Description", request.field("Description"));
        log.addProperty("Content", new String(file.data, StandardCharsets.UTF_8));
        state.sentLogs.add(log);
        return Reply.ok("Your log has been sent.");
    }

    private String companyOfCode(String key) {
        for (JsonObject code : state.registerQrCodes) {
            if (State.text(code, "QRCode").equals(key)) return State.text(code, "CompanyID");
        }
        return null;
    }

    private static List<JsonObject> ofCompany(List<JsonObject> items, String companyId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject item : items) {
            if (State.text(item, "CompanyID").equals(companyId)) result.add(item);
        }
        return result;
    }

    private static JsonObject find(List<JsonObject> items, String key, String value) {
        for (JsonObject item : items) {
            if (State.text(item, key).equals(value)) return item;
        }
        return null;
    }

    private static JsonArray pick(List<JsonObject> items, String... keys) {
        JsonArray result = new JsonArray();
        for (JsonObject item : items) {
            JsonObject picked = new JsonObject();
            for (String key : keys) picked.add(key, item.get(key));
            result.add(picked);
        }
        return result;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
