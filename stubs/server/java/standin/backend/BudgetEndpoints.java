// Budget and inventory endpoints of the stand-in for the app's backend: the budget dashboard, the employee's budgets
// and their detail, budget usage requests (list, create, delete), usage categories and the inventory assigned to the
// employee (for tests and local runs).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Written from app/ext/ApiService.kt (getBudgetDashboard, getCompanyBudgets, getBudgetDetails, getBudgetRequests,
 * getBudgetCategories, createBudgetRequest, deleteBudgetRequest, getEmployeeInventoryList) and the replies
 * BudgetDashboardResponse, BudgetRequestResponse, BudgetList, BudgetUsageResponse, BudgetCategories, StatusResponse
 * and Inventory. A budget belongs to one employee (EmployeeNo); what it has used (UsedAmount) is the sum of its
 * pending ("1") and approved ("2") usage requests, rejected ("3") ones not counted. A new request is pending unless
 * the company's AutoApproveBudget is "1"; only a pending request can be deleted. The names a reply shows
 * (EmployeeName, BudgetCategoryName, BudgetInfo, FullMediaPath) come from what is stored. An unknown or logged-out
 * APIKEY gets HTTP 401 where the reply has no `error` key, else that error, as in AccountEndpoints.
 */
final class BudgetEndpoints {

    /** How many budgets the dashboard's banner holds, and how many latest usages each carries there. */
    private static final int DASHBOARD = 5;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final State state;

    private BudgetEndpoints(State state) {
        this.state = state;
    }

    static void register(StandInBackend backend) {
        BudgetEndpoints api = new BudgetEndpoints(backend.state);
        backend.route("POST", "/api/getBudgetDashboardDatav2", api::dashboard);
        backend.route("POST", "/api/getCompanyBudgetsv3", api::budgets);
        backend.route("POST", "/api/getBudgetDetailsv2", api::budgetDetails);
        backend.route("POST", "/api/getBudgetRequestsv3", api::requests);
        backend.route("POST", "/api/getBudgetCategories", api::categories);
        backend.route("POST", "/api/createBudgetRequestv2", api::createRequest);
        backend.route("POST", "/api/deleteBudgetRequest", api::deleteRequest);
        backend.route("POST", "/api/getEmployeeInventoryList", api::inventory);
    }

    /**
     * APIKEY, IsCompanyApp -> BudgetDashboardResponse {BudgetList: the employee's budgets in use today (not void,
     * not expired), newest first, at most {@value #DASHBOARD}, each with its latest usages; PendingRequestCount;
     * BudgetCategories}.
     */
    private Reply dashboard(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        LocalDate today = AccountEndpoints.now(state, null).toLocalDate();
        JsonArray budgets = new JsonArray();
        for (JsonObject budget : budgetsOf(employee)) {
            if (budgets.size() == DASHBOARD || isVoid(budget) || expired(budget, today)) continue;
            JsonObject view = budgetView(budget, request);
            JsonArray latest = new JsonArray();
            for (JsonObject usage : usagesOf(budget)) {
                if (latest.size() < DASHBOARD) latest.add(usageView(usage, request));
            }
            view.add("BudgetUsage", latest);
            budgets.add(view);
        }
        int pending = 0;
        for (JsonObject usage : requestsOf(employee)) {
            if ("1".equals(State.text(usage, "RequestStatusID"))) pending++;
        }
        JsonObject reply = new JsonObject();
        reply.add("BudgetList", budgets);
        reply.addProperty("PendingRequestCount", String.valueOf(pending));
        reply.add("BudgetCategories", State.array(categoriesOf(employee)));
        return Reply.json(reply);
    }

    /** APIKEY, IsCompanyApp -> BudgetRequestResponse {ValidBudget, VoidBudget}: the employee's budgets, newest first. */
    private Reply budgets(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonArray valid = new JsonArray();
        JsonArray voided = new JsonArray();
        for (JsonObject budget : budgetsOf(employee)) {
            (isVoid(budget) ? voided : valid).add(budgetView(budget, request));
        }
        JsonObject reply = new JsonObject();
        reply.add("ValidBudget", valid);
        reply.add("VoidBudget", voided);
        return Reply.json(reply);
    }

