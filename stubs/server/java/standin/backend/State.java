// What the stand-in for the app's backend (for tests and local runs) holds in memory, seeded from /standin-backend/seed.json.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entities are kept as JSON objects under the app's own key names (the @SerializedName strings of
 * co.evnero.bossemployee.data.response), so replies are copies of what is stored. Tests read the
 * public fields; the server changes them only while holding this object's lock.
 */
public final class State {

    /** One login: the APIKEY the app sends, whose it is, and the device it came from. */
    public static final class Session {
        public final String token;
        public final String userName;
        public final String uuid;
        /** Device details posted with getEmployeeHomeDatav3 (RegisterID, DeviceName, AppVersion ...). */
        public final Map<String, String> device = new ConcurrentHashMap<>();

        Session(String token, String userName, String uuid) {
            this.token = token;
            this.userName = userName;
            this.uuid = uuid;
        }
    }

    /** One file posted to uploadmedia, served back at GET /{@link #path()}. */
    public static final class Upload {
        public final int id;
        public final String name;
        public final String contentType;
        public final byte[] data;

        Upload(int id, String name, String contentType, byte[] data) {
            this.id = id;
            this.name = name;
            this.contentType = contentType;
            this.data = data;
        }

        public String path() {
            return "media/" + id + "/" + name;
        }
    }

