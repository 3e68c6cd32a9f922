// Login, session, profile, home and media endpoints of the stand-in for the app's backend (for tests and local runs).
package standin.backend;

import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.time.DateTimeException;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Objects;

/**
 * Written from app/ext/ApiService.kt (request fields) and co.evnero.bossemployee.data.response
 * (reply keys). How the app reads `error`: Login, LatestVersion and StatusResponse succeed with
 * "0" and show any other value as the message; Employee, Company and StorageLeft succeed when
 * `error` is absent. An unknown or logged-out APIKEY gets that error where the reply has an
 * `error` key (checksession's makes the home screen log out), else HTTP 401, which the app's
 * Retrofit callbacks turn into an empty-data error.
 */
final class AccountEndpoints {

    static final String SESSION_ENDED = "Your session has ended. Please log in again.";
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] DEVICE_FIELDS =
            {"UUID", "RegisterID", "IsAndroid", "DeviceName", "DeviceModel", "DeviceOSVersion", "AppVersion"};

    private final State state;

    private AccountEndpoints(State state) {
        this.state = state;
    }

    static void register(StandInBackend backend) {
        AccountEndpoints api = new AccountEndpoints(backend.state);
        backend.route("POST", "/api/processloginv3", api::login);
        backend.route("POST", "/api/checkLatestVersionv2", api::latestVersion);
        backend.route("POST", "/api/checksession", api::checkSession);
        backend.route("POST", "/api/processLogout", api::logout);
        backend.route("POST", "/api/getEmployeeHomeDatav3", api::homeData);
        backend.route("GET", "/api/getservertime", api::serverTime);
        backend.route("POST", "/api/getUserInfov4", api::userInfo);
        backend.route("POST", "/api/password", api::changePassword);
        backend.route("POST", "/api/getCompanyInformationv2", api::companyInformation);
        backend.route("POST", "/api/getSchedules", api::schedules);
        backend.route("POST", "/api/getStorageLeftv5", api::storageLeft);
        backend.route("POST", "/api/uploadmedia", api::uploadMedia);
    }

    /** username, password, UUID -> Login {error, success, RoleNo, token, Userinformation, Employee, Company}. */
    private Reply login(Request request) {
        String userName = request.field("username");
        JsonObject employee = userName == null ? null : state.employees.get(userName.trim());
        String password = employee == null ? null : state.passwords.get(userName.trim());
        if (password == null || !password.equals(request.field("password"))) {
            return Reply.json(Reply.error("Wrong username or password."));
        }
        employee.addProperty("UUID", request.field("UUID"));
        State.Session session = state.newSession(State.text(employee, "UserName"), request.field("UUID"));
        JsonObject reply = new JsonObject();
        reply.addProperty("error", "0");
        reply.addProperty("success", "Login successful.");
        reply.add("RoleNo", employee.get("RoleNo"));
        reply.addProperty("token", session.token);
        JsonObject company = companyOf(employee);
        reply.add("Userinformation", userInformation(company));
        reply.add("Employee", employeeView(employee, request));
        reply.add("Company", company.deepCopy());
        return Reply.json(reply);
    }

    /** Versi, BuildNumber, IsAndroid, IsCompanyApp -> LatestVersion {error, success, data: VersionData}. */
    private Reply latestVersion(Request request) {
        JsonObject data = state.appVersion.deepCopy();
        data.addProperty("IsRequired", number(request.field("BuildNumber")) < state.minimumBuildNumber ? "1" : "0");
        data.addProperty("IsAndroid", request.field("IsAndroid"));
        data.addProperty("IsCompanyApp", request.field("IsCompanyApp"));
        data.addProperty("BossPintarBaseUrl", request.baseUrl());
        data.addProperty("BossPintarNewsUrl", request.baseUrl() + HomeEndpoints.NEWS_PATH.substring(1));
        data.add("MaintenanceModules", State.array(state.maintenanceModules));
        JsonObject reply = new JsonObject();
        reply.addProperty("error", "0");
        reply.addProperty("success", "Version " + data.get("Versi").getAsString() + " is the latest.");
        reply.add("data", data);
        return Reply.json(reply);
    }

    /** APIKEY, UUID -> StatusResponse; a session is valid for the device it logged in from. */
    private Reply checkSession(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(SESSION_ENDED);
        if (!Objects.equals(session.uuid, request.field("UUID"))) {
            return Reply.failed("This session belongs to another device. Please log in again.");
        }
        // No message: the home screen toasts a message, and stops the offline clocking service without one.
        return Reply.json(Reply.status("0", "Session is valid.", 1, null));
    }

    /** APIKEY, IsCompanyApp -> StatusResponse; ends the session. */
    private Reply logout(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(SESSION_ENDED);
        state.sessions.remove(session.token);
        return Reply.ok("You have been logged out.");
    }

    /** APIKEY, UUID, RegisterID, IsAndroid, DeviceName, DeviceModel, DeviceOSVersion, AppVersion -> HomeData. */
    private Reply homeData(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(SESSION_ENDED));
        for (String field : DEVICE_FIELDS) {
            if (request.field(field) != null) session.device.put(field, request.field(field));
        }
        JsonObject employee = state.employees.get(session.userName);
        JsonObject clockings = ClockingEndpoints.history(state, session.userName);
        JsonObject home = new JsonObject();
        home.add("AnnouncementData", state.announcement.deepCopy());
        if (state.trips.containsKey(session.userName)) home.add("OnTrip", state.trips.get(session.userName).deepCopy());
        home.add("Transportation", State.array(state.transportation));
        home.add("BranchList", State.array(state.branches));
        home.add("StorageLeft", storage(state));
        home.add("EmployeeData", employeeView(employee, request));
        home.add("CompanyData", companyOf(employee).deepCopy());
        home.add("ClockingHistory", clockings.get("ClockingHistory"));
        home.add("WidgetClockingLog", clockings.get("WidgetClockingLog"));
        home.addProperty("BulletinExist", HomeEndpoints.bulletins(state, State.text(employee, "CompanyID")).size() > 0 ? "1" : "0");
        return Reply.json(home);
    }

    /** GET ?tz= (hours such as "7.0", or a zone id; default the company's TimeZone) -> Time {time}. */
    private Reply serverTime(Request request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("time", now(state, request.field("tz")).format(DATE_TIME));
        return Reply.json(reply);
    }

    /** UserName (no APIKEY) -> Employee, or {error} for an unknown user. */
    private Reply userInfo(Request request) {
        JsonObject employee = state.employees.get(request.field("UserName"));
        return Reply.json(employee == null ? Reply.error("User not found.") : employeeView(employee, request));
    }

    /** APIKEY, UserName, OldPassword, Password, Password2 -> StatusResponse; stores the new password. */
    private Reply changePassword(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(SESSION_ENDED);
        String userName = request.field("UserName");
        String password = request.field("Password");
        if (!session.userName.equals(userName)) return Reply.failed("You can only change your own password.");
        if (!state.passwords.get(userName).equals(request.field("OldPassword"))) {
            return Reply.failed("The old password is wrong.");
        }
        if (password == null || password.isEmpty()) return Reply.failed("The new password is empty.");
        if (!password.equals(request.field("Password2"))) return Reply.failed("The new passwords do not match.");
        state.passwords.put(userName, password);
        return Reply.ok("Your password has been changed.");
    }

    /** APIKEY -> Company. */
    private Reply companyInformation(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(Reply.error(SESSION_ENDED));
        return Reply.json(companyOf(state.employees.get(session.userName)).deepCopy());
    }

    /** APIKEY, IsCompanyApp -> [ScheduleResponse]. */
    private Reply schedules(Request request) {
        if (state.session(request.field("APIKEY")) == null) return Reply.json(401, Reply.error(SESSION_ENDED));
        return Reply.json(State.array(state.schedules));
    }

    /** APIKEY -> StorageLeft {available, used, left} in bytes. */
    private Reply storageLeft(Request request) {
        if (state.session(request.field("APIKEY")) == null) return Reply.json(Reply.error(SESSION_ENDED));
        return Reply.json(storage(state));
    }

    /**
     * Multipart part "userfile", or the form {Base64, ImageData} (Base64 data, optionally a
     * "data:<type>;base64," URL) -> UploadImage {mediaid, mediapath, fullmediapath}. No APIKEY is
     * sent with either. UploadImage has no error key, so a refusal is a 4xx.
     */
    private Reply uploadMedia(Request request) {
        String name;
        String type;
        byte[] data;
        Request.Part part = request.file("userfile");
        if (part != null) {
            name = part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            type = part.contentType == null || part.contentType.startsWith("multipart/")
                    ? URLConnection.guessContentTypeFromName(name) : part.contentType;
            data = part.data;
        } else if (request.field("ImageData") != null) {
            String image = request.field("ImageData").replace(' ', '+');
            type = image.matches("(?s)data:[\\w.+-]+/[\\w.+-]+;base64,.*") ? image.substring(5, image.indexOf(';')) : "image/jpeg";
            name = "image." + (type.equals("image/jpeg") ? "jpg" : type.substring(type.indexOf('/') + 1));
            try {
                data = Base64.getMimeDecoder().decode(image.substring(image.indexOf(',') + 1));
            } catch (IllegalArgumentException e) {
                return Reply.json(400, Reply.error("ImageData is not Base64."));
            }
        } else {
            return Reply.json(400, Reply.error("No file was sent (multipart part userfile, or ImageData)."));
        }
        if (data.length > state.storageLeft()) return Reply.json(413, Reply.error("The company storage is full."));
        State.Upload upload = state.addUpload(name.isEmpty() ? "file" : name, type == null ? "application/octet-stream" : type, data);
        JsonObject reply = new JsonObject();
        reply.addProperty("mediaid", upload.id);
        reply.addProperty("mediapath", upload.path());
        reply.addProperty("fullmediapath", request.baseUrl() + upload.path());
        return Reply.json(reply);
    }

    /** The stored employee as the app reads it: no password, BranchName and icon URLs from what is held. */
    private JsonObject employeeView(JsonObject employee, Request request) {
        JsonObject view = employee.deepCopy();
        JsonObject branch = state.branch(State.text(employee, "BranchNo"));
        view.add("BranchName", branch == null ? null : branch.get("BranchName"));
        String iconId = State.text(employee, "IconID");
        State.Upload icon = iconId.matches("\\d{1,9}") ? state.uploads.get(Integer.valueOf(iconId)) : null;
        if (icon != null) {
            view.addProperty("IconPath", icon.path());
            view.addProperty("IconName", icon.name);
            view.addProperty("FullIconPath", request.baseUrl() + icon.path());
        }
        return view;
    }

    /** Login's Userinformation: the company account's details ("Timezone" spelt as the app reads it). */
    private JsonObject userInformation(JsonObject company) {
        JsonObject info = company.deepCopy();
        info.add("Timezone", info.remove("TimeZone"));
        info.remove("CurrencyID");
        return info;
    }

    /** The employee's own company (the seeded company when the CompanyID names none held). */
    private JsonObject companyOf(JsonObject employee) {
        JsonObject company = state.company(State.text(employee, "CompanyID"));
        return company == null ? state.company : company;
    }

    static JsonObject storage(State state) {
        JsonObject storage = new JsonObject();
        storage.addProperty("available", String.valueOf(state.storageAvailable));
        storage.addProperty("used", String.valueOf(state.storageUsed()));
        storage.addProperty("left", String.valueOf(state.storageLeft()));
        return storage;
    }

    /** The time in tz, else in the company's TimeZone (e.g. "+7"), else UTC. */
    static ZonedDateTime now(State state, String tz) {
        ZoneId zone = zone(tz);
        if (zone == null) zone = zone(State.text(state.company, "TimeZone"));
        return ZonedDateTime.now(state.clock.withZone(zone == null ? ZoneOffset.UTC : zone));
    }

    /** Hours such as "7.0" or "+7", or a zone id; null when tz is empty or neither. */
    static ZoneId zone(String tz) {
        if (tz == null || tz.trim().isEmpty()) return null;
        try {
            return ZoneOffset.ofTotalSeconds((int) Math.round(Double.parseDouble(tz.trim()) * 3600));
        } catch (NumberFormatException | DateTimeException e) {
            try {
                return ZoneId.of(tz.trim());
            } catch (DateTimeException e2) {
                return null;
            }
        }
    }

    private static long number(String value) {
        try {
            return Long.parseLong(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