    /** APIKEY, BudgetNo, IsCompanyApp -> BudgetList with every usage of the budget (BudgetUsage), newest first. */
    private Reply budgetDetails(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonObject budget = budgetOf(employee, request.field("BudgetNo"));
        // BudgetList has no error key: an unknown budget is a 404.
        if (budget == null) return Reply.notFound("budget " + request.field("BudgetNo"));
        JsonObject view = budgetView(budget, request);
        JsonArray usages = new JsonArray();
        for (JsonObject usage : usagesOf(budget)) usages.add(usageView(usage, request));
        view.add("BudgetUsage", usages);
        return Reply.json(view);
    }

    /** APIKEY, IsCompanyApp -> BudgetUsageResponse {Pending, Approved, Rejected}: the employee's requests, newest first. */
    private Reply requests(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonArray pending = new JsonArray();
        JsonArray approved = new JsonArray();
        JsonArray rejected = new JsonArray();
        for (JsonObject usage : requestsOf(employee)) {
            String status = State.text(usage, "RequestStatusID");
            (status.equals("1") ? pending : status.equals("2") ? approved : rejected).add(usageView(usage, request));
        }
        JsonObject reply = new JsonObject();
        reply.add("Pending", pending);
        reply.add("Approved", approved);
        reply.add("Rejected", rejected);
        return Reply.json(reply);
    }

    /** APIKEY -> the usage categories of the employee's company, as a list of BudgetCategories. */
    private Reply categories(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        return Reply.json(State.array(categoriesOf(employee)));
    }

    /**
     * APIKEY, BudgetCategoryNo, BudgetAmount, ForDate (yyyy-MM-dd), BudgetNo, EmployeeNo, Description, MediaID (an
     * uploadmedia id; "0" for none) -> StatusResponse. The budget must be the employee's own, not void, valid on
     * ForDate, and have at least BudgetAmount left.
     */
    private Reply createRequest(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        if (!State.text(employee, "EmployeeNo").equals(request.field("EmployeeNo"))) {
            return Reply.failed("You can only request budget usage for yourself.");
        }
        JsonObject budget = budgetOf(employee, request.field("BudgetNo"));
        if (budget == null) return Reply.failed("Unknown budget.");
        if (isVoid(budget)) return Reply.failed("This budget has been voided.");
        JsonObject category = category(employee, request.field("BudgetCategoryNo"));
        if (category == null) return Reply.failed("Unknown budget usage category.");
        LocalDate forDate;
        try {
            forDate = LocalDate.parse(Objects.toString(request.field("ForDate"), ""));
        } catch (DateTimeParseException e) {
            return Reply.failed("The date is not a date (yyyy-MM-dd).");
        }
        if (forDate.isBefore(LocalDate.parse(State.text(budget, "EffectiveDate"))) || expired(budget, forDate)) {
            return Reply.failed("The date is outside the budget's valid period.");
        }
        BigDecimal amount = amount(request.field("BudgetAmount"));
        if (amount == null || amount.signum() <= 0) return Reply.failed("The amount must be a number above zero.");
        BigDecimal remaining = new BigDecimal(State.text(budget, "BudgetAmount")).subtract(used(budget));
        if (amount.compareTo(remaining) > 0) {
            return Reply.failed("The amount is more than the budget's remaining " + State.text(state.company, "CurrencyID")
                    + " " + grouped(remaining) + ".");
        }
        String mediaId = Objects.toString(request.field("MediaID"), "").trim();
        if (mediaId.equals("0")) mediaId = "";
        if (!mediaId.isEmpty() && upload(mediaId) == null) return Reply.failed("Unknown attachment.");

        String now = AccountEndpoints.now(state, null).format(DATE_TIME);
        String userName = State.text(employee, "UserName");
        JsonObject usage = new JsonObject();
        usage.addProperty("BudgetRequestNo", String.valueOf(nextRequestNo()));
        usage.add("BudgetNo", budget.get("BudgetNo"));
        usage.add("BudgetCategoryNo", category.get("BudgetCategoryNo"));
        usage.add("EmployeeNo", employee.get("EmployeeNo"));
        usage.addProperty("BudgetAmount", amount.toPlainString());
        usage.addProperty("ForDate", forDate.toString());
        usage.addProperty("Description", Objects.toString(request.field("Description"), "").trim());
        usage.addProperty("RequestStatusID", "1".equals(State.text(state.company, "AutoApproveBudget")) ? "2" : "1");
        usage.addProperty("MediaID", mediaId);
        usage.addProperty("CreatedBy", userName);
        usage.addProperty("CreatedOn", now);
        usage.addProperty("UpdateBy", userName);
        usage.addProperty("UpdateOn", now);
        usage.addProperty("ValidatedBy", "");
        usage.addProperty("ValidatedOn", "");
        usage.addProperty("Remarks", "");
        state.budgetRequests.add(usage);
        return Reply.ok("Your budget usage request has been sent.");
    }

