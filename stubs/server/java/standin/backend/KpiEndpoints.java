// KPI endpoints of the stand-in for the app's backend: the company's KPI package, an employee's KPI per period for a
// date range and one KPI's detail (for tests and local runs).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Written from app/ext/ApiService.kt (getKpiLatestPackages, getKpiForEmployee, getKpiDetail) and the replies KpiPackage,
 * KpiPeriod, KpiListItem, KpiEmployeeListItem, KpiEvaluatorListItem and KpiEvaluatorDetailItem. None of these has an
 * `error` key: the app reads a reply without a body (any non-2xx status) as "Empty response data.", so a refusal is a
 * 4xx. A company's latest package (by PackageActivatedDate) is the package the app checks; KPI data is given only while
 * it runs. A KPI is stored with its template's Indicators and, per assessed employee (EmployeeList), each evaluator's
 * scored Detail (KpiIndicatorNo, Value, UpdateOn); names, dates, scores and totals are worked out from what is stored:
 * achievement = Value / Target where DirectlyProportional is "1", else Target / Value (a tolerance), at most 100 %;
 * Score = achievement x Weight; an employee's TotalScore is the sum over the indicators of the evaluators' mean Score.
 * An employee sees the KPIs of their company in which they are assessed or are an evaluator. An unknown or logged-out
 * APIKEY gets HTTP 401, as in AccountEndpoints.
 */