    public final JsonObject company;
    /** By UserName, without the password. */
    public final Map<String, JsonObject> employees = new LinkedHashMap<>();
    /** Current password by UserName (seeded, then changed by api/password). */
    public final Map<String, String> passwords = new ConcurrentHashMap<>();
    public final List<JsonObject> branches;
    public final List<JsonObject> schedules;
    public final List<JsonObject> transportation;
    public final List<JsonObject> maintenanceModules;
    /** Absence reasons and claim types (AbsenceReason and ClaimType keys plus CompanyID). */
    public final List<JsonObject> absenceReasons;
    public final List<JsonObject> claimTypes;
    /**
     * Requests by employee (ClockingRequest, Absence and Claim keys with EmployeeNo; names, reasons, types and media
     * URLs are added when they are read): the request endpoints list, add and remove them.
     */
    public final List<JsonObject> clockingRequests;
    public final List<JsonObject> absenceRequests;
    public final List<JsonObject> claimRequests;
    /** Clocking records (Clocking keys); the clocking endpoints add to it, home data reads it. */
    public final List<JsonObject> clockings = new ArrayList<>();
    /**
     * Clocking records held before this run (seed "attendanceLog", Clocking keys plus UserName and BranchNo; a seeded
     * "Photo" in Base64 is stored as an upload whose id is kept as MediaID). The history logs read them with
     * {@link #clockings}.
     */
    public final List<JsonObject> attendanceLog;
    /**
     * The history logs' records, by the log that reads them (the app's keys plus UserName): visitedloghistory,
     * triplog (the route in Details), assessmentlog (the task details in Details), absencelogv2, claimLogv3,
     * budgetLogv3 and clockingRequestLog.
     */
    public final List<JsonObject> visitLog;
    public final List<JsonObject> tripLog;
    public final List<JsonObject> taskLog;
    public final List<JsonObject> absenceLog;
    public final List<JsonObject> claimLog;
    public final List<JsonObject> budgetLog;
    public final List<JsonObject> clockingRequestLog;
    /** Budget usage categories, budgets and budget usage requests (BudgetCategories, BudgetList, BudgetUsage keys). */
    public final List<JsonObject> budgetCategories;
    public final List<JsonObject> budgets;
    /** The budget endpoints add, and delete, requests here. */
    public final List<JsonObject> budgetRequests;
    /** Inventory items with their latest log (Inventory keys); Images hold {IconID, IconImage}, each seeded photo an upload. */
    public final List<JsonObject> inventory;
    public final JsonObject announcement;
    /** KPI (KpiEndpoints): the companies' KPI packages, the KPI periods, and the KPIs with their employees' scoring. */
    public final List<JsonObject> kpiPackages;
    public final List<JsonObject> kpiPeriods;
    public final List<JsonObject> kpis;
    public final List<JsonObject> news;
    /** Tasks (Task keys; AdditionalEmployees hold EmployeeNo only), and their progress cards (TaskDetails keys, each
     *  with its ProgressHistory, newest first); the task endpoints change them. */
    public final List<JsonObject> tasks;
    public final List<JsonObject> taskCards;
    /** File sharing (FileEndpoints): every company's folders and files, and the modules' system files. */
    public final List<JsonObject> fileTree;
    public final List<JsonObject> systemFiles;
    /** Cash flow (CashFlowEndpoints): each employee's wallets, transaction categories, transactions and transfers. */
    public final List<JsonObject> cashFlowWallets;
    public final List<JsonObject> cashFlowCategories;
    public final List<JsonObject> cashFlowTransactions;
    public final List<JsonObject> cashFlowTransfers;
    /**
     * CRM (CrmEndpoints): the companies' CRM packages; each company's lead statuses, sources, industries and lead
     * companies (LeadStatus, LeadSource, LeadIndustry and LeadCompany keys plus CompanyID); the leads (Leads keys: each
     * owned by its EmployeeNo, with its current LeadStatusNo) and their status changes (LeadStatusHistory keys). Lists,
     * counts and statistics are worked out from these; the lead endpoints add to and change them.
     */
    public final List<JsonObject> crmPackages;
    public final List<JsonObject> leadStatuses;
    public final List<JsonObject> leadSources;
    public final List<JsonObject> leadIndustries;
    public final List<JsonObject> leadCompanies;
    public final List<JsonObject> leads;
    public final List<JsonObject> leadStatusHistories;
    /** Invoicing (InvoiceEndpoints): the companies' invoicing packages, invoice templates, clients, products and
     *  invoices (each with its lines, additional taxes and payments); the invoice endpoints add to and change them. */
    public final List<JsonObject> invoicePackages;
    public final List<JsonObject> invoiceTemplates;
    public final List<JsonObject> invoiceClients;
    public final List<JsonObject> invoiceProducts;
    public final List<JsonObject> invoices;
    /** Home, registration and settings (HomeEndpoints): the companies besides {@link #company}, each company's
     *  registration QR code and what a new employee picks from, the bulletins, the news articles, and the log files
     *  sent from Settings (FileName, Description, UserName, Content). */
    public final List<JsonObject> otherCompanies;
    public final List<JsonObject> registerQrCodes;
    public final List<JsonObject> departments;
    public final List<JsonObject> divisions;
    public final List<JsonObject> positions;
    public final List<JsonObject> bulletins;
    public final List<JsonObject> articles;
    public final List<JsonObject> sentLogs = new ArrayList<>();
    /** A lead's deals, notes and handovers (LeadDeals, LeadNotes and LeadHandoverHistory keys; LeadEndpoints). */
    public final List<JsonObject> leadDeals;
    public final List<JsonObject> leadNotes;
    public final List<JsonObject> leadHandovers;
    /** The running trip of each user name; a finished trip is removed. */
    public final Map<String, JsonObject> trips = new ConcurrentHashMap<>();
    /** Finished trips (OnTrip keys plus UserName and the action log posted with finishtripv3). */
    public final List<JsonObject> finishedTrips = new ArrayList<>();
    /** Positions posted to locationsv3: TripID, UserName and the library's location (uuid, timestamp, coords ...). */
    public final List<JsonObject> tripLocations = new ArrayList<>();
    /** The bodies posted to finishtrip, as they came. */
    public final List<String> finishTripPosts = new ArrayList<>();
    /** Customer places to visit, each with its QR code (DataQrCodeVisitResponse keys, QRCode, Address, CompanyID). */
    public final List<JsonObject> visitPlaces;
    /** Logged visits (VisitResponse keys plus UserName, VisitingBranchNo). */
    public final List<JsonObject> visits = new ArrayList<>();
    public final JsonObject appVersion;
    /** Builds below this must update (tests may raise it). */
    public volatile long minimumBuildNumber;
    public final long storageAvailable;
    public final long storageUsedBySeed;
    /** By token. */
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** By media id (seeded files first: the seed's "media"). */
    public final Map<Integer, Upload> uploads = new ConcurrentHashMap<>();
    /** The server's clock (company time is this in the company's TimeZone); tests may replace it. */
    public volatile Clock clock = Clock.systemUTC();

    private final SecureRandom random = new SecureRandom();
    private int nextMediaId = 1;
    private int nextTripId = 1;

    private State(JsonObject seed) {
        company = seed.getAsJsonObject("company");
        for (JsonObject employee : list(seed, "employees")) {
            String userName = employee.get("UserName").getAsString();
            passwords.put(userName, employee.remove("Password").getAsString());
            employees.put(userName, employee);
        }
        branches = list(seed, "branches");
        schedules = list(seed, "schedules");
        transportation = list(seed, "transportation");
        maintenanceModules = list(seed, "maintenanceModules");
        visitPlaces = list(seed, "visitPlaces");
        kpiPackages = list(seed, "kpiPackages");
        kpiPeriods = list(seed, "kpiPeriods");
        kpis = list(seed, "kpis");
        news = list(seed, "news");
        tasks = list(seed, "tasks");
        taskCards = list(seed, "taskCards");
        fileTree = list(seed, "fileTree");
        systemFiles = list(seed, "systemFiles");
        cashFlowWallets = list(seed, "cashFlowWallets");
        cashFlowCategories = list(seed, "cashFlowCategories");
        cashFlowTransactions = list(seed, "cashFlowTransactions");
        cashFlowTransfers = list(seed, "cashFlowTransfers");
        crmPackages = list(seed, "crmPackages");
        leadStatuses = list(seed, "leadStatuses");
        leadSources = list(seed, "leadSources");
        leadIndustries = list(seed, "leadIndustries");
        leadCompanies = list(seed, "leadCompanies");
        leads = list(seed, "leads");
        leadStatusHistories = list(seed, "leadStatusHistories");
        invoicePackages = list(seed, "invoicePackages");
        invoiceTemplates = list(seed, "invoiceTemplates");
        invoiceClients = list(seed, "invoiceClients");
        invoiceProducts = list(seed, "invoiceProducts");
        invoices = list(seed, "invoices");
        leadDeals = list(seed, "leadDeals");
        leadNotes = list(seed, "leadNotes");
        leadHandovers = list(seed, "leadHandovers");
        appVersion = seed.getAsJsonObject("appVersion");
        minimumBuildNumber = seed.get("minimumBuildNumber").getAsLong();
        JsonObject storage = seed.getAsJsonObject("storage");
        storageAvailable = storage.get("available").getAsLong();
        storageUsedBySeed = storage.get("used").getAsLong();
        for (JsonObject media : list(seed, "media")) {
            addUpload(media.get("name").getAsString(), media.get("contentType").getAsString(),
                    Base64.getDecoder().decode(media.get("base64").getAsString()));
        }
        absenceReasons = list(seed, "absenceReasons");
        claimTypes = list(seed, "claimTypes");
        clockingRequests = list(seed, "clockingRequests");
        absenceRequests = list(seed, "absenceRequests");
        claimRequests = list(seed, "claimRequests");
        attendanceLog = list(seed, "attendanceLog");
        for (JsonObject clocking : attendanceLog) {
            JsonElement photo = clocking.remove("Photo");
            if (photo == null) continue;
            Upload upload = addUpload("clocking.png", "image/png", Base64.getDecoder().decode(photo.getAsString()));
            clocking.addProperty("FileName", upload.name);
            clocking.addProperty("MediaID", String.valueOf(upload.id));
        }
        visitLog = list(seed, "visitLog");
        tripLog = list(seed, "tripLog");
        taskLog = list(seed, "taskLog");
        absenceLog = list(seed, "absenceLog");
        claimLog = list(seed, "claimLog");
        budgetLog = list(seed, "budgetLog");
        clockingRequestLog = list(seed, "clockingRequestLog");
        budgetCategories = list(seed, "budgetCategories");
        budgets = list(seed, "budgets");
        budgetRequests = list(seed, "budgetRequests");
        inventory = list(seed, "inventory");
        for (JsonObject item : inventory) {
            for (JsonElement image : item.getAsJsonArray("Images")) {
                JsonObject photo = image.getAsJsonObject();
                String name = photo.get("IconImage").getAsString();
                byte[] data = Base64.getDecoder().decode(photo.remove("Base64").getAsString());
                photo.addProperty("IconID", String.valueOf(addUpload(name, "image/png", data).id));
            }
        }
        announcement = seed.getAsJsonObject("announcement");
        otherCompanies = list(seed, "otherCompanies");
        registerQrCodes = list(seed, "registerQrCodes");
        departments = list(seed, "departments");
        divisions = list(seed, "divisions");
        positions = list(seed, "positions");
        bulletins = list(seed, "bulletins");
        articles = list(seed, "articles");
    }

    /** A fresh state from the seed file on the class path. */
    public static State seeded() {
        InputStream in = State.class.getResourceAsStream("/standin-backend/seed.json");
        if (in == null) throw new IllegalStateException("/standin-backend/seed.json is not on the class path");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new State(new Gson().fromJson(reader, JsonObject.class));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray(key)) result.add(element.getAsJsonObject());
        return result;
    }