    /** APIKEY, BudgetRequestNo -> StatusResponse; removes one of the employee's pending requests. */
    private Reply deleteRequest(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        for (JsonObject usage : requestsOf(employee)) {
            if (!State.text(usage, "BudgetRequestNo").equals(request.field("BudgetRequestNo"))) continue;
            if (!"1".equals(State.text(usage, "RequestStatusID"))) {
                return Reply.failed("Only a pending request can be deleted.");
            }
            state.budgetRequests.remove(usage);
            return Reply.ok("Your budget usage request has been deleted.");
        }
        return Reply.failed("Unknown budget usage request.");
    }

    /**
     * APIKEY -> the inventory items held by the employee (not void), latest log first, as a list of Inventory; each
     * image's FullMediaPath points at its stored upload.
     */
    private Reply inventory(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : state.inventory) {
            if (sameCompany(item, employee) && sameEmployee(item, employee) && !isVoid(item)) items.add(item);
        }
        items.sort(Comparator.comparing((JsonObject item) -> State.text(item, "LogDate")).reversed());
        JsonArray reply = new JsonArray();
        for (JsonObject item : items) {
            JsonObject view = item.deepCopy();
            for (JsonElement image : view.getAsJsonArray("Images")) {
                State.Upload upload = upload(State.text(image.getAsJsonObject(), "IconID"));
                image.getAsJsonObject().addProperty("FullMediaPath", upload == null ? null : request.baseUrl() + upload.path());
            }
            reply.add(view);
        }
        return Reply.json(reply);
    }

    /** A stored budget as BudgetList: with EmployeeName, BudgetCategoryName and UsedAmount. */
    private JsonObject budgetView(JsonObject budget, Request request) {
        JsonObject view = budget.deepCopy();
        JsonObject owner = employeeByNo(State.text(budget, "EmployeeNo"));
        view.add("EmployeeName", owner == null ? null : owner.get("EmployeeName"));
        JsonObject category = categoryByNo(State.text(budget, "BudgetCategoryNo"));
        view.add("BudgetCategoryName", category == null ? null : category.get("BudgetCategoryName"));
        view.addProperty("UsedAmount", used(budget).toPlainString());
        return view;
    }

    /** A stored request as BudgetUsage: with EmployeeName, BudgetCategoryName, FullMediaPath and BudgetInfo. */
    private JsonObject usageView(JsonObject usage, Request request) {
        JsonObject view = usage.deepCopy();
        JsonObject owner = employeeByNo(State.text(usage, "EmployeeNo"));
        view.add("EmployeeName", owner == null ? null : owner.get("EmployeeName"));
        JsonObject category = categoryByNo(State.text(usage, "BudgetCategoryNo"));
        view.add("BudgetCategoryName", category == null ? null : category.get("BudgetCategoryName"));
        State.Upload media = upload(State.text(usage, "MediaID"));
        view.addProperty("FullMediaPath", media == null ? "" : request.baseUrl() + media.path());
        JsonObject budget = budgetByNo(State.text(usage, "BudgetNo"));
        view.add("BudgetInfo", budget == null ? null : budgetView(budget, request));
        return view;
    }

    /** A stored request as the History page's budget log reads it (Budget): a usage with EmployeeID, BudgetID, BudgetName. */
    static JsonObject logView(State state, JsonObject usage, JsonObject employee, Request request) {
        BudgetEndpoints api = new BudgetEndpoints(state);
        JsonObject view = api.usageView(usage, request);
        view.add("EmployeeID", employee.get("EmployeeID"));
        JsonObject budget = api.budgetByNo(State.text(usage, "BudgetNo"));
        view.add("BudgetID", budget == null ? null : budget.get("BudgetID"));
        view.add("BudgetName", budget == null ? null : budget.get("BudgetName"));
        return view;
    }

    /** Pending and approved amounts of the budget's requests. */
    private BigDecimal used(JsonObject budget) {
        BigDecimal used = BigDecimal.ZERO;
        for (JsonObject usage : usagesOf(budget)) {
            String status = State.text(usage, "RequestStatusID");
            BigDecimal amount = amount(State.text(usage, "BudgetAmount"));
            if ((status.equals("1") || status.equals("2")) && amount != null) used = used.add(amount);
        }
        return used;
    }

    private JsonObject employee(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        return session == null ? null : state.employees.get(session.userName);
    }

    /** The employee's budgets, newest first. */
    private List<JsonObject> budgetsOf(JsonObject employee) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject budget : state.budgets) {
            if (sameCompany(budget, employee) && sameEmployee(budget, employee)) result.add(budget);
        }
        result.sort(Comparator.comparing((JsonObject budget) -> State.text(budget, "EffectiveDate"))
                .thenComparing(budget -> number(State.text(budget, "BudgetNo"))).reversed());
        return result;
    }

    private JsonObject budgetOf(JsonObject employee, String budgetNo) {
        for (JsonObject budget : budgetsOf(employee)) {
            if (State.text(budget, "BudgetNo").equals(budgetNo)) return budget;
        }
        return null;
    }

    private JsonObject budgetByNo(String budgetNo) {
        for (JsonObject budget : state.budgets) {
            if (State.text(budget, "BudgetNo").equals(budgetNo)) return budget;
        }
        return null;
    }

    /** The budget's requests, newest first. */
    private List<JsonObject> usagesOf(JsonObject budget) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject usage : state.budgetRequests) {
            if (State.text(usage, "BudgetNo").equals(State.text(budget, "BudgetNo"))) result.add(usage);
        }
        return newestFirst(result);
    }

    /** The employee's requests, newest first. */
    private List<JsonObject> requestsOf(JsonObject employee) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject usage : state.budgetRequests) {
            if (sameEmployee(usage, employee)) result.add(usage);
        }
        return newestFirst(result);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> usages) {
        usages.sort(Comparator.comparing((JsonObject usage) -> State.text(usage, "ForDate"))
                .thenComparing(usage -> State.text(usage, "CreatedOn")).reversed());
        return usages;
    }

    private List<JsonObject> categoriesOf(JsonObject employee) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject category : state.budgetCategories) {
            if (sameCompany(category, employee)) result.add(category);
        }
        return result;
    }

    private JsonObject category(JsonObject employee, String categoryNo) {
        for (JsonObject category : categoriesOf(employee)) {
            if (State.text(category, "BudgetCategoryNo").equals(categoryNo)) return category;
        }
        return null;
    }

    private JsonObject categoryByNo(String categoryNo) {
        for (JsonObject category : state.budgetCategories) {
            if (State.text(category, "BudgetCategoryNo").equals(categoryNo)) return category;
        }
        return null;
    }

    private JsonObject employeeByNo(String employeeNo) {
        for (JsonObject employee : state.employees.values()) {
            if (State.text(employee, "EmployeeNo").equals(employeeNo)) return employee;
        }
        return null;
    }

    private State.Upload upload(String mediaId) {
        return mediaId != null && mediaId.matches("\\d{1,9}") ? state.uploads.get(Integer.valueOf(mediaId)) : null;
    }

    private int nextRequestNo() {
        int max = 0;
        for (JsonObject usage : state.budgetRequests) max = Math.max(max, (int) number(State.text(usage, "BudgetRequestNo")));
        return max + 1;
    }

    private static boolean sameCompany(JsonObject record, JsonObject employee) {
        return State.text(record, "CompanyID").equals(State.text(employee, "CompanyID"));
    }

    private static boolean sameEmployee(JsonObject record, JsonObject employee) {
        return State.text(record, "EmployeeNo").equals(State.text(employee, "EmployeeNo"));
    }

    private static boolean isVoid(JsonObject record) {
        return "1".equals(State.text(record, "IsVoid"));
    }

    /** An empty ExpiredDate never expires; the expiry day itself is still valid. */
    private static boolean expired(JsonObject budget, LocalDate day) {
        String expiredDate = State.text(budget, "ExpiredDate");
        return !expiredDate.isEmpty() && day.isAfter(LocalDate.parse(expiredDate));
    }

    /** A plain decimal amount ("1500000", "12.5", "12,5"), or null. */
    private static BigDecimal amount(String value) {
        try {
            return value == null ? null : new BigDecimal(value.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String grouped(BigDecimal amount) {
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
    }

    private static long number(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
