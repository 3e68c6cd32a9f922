// CRM endpoints of the stand-in for the app's backend: the company's CRM package, the CRM dashboard, the lead and lead
// company lists, and the lead statistics with their details (for tests and local runs).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Written from app/ext/ApiService.kt (getCrmLatestPackages, getCrmDashboardData, getLeads, getLead, getLeadCompanies,
 * getLeadCompany and the statistic calls) and the replies CrmPackage, CrmData, LeadList, Leads, LeadCompany,
 * LeadsCreatedStatistic, LeadsGrowthStatistic, LeadStatisticDetails, LeadStatusStatistic, LeadSourceStatistic and
 * LeadIndustryStatistic. None of these has an `error` key: the app reads a reply without a body (any non-2xx status) as
 * "Empty response data.", so a refusal is a 4xx, as in KpiEndpoints. A company's latest CRM package (by
 * PackageActivatedDate) is the one the app checks; CRM data is given only while it runs. An employee works with the
 * leads they own (EmployeeNo) and their company's statuses, sources, industries and lead companies. A lead's date is
 * its LeadDate. Every count and statistic is worked out from the stored leads, lead companies and status changes:
 * created = the leads dated in each month (or yearly window), growth = all leads dated up to each month's end, status and
 * source = the leads of the range by their current status or source, status change = the status changes of the range,
 * industry = the lead companies created in the range by industry. An unknown or logged-out APIKEY gets HTTP 401.
 */
final class CrmEndpoints {

    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");

    private final State state;

    CrmEndpoints(State state) {
        this.state = state;
    }

    static void register(StandInBackend backend) {
        CrmEndpoints api = new CrmEndpoints(backend.state);
        backend.route("POST", "/api/getCrmLatestPackage", api::latestPackage);
        backend.route("POST", "/api/getCRMDashboardDatav3", api::dashboard);
        backend.route("POST", "/api/getLeadsv2", api::leads);
        backend.route("POST", "/api/getLeadCompaniesv2", api::leadCompanies);
        backend.route("POST", "/api/getLeadsCreatedDetailsv2", api::leadsCreated);
        backend.route("POST", "/api/getYearlyLeadsCreatedDetailsv2", api::yearlyLeadsCreated);
        backend.route("POST", "/api/getLeadsGrowthDetailsv2", api::leadsGrowth);
        backend.route("POST", "/api/getLeadStatusStatisticDetailsv2", api::statusStatistic);
        backend.route("POST", "/api/getLeadStatusChangeStatisticDetails", api::statusChangeStatistic);
        backend.route("POST", "/api/getLeadSourceStatisticDetailsv2", api::sourceStatistic);
        backend.route("POST", "/api/getLeadIndustryStatisticDetails", api::industryStatistic);
    }

    /** APIKEY -> [CrmPackage]: the latest CRM package of the employee's company with its DaysLeft, or [] when none. */
    private Reply latestPackage(Request request) {
        return KpiEndpoints.latestPackage(state, state.crmPackages, request);
    }

    /**
     * APIKEY -> CrmData: my leads (newest first) and my company's lead companies (newest first), statuses, sources and
     * industries, with the counts per company, source, status and industry, and the statistics of the last six months
     * (the yearly one of the last five years).
     */
    private Reply dashboard(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        Reply refused = refused(session);
        if (refused != null) return refused;
        String companyId = companyId(session);
        List<JsonObject> mine = myLeads(session);
        JsonObject reply = new JsonObject();
        reply.add("LeadList", leadViews(mine));
        JsonArray companies = new JsonArray();
        JsonArray companyCounts = new JsonArray();
        List<JsonObject> ownCompanies = ofCompany(state.leadCompanies, companyId);
        ownCompanies.sort(Comparator.comparing((JsonObject company) -> State.text(company, "CreatedOn")).reversed());
        for (JsonObject company : ownCompanies) {
            companies.add(companyView(company, mine));
            companyCounts.add(count("LeadCompanyNo", State.text(company, "LeadCompanyNo"),
                    countOf(mine, lead -> State.text(lead, "LeadCompanyNo").equals(State.text(company, "LeadCompanyNo")))));
        }
        reply.add("LeadCompanyList", companies);
        reply.add("LeadCompanyCount", companyCounts);
        LocalDate today = now().toLocalDate();
        LocalDate from = today.minusMonths(5).withDayOfMonth(1);
        LocalDate to = YearMonth.from(today).atEndOfMonth();
        reply.add("LeadsCreatedStatistic", monthly(mine, from, to, false));
        reply.add("LeadsGrowthStatistic", monthly(mine, from, to, true));
        reply.add("LeadsYearlyCreatedStatistic", yearly(mine, today.minusYears(5).withDayOfMonth(1), to));
        reply.add("LeadSource", State.array(ofCompany(state.leadSources, companyId)));
        JsonArray sourceCounts = new JsonArray();
        for (JsonObject source : ofCompany(state.leadSources, companyId)) {
            String sourceNo = State.text(source, "LeadSourceNo");
            sourceCounts.add(count("LeadSourceNo", sourceNo, countOf(mine, lead -> State.text(lead, "LeadSourceNo").equals(sourceNo))));
        }
        reply.add("LeadSourceCount", sourceCounts);
        reply.add("LeadStatus", State.array(statuses(companyId)));
        reply.add("LeadStatusCount", statusCounts(companyId, mine));
        reply.add("LeadIndustry", State.array(ofCompany(state.leadIndustries, companyId)));
        JsonArray industryCounts = new JsonArray();
        for (JsonObject industry : ofCompany(state.leadIndustries, companyId)) {
            String name = State.text(industry, "IndustryName");
            industryCounts.add(count("Industry", name, countOf(ownCompanies, company -> State.text(company, "Industry").equals(name))));
        }
        reply.add("LeadIndustryCount", industryCounts);
        reply.add("LeadsStatusChangeStatistic", statusChanges(session, from, to));
        return Reply.json(reply);
    }