    /** The session of this APIKEY, or null when it is unknown or logged out. */
    public Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    Session newSession(String userName, String uuid) {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        Session session = new Session(token.toString(), userName, uuid);
        sessions.put(session.token, session);
        return session;
    }

    Upload addUpload(String name, String contentType, byte[] data) {
        Upload upload = new Upload(nextMediaId++, name, contentType, data);
        uploads.put(upload.id, upload);
        return upload;
    }

    String newTripId() {
        return String.valueOf(nextTripId++);
    }

    public long storageUsed() {
        long used = storageUsedBySeed;
        for (Upload upload : uploads.values()) used += upload.data.length;
        return used;
    }

    public long storageLeft() {
        return Math.max(0, storageAvailable - storageUsed());
    }

    /** The company with this CompanyID ({@link #company} or one of {@link #otherCompanies}), or null. */
    public JsonObject company(String companyId) {
        if (text(company, "CompanyID").equals(companyId)) return company;
        for (JsonObject other : otherCompanies) {
            if (text(other, "CompanyID").equals(companyId)) return other;
        }
        return null;
    }

    public JsonObject branch(String branchNo) {
        for (JsonObject branch : branches) {
            if (text(branch, "BranchNo").equals(branchNo)) return branch;
        }
        return null;
    }

    /** A string member, "" when it is absent or null. */
    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) array.add(item.deepCopy());
        return array;
    }
}