final class KpiEndpoints {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);
    private static final String COMPANY_ROLE = "2";

    private final State state;

    private KpiEndpoints(State state) {
        this.state = state;
    }

    static void register(StandInBackend backend) {
        KpiEndpoints api = new KpiEndpoints(backend.state);
        backend.route("POST", "/api/getKpiLatestPackage", api::latestPackage);
        backend.route("POST", "/api/getKpiForEmployee", api::forEmployee);
        backend.route("POST", "/api/getKpiDetail", api::detail);
    }

    /** APIKEY -> [KpiPackage]: the latest KPI package of the employee's company with its DaysLeft, or [] when none. */
    private Reply latestPackage(Request request) {
        return latestPackage(state, state.kpiPackages, request);
    }

    /** APIKEY -> [package]: the latest of these packages of the employee's company with its DaysLeft, or [] when none. */
    static Reply latestPackage(State state, List<JsonObject> packages, Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonArray reply = new JsonArray();
        JsonObject latest = latestPackage(packages, State.text(state.employees.get(session.userName), "CompanyID"));
        if (latest != null) {
            JsonObject companyPackage = latest.deepCopy();
            long daysLeft = ChronoUnit.DAYS.between(AccountEndpoints.now(state, null), expiry(state, latest));
            companyPackage.addProperty("DaysLeft", String.valueOf(Math.max(0, daysLeft)));
            reply.add(companyPackage);
        }
        return Reply.json(reply);
    }

    /**
     * APIKEY, FromDate, ToDate (yyyy-MM-dd) -> [KpiPeriod]: the company's periods that overlap the range, newest first,
     * each with the KPIs (KpiList) the employee takes part in.
     */
    private Reply forEmployee(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        if (!packageRuns(companyId(session))) return Reply.json(403, Reply.error("Your company has no KPI package."));
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(String.valueOf(request.field("FromDate")));
            to = LocalDate.parse(String.valueOf(request.field("ToDate")));
        } catch (DateTimeParseException e) {
            return Reply.json(400, Reply.error("FromDate and ToDate are dates (yyyy-MM-dd)."));
        }
        List<JsonObject> periods = new ArrayList<>();
        for (JsonObject period : state.kpiPeriods) {
            if (!State.text(period, "CompanyID").equals(companyId(session))) continue;
            LocalDate periodFrom = LocalDate.parse(State.text(period, "FromDate"));
            LocalDate periodTo = LocalDate.parse(State.text(period, "ToDate"));
            if (!periodFrom.isAfter(to) && !periodTo.isBefore(from)) periods.add(period);
        }
        periods.sort(Comparator.comparing((JsonObject period) -> State.text(period, "FromDate")).reversed());
        JsonArray reply = new JsonArray();
        for (JsonObject period : periods) {
            JsonObject view = period.deepCopy();
            JsonArray kpiList = new JsonArray();
            for (JsonObject kpi : state.kpis) {
                if (State.text(kpi, "KpiPeriodNo").equals(State.text(period, "KpiPeriodNo")) && takesPart(kpi, session.userName)) {
                    kpiList.add(kpiView(kpi, period, request));
                }
            }
            view.add("KpiList", kpiList);
            reply.add(view);
        }
        return Reply.json(reply);
    }

    /** APIKEY, KpiNo, IsCompanyApp -> KpiListItem of a KPI the employee takes part in; 404 for any other. */
    private Reply detail(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        if (!packageRuns(companyId(session))) return Reply.json(403, Reply.error("Your company has no KPI package."));
        for (JsonObject kpi : state.kpis) {
            if (!State.text(kpi, "KpiNo").equals(request.field("KpiNo")) || !takesPart(kpi, session.userName)) continue;
            JsonObject period = period(State.text(kpi, "KpiPeriodNo"));
            if (period != null && State.text(period, "CompanyID").equals(companyId(session))) {
                return Reply.json(kpiView(kpi, period, request));
            }
        }
        return Reply.notFound("KPI " + request.field("KpiNo"));
    }

    /** The stored KPI as KpiListItem: its period's name and dates, and the EmployeeList built from what is stored. */
    private JsonObject kpiView(JsonObject kpi, JsonObject period, Request request) {
        JsonObject view = kpi.deepCopy();
        view.remove("Indicators");
        view.addProperty("KpiPeriodName", State.text(period, "KpiPeriodName"));
        view.addProperty("FromDate", State.text(period, "FromDate"));
        view.addProperty("ToDate", State.text(period, "ToDate"));
        view.add("CompanyID", period.get("CompanyID"));
        JsonArray employees = new JsonArray();
        for (JsonObject stored : objects(kpi, "EmployeeList")) employees.add(employeeView(kpi, stored, request));
        view.add("EmployeeList", employees);
        return view;
    }

    /** KpiEmployeeListItem: the employee's details, each evaluator's Detail per indicator, and the TotalScore. */
    private JsonObject employeeView(JsonObject kpi, JsonObject stored, Request request) {
        JsonObject employee = employee(State.text(stored, "UserName"));
        JsonObject view = new JsonObject();
        view.add("KpiNo", kpi.get("KpiNo"));
        view.add("KpiEmployeeNo", stored.get("KpiEmployeeNo"));
        view.add("EmployeeID", employee.get("EmployeeID"));
        view.add("EmployeeName", employee.get("EmployeeName"));
        view.add("EmployeeNo", employee.get("EmployeeNo"));
        view.add("IsMale", employee.get("IsMale"));
        view.add("CreatedBy", stored.get("CreatedBy"));
        view.add("CreatedOn", stored.get("CreatedOn"));
        String iconId = State.text(employee, "IconID");
        State.Upload icon = iconId.matches("\\d{1,9}") ? state.uploads.get(Integer.valueOf(iconId)) : null;
        // "0": no photo, the app shows its own avatar.
        view.addProperty("IconID", icon == null ? "0" : iconId);
        if (icon != null) view.addProperty("FullMediaPath", request.baseUrl() + icon.path());

        List<JsonObject> indicators = objects(kpi, "Indicators");
        BigDecimal[] sums = new BigDecimal[indicators.size()];
        int[] counts = new int[indicators.size()];
        String updateOn = null;
        JsonArray evaluators = new JsonArray();
        for (JsonObject evaluator : objects(stored, "EvaluatorList")) {
            JsonObject evaluatorView = new JsonObject();
            evaluatorView.addProperty("CompanyName", companyName(kpi));
            evaluatorView.add("EvaluatorUserName", evaluator.get("EvaluatorUserName"));
            evaluatorView.add("RoleNo", evaluator.get("RoleNo"));
            evaluatorView.addProperty("EmployeeName", evaluatorName(kpi, evaluator));
            JsonArray details = new JsonArray();
            for (int i = 0; i < indicators.size(); i++) {
                JsonObject indicator = indicators.get(i);
                JsonObject scored = scored(evaluator, State.text(indicator, "KpiIndicatorNo"));
                JsonObject detail = indicator.deepCopy();
                detail.add("KpiNo", kpi.get("KpiNo"));
                detail.add("KpiEmployeeNo", stored.get("KpiEmployeeNo"));
                detail.add("EmployeeName", employee.get("EmployeeName"));
                detail.add("EvaluatorUserName", evaluator.get("EvaluatorUserName"));
                detail.add("RoleNo", evaluator.get("RoleNo"));
                detail.addProperty("CompanyName", companyName(kpi));
                detail.add("CreatedBy", stored.get("CreatedBy"));
                detail.add("CreatedOn", stored.get("CreatedOn"));
                if (scored != null) {
                    BigDecimal score = score(indicator, scored);
                    detail.add("KpiEmployeeDetailNo", scored.get("KpiEmployeeDetailNo"));
                    detail.add("Value", scored.get("Value"));
                    detail.add("UpdateBy", scored.get("UpdateBy"));
                    detail.add("UpdateOn", scored.get("UpdateOn"));
                    detail.addProperty("Score", plain(score));
                    sums[i] = sums[i] == null ? score : sums[i].add(score);
                    counts[i]++;
                    String on = State.text(scored, "UpdateOn");
                    if (updateOn == null || on.compareTo(updateOn) > 0) updateOn = on;
                }
                details.add(detail);
            }
            evaluatorView.add("Detail", details);
            evaluators.add(evaluatorView);
        }
        BigDecimal total = null;
        for (int i = 0; i < sums.length; i++) {
            if (sums[i] == null) continue;
            BigDecimal mean = sums[i].divide(BigDecimal.valueOf(counts[i]), 2, RoundingMode.HALF_UP);
            total = total == null ? mean : total.add(mean);
        }
        view.addProperty("TotalScore", total == null ? null : plain(total));
        view.addProperty("UpdateOn", updateOn);
        view.add("EvaluatorList", evaluators);
        return view;
    }

    /** Achievement (Value against Target, at most 100 %) times Weight, to two decimals. */
    private static BigDecimal score(JsonObject indicator, JsonObject scored) {
        BigDecimal value = new BigDecimal(State.text(scored, "Value"));
        BigDecimal target = new BigDecimal(State.text(indicator, "Target"));
        BigDecimal weight = new BigDecimal(State.text(indicator, "Weight"));
        BigDecimal achievement;
        if ("1".equals(State.text(indicator, "DirectlyProportional"))) {
            achievement = target.signum() <= 0 ? HUNDRED : value.multiply(HUNDRED).divide(target, 6, RoundingMode.HALF_UP);
        } else {
            achievement = value.signum() <= 0 ? HUNDRED : target.multiply(HUNDRED).divide(value, 6, RoundingMode.HALF_UP);
        }
        return achievement.min(HUNDRED).multiply(weight).divide(HUNDRED, 2, RoundingMode.HALF_UP);
    }

    private static String plain(BigDecimal number) {
        return number.stripTrailingZeros().toPlainString();
    }

    /** The evaluator's stored Detail for one indicator, or null while it is not scored. */
    private static JsonObject scored(JsonObject evaluator, String indicatorNo) {
        for (JsonObject detail : objects(evaluator, "Detail")) {
            JsonElement value = detail.get("Value");
            if (State.text(detail, "KpiIndicatorNo").equals(indicatorNo) && value != null && !value.isJsonNull()) return detail;
        }
        return null;
    }

    /** Assessed in it, or one of its evaluators. */
    private static boolean takesPart(JsonObject kpi, String userName) {
        for (JsonObject employee : objects(kpi, "EmployeeList")) {
            if (State.text(employee, "UserName").equals(userName)) return true;
            for (JsonObject evaluator : objects(employee, "EvaluatorList")) {
                if (State.text(evaluator, "EvaluatorUserName").equals(userName)) return true;
            }
        }
        return false;
    }

    /** The company account (RoleNo "2") goes by the company's name, an employee by theirs. */
    private String evaluatorName(JsonObject kpi, JsonObject evaluator) {
        if (COMPANY_ROLE.equals(State.text(evaluator, "RoleNo"))) return companyName(kpi);
        JsonObject employee = state.employees.get(State.text(evaluator, "EvaluatorUserName"));
        return employee == null ? State.text(evaluator, "EvaluatorUserName") : State.text(employee, "EmployeeName");
    }

    private String companyName(JsonObject kpi) {
        JsonObject period = period(State.text(kpi, "KpiPeriodNo"));
        String companyId = period == null ? "" : State.text(period, "CompanyID");
        return companyId.equals(State.text(state.company, "CompanyID")) ? State.text(state.company, "CompanyName") : companyId;
    }

    private JsonObject employee(String userName) {
        JsonObject employee = state.employees.get(userName);
        if (employee == null) throw new IllegalStateException("A KPI names an unknown employee: " + userName);
        return employee;
    }

    private JsonObject period(String periodNo) {
        for (JsonObject period : state.kpiPeriods) {
            if (State.text(period, "KpiPeriodNo").equals(periodNo)) return period;
        }
        return null;
    }

    private String companyId(State.Session session) {
        return State.text(state.employees.get(session.userName), "CompanyID");
    }

    private static JsonObject latestPackage(List<JsonObject> packages, String companyId) {
        JsonObject latest = null;
        for (JsonObject companyPackage : packages) {
            if (!State.text(companyPackage, "CompanyID").equals(companyId)) continue;
            if (latest == null || State.text(companyPackage, "PackageActivatedDate").compareTo(State.text(latest, "PackageActivatedDate")) > 0) {
                latest = companyPackage;
            }
        }
        return latest;
    }

    private boolean packageRuns(String companyId) {
        return packageRuns(state, state.kpiPackages, companyId);
    }

    /** The company's latest of these packages is not suspended and not expired (in company time). */
    static boolean packageRuns(State state, List<JsonObject> packages, String companyId) {
        JsonObject latest = latestPackage(packages, companyId);
        return latest != null && !"1".equals(State.text(latest, "IsPackageSuspend")) && !"1".equals(State.text(latest, "IsSuspend"))
                && AccountEndpoints.now(state, null).isBefore(expiry(state, latest));
    }

    private static ZonedDateTime expiry(State state, JsonObject companyPackage) {
        return LocalDateTime.parse(State.text(companyPackage, "PackageExpiredDate"), DATE_TIME).atZone(AccountEndpoints.now(state, null).getZone());
    }

    private ZonedDateTime now() {
        return AccountEndpoints.now(state, null);
    }

    private static List<JsonObject> objects(JsonObject object, String key) {
        List<JsonObject> result = new ArrayList<>();
        JsonElement list = object.get(key);
        if (list != null && list.isJsonArray()) {
            for (JsonElement element : list.getAsJsonArray()) result.add(element.getAsJsonObject());
        }
        return result;
    }
}