    /** APIKEY, LeadNo (optional) -> LeadList: my leads (or the one asked for), my company's statuses and the counts. */
    private Reply leads(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        Reply refused = refused(session);
        if (refused != null) return refused;
        String leadNo = request.field("LeadNo");
        List<JsonObject> mine = myLeads(session);
        if (leadNo != null) mine.removeIf(lead -> !State.text(lead, "LeadNo").equals(leadNo));
        JsonObject reply = new JsonObject();
        reply.add("LeadList", leadViews(mine));
        reply.add("LeadStatus", State.array(statuses(companyId(session))));
        reply.add("LeadStatusCount", statusCounts(companyId(session), mine));
        return Reply.json(reply);
    }

    /** APIKEY, LeadCompanyNo (optional) -> [LeadCompany]: my company's lead companies (or the one asked for), each with my leads there. */
    private Reply leadCompanies(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        Reply refused = refused(session);
        if (refused != null) return refused;
        String companyNo = request.field("LeadCompanyNo");
        List<JsonObject> mine = myLeads(session);
        JsonArray reply = new JsonArray();
        for (JsonObject company : ofCompany(state.leadCompanies, companyId(session))) {
            if (companyNo == null || State.text(company, "LeadCompanyNo").equals(companyNo)) reply.add(companyView(company, mine));
        }
        return Reply.json(reply);
    }

    /** APIKEY, FromDate, ToDate -> LeadsCreatedStatistic: my leads dated in each month of the range, and their details. */
    private Reply leadsCreated(Request request) {
        return lineStatistic(request, false, false);
    }

    /** As leadsCreated, one point a year: each window of twelve months ends with ToDate's month (clipped to the range). */
    private Reply yearlyLeadsCreated(Request request) {
        return lineStatistic(request, true, false);
    }

    /** APIKEY, FromDate, ToDate -> LeadsGrowthStatistic: all my leads dated up to each month's end, and their details. */
    private Reply leadsGrowth(Request request) {
        return lineStatistic(request, false, true);
    }

    private Reply lineStatistic(Request request, boolean yearly, boolean growth) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        Reply refused = refused(session);
        if (refused != null) return refused;
        LocalDate[] range = range(request);
        if (range == null) return Reply.json(400, Reply.error("FromDate and ToDate are dates (yyyy-MM-dd)."));
        List<JsonObject> mine = myLeads(session);
        JsonObject reply = new JsonObject();
        reply.add("LeadStatistic", yearly ? yearly(mine, range[0], range[1])
                : monthly(mine, range[0], range[1], growth));
        List<JsonObject> counted = new ArrayList<>();
        for (JsonObject lead : mine) {
            LocalDate date = leadDate(lead);
            if (!date.isAfter(range[1]) && (growth || !date.isBefore(range[0]))) counted.add(lead);
        }
        JsonObject employee = state.employees.get(session.userName);
        JsonObject details = new JsonObject();
        details.add("EmployeeNo", employee.get("EmployeeNo"));
        details.add("EmployeeID", employee.get("EmployeeID"));
        details.add("EmployeeName", employee.get("EmployeeName"));
        details.addProperty("Total", String.valueOf(counted.size()));
        JsonArray byStatus = new JsonArray();
        for (JsonObject status : statuses(companyId(session))) {
            List<JsonObject> ofStatus = new ArrayList<>();
            for (JsonObject lead : counted) {
                if (State.text(lead, "LeadStatusNo").equals(State.text(status, "LeadStatusNo"))) ofStatus.add(lead);
            }
            JsonObject group = status.deepCopy();
            group.remove("CompanyID");
            group.addProperty("Total", String.valueOf(ofStatus.size()));
            group.add("LeadList", leadViews(ofStatus));
            byStatus.add(group);
        }
        details.add("LeadList", byStatus);
        JsonArray detailList = new JsonArray();
        detailList.add(details);
        reply.add("LeadStatisticDetails", detailList);
        return Reply.json(reply);
    }

    /** APIKEY, FromDate, ToDate -> [LeadStatusStatistic]: my leads dated in the range, by their current status. */
    private Reply statusStatistic(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        Reply refused = refused(session);
        if (refused != null) return refused;
        LocalDate[] range = range(request);
        if (range == null) return Reply.json(400, Reply.error("FromDate and ToDate are dates (yyyy-MM-dd)."));
        List<JsonObject> inRange = inRange(myLeads(session), range[0], range[1]);
        JsonArray reply = new JsonArray();
        for (JsonObject status : statuses(companyId(session))) {
            List<JsonObject> ofStatus = new ArrayList<>();
            for (JsonObject lead : inRange) {
                if (State.text(lead, "LeadStatusNo").equals(State.text(status, "LeadStatusNo"))) ofStatus.add(lead);
            }
            reply.add(statusStatistic(status, ofStatus.size(), ofStatus));
        }
        return Reply.json(reply);
    }

    /** APIKEY, FromDate, ToDate -> [LeadStatusStatistic]: the status changes of my leads in the range, by the status reached. */
    private Reply statusChangeStatistic(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        Reply refused = refused(session);
        if (refused != null) return refused;
        LocalDate[] range = range(request);
        if (range == null) return Reply.json(400, Reply.error("FromDate and ToDate are dates (yyyy-MM-dd)."));
        return Reply.json(statusChanges(session, range[0], range[1]));
    }

    /** APIKEY, FromDate, ToDate -> [LeadSourceStatistic]: my leads dated in the range, by source. */
    private Reply sourceStatistic(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        Reply refused = refused(session);
        if (refused != null) return refused;
        LocalDate[] range = range(request);
        if (range == null) return Reply.json(400, Reply.error("FromDate and ToDate are dates (yyyy-MM-dd)."));
        List<JsonObject> inRange = inRange(myLeads(session), range[0], range[1]);
        JsonArray reply = new JsonArray();
        for (JsonObject source : ofCompany(state.leadSources, companyId(session))) {
            List<JsonObject> ofSource = new ArrayList<>();
            for (JsonObject lead : inRange) {
                if (State.text(lead, "LeadSourceNo").equals(State.text(source, "LeadSourceNo"))) ofSource.add(lead);
            }
            JsonObject statistic = source.deepCopy();
            statistic.remove("CompanyID");
            statistic.addProperty("Total", String.valueOf(ofSource.size()));
            statistic.add("LeadList", leadViews(ofSource));
            reply.add(statistic);
        }
        return Reply.json(reply);
    }

    /** APIKEY, FromDate, ToDate -> [LeadIndustryStatistic]: my company's lead companies created in the range, by industry. */
    private Reply industryStatistic(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        Reply refused = refused(session);
        if (refused != null) return refused;
        LocalDate[] range = range(request);
        if (range == null) return Reply.json(400, Reply.error("FromDate and ToDate are dates (yyyy-MM-dd)."));
        List<JsonObject> mine = myLeads(session);
        JsonArray reply = new JsonArray();
        for (JsonObject industry : ofCompany(state.leadIndustries, companyId(session))) {
            JsonArray companies = new JsonArray();
            for (JsonObject company : ofCompany(state.leadCompanies, companyId(session))) {
                LocalDate created = LocalDate.parse(State.text(company, "CreatedOn").substring(0, 10));
                if (State.text(company, "Industry").equals(State.text(industry, "IndustryName"))
                        && !created.isBefore(range[0]) && !created.isAfter(range[1])) {
                    companies.add(companyView(company, mine));
                }
            }
            JsonObject statistic = new JsonObject();
            statistic.add("Industry", industry.get("IndustryName"));
            statistic.add("HexColor", industry.get("HexColor"));
            statistic.addProperty("Total", String.valueOf(companies.size()));
            statistic.add("LeadCompany", companies);
            reply.add(statistic);
        }
        return Reply.json(reply);
    }

    /** Per status of my company: the changes of my leads to it dated in the range, with those leads. */
    private JsonArray statusChanges(State.Session session, LocalDate from, LocalDate to) {
        List<JsonObject> mine = myLeads(session);
        JsonArray reply = new JsonArray();
        for (JsonObject status : statuses(companyId(session))) {
            int changes = 0;
            List<JsonObject> changed = new ArrayList<>();
            for (JsonObject history : state.leadStatusHistories) {
                if (!State.text(history, "LeadStatusNo").equals(State.text(status, "LeadStatusNo"))) continue;
                LocalDate date = LocalDate.parse(State.text(history, "StatusDate").substring(0, 10));
                if (date.isBefore(from) || date.isAfter(to)) continue;
                for (JsonObject lead : mine) {
                    if (!State.text(lead, "LeadNo").equals(State.text(history, "LeadNo"))) continue;
                    changes++;
                    if (!changed.contains(lead)) changed.add(lead);
                }
            }
            reply.add(statusStatistic(status, changes, changed));
        }
        return reply;
    }

    private JsonObject statusStatistic(JsonObject status, int total, List<JsonObject> leads) {
        JsonObject statistic = new JsonObject();
        statistic.add("LeadStatusNo", status.get("LeadStatusNo"));
        statistic.add("LeadStatusName", status.get("LeadStatusName"));
        statistic.add("HexColor", status.get("HexColor"));
        statistic.addProperty("Total", String.valueOf(total));
        statistic.add("LeadList", leadViews(leads));
        return statistic;
    }

    /** [LeadStatistic] a month from `from` to `to`: the leads dated in it, or (growth) all leads dated up to its end. */
    private static JsonArray monthly(List<JsonObject> leads, LocalDate from, LocalDate to, boolean growth) {
        JsonArray points = new JsonArray();
        for (YearMonth month = YearMonth.from(from); !month.isAfter(YearMonth.from(to)); month = month.plusMonths(1)) {
            LocalDate start = growth ? LocalDate.MIN : max(month.atDay(1), from);
            LocalDate end = min(month.atEndOfMonth(), to);
            points.add(point(month, inRange(leads, start, end).size()));
        }
        return points;
    }

    /** [LeadStatistic] a year: the leads dated in the twelve months up to ToDate's month of each year, within the range. */
    private static JsonArray yearly(List<JsonObject> leads, LocalDate from, LocalDate to) {
        JsonArray points = new JsonArray();
        for (int year = from.getYear(); year <= to.getYear(); year++) {
            YearMonth last = YearMonth.of(year, to.getMonthValue());
            LocalDate start = max(last.minusMonths(11).atDay(1), from);
            LocalDate end = min(last.atEndOfMonth(), to);
            if (!start.isAfter(end)) points.add(point(last, inRange(leads, start, end).size()));
        }
        return points;
    }

    private static JsonObject point(YearMonth month, int total) {
        JsonObject point = new JsonObject();
        point.addProperty("Month", month.format(MONTH));
        point.addProperty("Total", String.valueOf(total));
        return point;
    }

    /** LeadStatusCount of each status of the company, counted in these leads. */
    private JsonArray statusCounts(String companyId, List<JsonObject> leads) {
        JsonArray counts = new JsonArray();
        for (JsonObject status : statuses(companyId)) {
            String statusNo = State.text(status, "LeadStatusNo");
            counts.add(count("LeadStatusNo", statusNo, countOf(leads, lead -> State.text(lead, "LeadStatusNo").equals(statusNo))));
        }
        return counts;
    }

    private static JsonObject count(String key, String value, int total) {
        JsonObject count = new JsonObject();
        count.addProperty(key, value);
        count.addProperty("Total", String.valueOf(total));
        return count;
    }

    private static int countOf(List<JsonObject> items, Predicate<JsonObject> test) {
        int count = 0;
        for (JsonObject item : items) if (test.test(item)) count++;
        return count;
    }

    /** Leads as stored plus their owner's, status's and source's names and their LeadCompany. */
    private JsonArray leadViews(List<JsonObject> leads) {
        JsonArray views = new JsonArray();
        for (JsonObject lead : leads) views.add(leadView(lead, true));
        return views;
    }

    private JsonObject leadView(JsonObject lead, boolean withCompany) {
        JsonObject view = lead.deepCopy();
        for (JsonObject employee : state.employees.values()) {
            if (State.text(employee, "EmployeeNo").equals(State.text(lead, "EmployeeNo"))) {
                view.add("EmployeeName", employee.get("EmployeeName"));
                view.add("EmployeeID", employee.get("EmployeeID"));
            }
        }
        JsonObject status = find(state.leadStatuses, "LeadStatusNo", State.text(lead, "LeadStatusNo"));
        if (status != null) {
            view.add("LeadStatusName", status.get("LeadStatusName"));
            view.add("HexColor", status.get("HexColor"));
            view.add("OrderNo", status.get("OrderNo"));
        }
        JsonObject source = find(state.leadSources, "LeadSourceNo", State.text(lead, "LeadSourceNo"));
        if (source != null) view.add("LeadSourceName", source.get("LeadSourceName"));
        JsonObject company = find(state.leadCompanies, "LeadCompanyNo", State.text(lead, "LeadCompanyNo"));
        if (withCompany && company != null) view.add("LeadCompany", company.deepCopy());
        return view;
    }

    /** The lead company as stored with these leads of it under Leads. */
    private JsonObject companyView(JsonObject company, List<JsonObject> leads) {
        JsonObject view = company.deepCopy();
        JsonArray ofCompany = new JsonArray();
        for (JsonObject lead : leads) {
            if (State.text(lead, "LeadCompanyNo").equals(State.text(company, "LeadCompanyNo"))) ofCompany.add(leadView(lead, false));
        }
        view.add("Leads", ofCompany);
        return view;
    }

    /** The employee's own leads, newest first (by LeadDate, then LeadNo). */
    private List<JsonObject> myLeads(State.Session session) {
        String employeeNo = State.text(state.employees.get(session.userName), "EmployeeNo");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject lead : state.leads) {
            if (State.text(lead, "EmployeeNo").equals(employeeNo)) mine.add(lead);
        }
        mine.sort(Comparator.comparing(CrmEndpoints::leadDate)
                .thenComparing(lead -> Integer.parseInt(State.text(lead, "LeadNo"))).reversed());
        return mine;
    }

    private static List<JsonObject> inRange(List<JsonObject> leads, LocalDate from, LocalDate to) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject lead : leads) {
            LocalDate date = leadDate(lead);
            if (!date.isBefore(from) && !date.isAfter(to)) result.add(lead);
        }
        return result;
    }

    /** The lead's LeadDate, or the day it was created when it has none. */
    static LocalDate leadDate(JsonObject lead) {
        String date = State.text(lead, "LeadDate");
        return LocalDate.parse((date.isEmpty() ? State.text(lead, "CreatedOn") : date).substring(0, 10));
    }

    /** The company's lead statuses by OrderNo. */
    private List<JsonObject> statuses(String companyId) {
        List<JsonObject> statuses = ofCompany(state.leadStatuses, companyId);
        statuses.sort(Comparator.comparing(status -> Integer.parseInt(State.text(status, "OrderNo"))));
        return statuses;
    }

    private static List<JsonObject> ofCompany(List<JsonObject> items, String companyId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject item : items) if (State.text(item, "CompanyID").equals(companyId)) result.add(item);
        return result;
    }

    private static JsonObject find(List<JsonObject> items, String key, String value) {
        for (JsonObject item : items) if (State.text(item, key).equals(value)) return item;
        return null;
    }

    /** FromDate and ToDate, or null when either is not a date. */
    private static LocalDate[] range(Request request) {
        try {
            return new LocalDate[]{LocalDate.parse(String.valueOf(request.field("FromDate"))),
                    LocalDate.parse(String.valueOf(request.field("ToDate")))};
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static LocalDate max(LocalDate a, LocalDate b) {
        return a.isAfter(b) ? a : b;
    }

    private static LocalDate min(LocalDate a, LocalDate b) {
        return a.isBefore(b) ? a : b;
    }

    /** 403 while the company's latest CRM package does not run, else null. */
    Reply refused(State.Session session) {
        return KpiEndpoints.packageRuns(state, state.crmPackages, companyId(session)) ? null : Reply.json(403, Reply.error("Your company has no CRM package."));
    }

    private String companyId(State.Session session) {
        return State.text(state.employees.get(session.userName), "CompanyID");
    }

    private ZonedDateTime now() {
        return AccountEndpoints.now(state, null);
    }
}
