// Lead endpoints of the stand-in for the app's backend: a lead (create, edit, delete), its status changes and
// handovers with their histories, its deals and notes, and the lead companies (create, edit, delete) (for tests and
// local runs).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Written from app/ext/ApiService.kt (createLead, editLead, deleteLead, changeLeadStatus, getLeadStatusHistories,
 * handoverLead, getLeadHandoverHistory, the deal and note calls and createLeadCompany, editLeadCompany,
 * deleteLeadCompany) and the replies StatusResponse, LeadStatusHistory, LeadHandoverHistory, LeadDeals and LeadNotes.
 * The lists and companies are the ones CrmEndpoints keeps in State (leads, leadCompanies, leadStatusHistories) plus a
 * lead's deals, notes and handovers. An employee acts on the leads they own (EmployeeNo) and on their company's lead
 * companies, statuses and sources; a lead's histories are read by anyone of its company (a lead handed over is no longer
 * the giver's). A refusal is a StatusResponse whose `error` the app shows; a list for a lead one may not read is HTTP
 * 404. Only while the company's CRM package runs (else 403, as CrmEndpoints); an unknown APIKEY gets HTTP 401.
 */
final class LeadEndpoints {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String NO_LEAD = "This lead does not exist.";
    /** Optional lead fields of createLeadv3 and editLeadv2, kept as posted (absent = cleared). */
    private static final String[] LEAD_FIELDS = {"BirthDate", "HP", "PhoneNumber", "EmailAddress", "Address",
            "Salutation", "Degree", "FieldOfStudy", "School", "MaritalStatus", "RelationshipStatus", "PreferredLanguage",
            "City", "State", "Country", "PostalCode", "FacebookAccount", "TwitterAccount", "InstagramAccount",
            "LinkedInAccount", "WebsiteUrl"};
    /** Optional lead company fields of createLeadCompanyv2 and editLeadCompanyv2. */
    private static final String[] COMPANY_FIELDS = {"PhoneNumber", "Fax", "Email", "StreetAddress", "Latitude",
            "Longitude", "Industry", "CompanyDomainName", "NumberOfEmployees", "YearFounded", "AnnualRevenue", "IsPublic",
            "City", "State", "Country", "PostalCode", "AboutUs", "FacebookAccount", "TwitterAccount", "InstagramAccount",
            "LinkedInAccount", "WebsiteUrl"};

    private final State state;
    private final CrmEndpoints crm;

    private LeadEndpoints(State state) {
        this.state = state;
        this.crm = new CrmEndpoints(state);
    }

    static void register(StandInBackend backend) {
        LeadEndpoints api = new LeadEndpoints(backend.state);
        backend.route("POST", "/api/createLeadv3", api::createLead);
        backend.route("POST", "/api/editLeadv2", api::editLead);
        backend.route("POST", "/api/deleteLead", api::deleteLead);
        backend.route("POST", "/api/changeLeadStatusv2", api::changeStatus);
        backend.route("POST", "/api/getLeadHistoriesv2", api::statusHistory);
        backend.route("POST", "/api/handoverLeadv2", api::handover);
        backend.route("POST", "/api/getLeadHandoverHistory", api::handoverHistory);
        backend.route("POST", "/api/getLeadDealsv2", api::deals);
        backend.route("POST", "/api/createLeadDealv2", api::createDeal);
        backend.route("POST", "/api/editLeadDealv2", api::editDeal);
        backend.route("POST", "/api/deleteLeadDeal", api::deleteDeal);
        backend.route("POST", "/api/getLeadNotes", api::notes);
        backend.route("POST", "/api/createLeadNotev2", api::createNote);
        backend.route("POST", "/api/editLeadNotev2", api::editNote);
        backend.route("POST", "/api/deleteLeadNote", api::deleteNote);
        backend.route("POST", "/api/createLeadCompanyv2", api::createCompany);
        backend.route("POST", "/api/editLeadCompanyv2", api::editCompany);
        backend.route("POST", "/api/deleteLeadCompanyv2", api::deleteCompany);
    }

    /** A request's session, checked: the reply refusing it, or null with the session put in `out`. */
    private Reply refused(Request request, State.Session[] out) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        out[0] = session;
        return crm.refused(session);
    }

    /**
     * APIKEY, LeadStatusNo, LeadSourceNo, EmployeeNo (the owner), LeadCompanyNo, LeadName, Title, IsMale, LeadDate and
     * the optional fields -> StatusResponse; the lead is stored with its first status change ("Lead created").
     */
    private Reply createLead(Request request) {
        State.Session[] session = new State.Session[1];
        Reply refused = refused(request, session);
        if (refused != null) return refused;
        String companyId = companyId(session[0]);
        String invalid = invalidLead(request, companyId);
        if (invalid != null) return Reply.failed(invalid);
        if (find(state.leadStatuses, "LeadStatusNo", request.field("LeadStatusNo"), companyId) == null) {
            return Reply.failed("Choose a lead status.");
        }
        JsonObject owner = employeeNo(request.field("EmployeeNo"));
        if (owner == null || !State.text(owner, "CompanyID").equals(companyId)) return Reply.failed("Choose the lead's owner.");
        JsonObject lead = new JsonObject();
        lead.addProperty("LeadNo", next(state.leads, "LeadNo"));
        lead.add("EmployeeNo", owner.get("EmployeeNo"));
        lead.addProperty("CompanyID", companyId);
        lead.addProperty("LeadStatusNo", request.field("LeadStatusNo"));
        setLead(lead, request);
        lead.addProperty("CreatedBy", session[0].userName);
        lead.addProperty("CreatedOn", now());
        lead.addProperty("UpdateBy", "");
        lead.addProperty("UpdateOn", "");
        state.leads.add(lead);
        addStatusChange(lead, State.text(lead, "LeadDate"), "Lead created", session[0]);
        return Reply.ok("The lead was created.");
    }

    /** APIKEY, LeadNo (mine), LeadSourceNo, LeadCompanyNo, LeadName, Title, IsMale, LeadDate, the optional fields. */
    private Reply editLead(Request request) {
        State.Session[] session = new State.Session[1];
        Reply refused = refused(request, session);
        if (refused != null) return refused;
        JsonObject lead = myLead(session[0], request.field("LeadNo"));
        if (lead == null) return Reply.failed(NO_LEAD);
        String invalid = invalidLead(request, companyId(session[0]));
        if (invalid != null) return Reply.failed(invalid);
        setLead(lead, request);
        lead.addProperty("UpdateBy", session[0].userName);
        lead.addProperty("UpdateOn", now());
        return Reply.ok("The lead was edited.");
    }

    /** APIKEY, LeadNo (mine) -> StatusResponse; the lead goes with its deals, notes, status changes and handovers. */
    private Reply deleteLead(Request request) {
        State.Session[] session = new State.Session[1];
        Reply refused = refused(request, session);
        if (refused != null) return refused;
        JsonObject lead = myLead(session[0], request.field("LeadNo"));
        if (lead == null) return Reply.failed(NO_LEAD);
        String leadNo = State.text(lead, "LeadNo");
        state.leads.remove(lead);
        for (List<JsonObject> list : Arrays.asList(state.leadDeals, state.leadNotes, state.leadStatusHistories, state.leadHandovers)) {
            list.removeIf(item -> State.text(item, "LeadNo").equals(leadNo));
        }
        return Reply.ok("The lead was deleted.");
    }

    /** APIKEY, LeadNo (mine), LeadStatusNo (another of my company's), StatusDate, Description -> StatusResponse. */
    private Reply changeStatus(Request request) {
        State.Session[] session = new State.Session[1];
        Reply refused = refused(request, session);
        if (refused != null) return refused;
        JsonObject lead = myLead(session[0], request.field("LeadNo"));
        if (lead == null) return Reply.failed(NO_LEAD);
        String statusNo = request.field("LeadStatusNo");
        if (find(state.leadStatuses, "LeadStatusNo", statusNo, companyId(session[0])) == null) return Reply.failed("Choose a lead status.");
        if (statusNo.equals(State.text(lead, "LeadStatusNo"))) return Reply.failed("The lead already has this status.");
        if (date(request.field("StatusDate")) == null) return Reply.failed("The status date is a date (yyyy-MM-dd).");
        lead.addProperty("LeadStatusNo", statusNo);
        addStatusChange(lead, request.field("StatusDate"), request.field("Description"), session[0]);
        return Reply.ok("The lead's status was changed.");
    }

    /** APIKEY, LeadNo (of my company) -> [LeadStatusHistory], newest first, with each status's name and colour. */
    private Reply statusHistory(Request request) {
        State.Session[] session = new State.Session[1];
        Reply refused = refused(request, session);
        if (refused != null) return refused;
        JsonObject lead = companyLead(session[0], request.field("LeadNo"));
        if (lead == null) return Reply.notFound("lead " + request.field("LeadNo"));
        List<JsonObject> changes = ofLead(state.leadStatusHistories, lead);
        changes.sort(Comparator.comparing((JsonObject change) -> State.text(change, "StatusDate"))
                .thenComparing(change -> Integer.parseInt(State.text(change, "LeadHistoryNo"))).reversed());
        JsonArray reply = new JsonArray();
        for (JsonObject change : changes) {
            JsonObject view = change.deepCopy();
            JsonObject status = find(state.leadStatuses, "LeadStatusNo", State.text(change, "LeadStatusNo"), State.text(lead, "CompanyID"));
            if (status != null) {
                view.add("LeadStatusName", status.get("LeadStatusName"));
                view.add("HexColor", status.get("HexColor"));
            }
            view.add("LeadName", lead.get("LeadName"));
            reply.add(view);
        }
        return Reply.json(reply);
    }

    /** APIKEY, LeadNo (mine), EmployeeNo (another employee of my company), HandoverDate, Description -> StatusResponse. */
    private Reply handover(Request request) {
        State.Session[] session = new State.Session[1];
        Reply refused = refused(request, session);
        if (refused != null) return refused;
        JsonObject lead = myLead(session[0], request.field("LeadNo"));
        if (lead == null) return Reply.failed(NO_LEAD);
        JsonObject to = employeeNo(request.field("EmployeeNo"));
        if (to == null || !State.text(to, "CompanyID").equals(companyId(session[0]))
                || State.text(to, "EmployeeNo").equals(State.text(lead, "EmployeeNo"))) {
            return Reply.failed("Choose another employee of your company.");
        }
        if (date(request.field("HandoverDate")) == null) return Reply.failed("The handover date is a date (yyyy-MM-dd).");
        JsonObject handover = new JsonObject();
        handover.addProperty("LeadHandoverNo", next(state.leadHandovers, "LeadHandoverNo"));
        handover.add("LeadNo", lead.get("LeadNo"));
        handover.addProperty("HandoverDate", request.field("HandoverDate"));
        handover.add("EmployeeFrom", lead.get("EmployeeNo"));
        handover.add("EmployeeTo", to.get("EmployeeNo"));
        handover.addProperty("Description", request.field("Description"));
        handover.addProperty("CreatedBy", session[0].userName);
        handover.addProperty("CreatedOn", now());
        state.leadHandovers.add(handover);
        lead.add("EmployeeNo", to.get("EmployeeNo"));
        return Reply.ok("The lead was handed over.");
    }

    /** APIKEY, LeadNo (of my company) -> [LeadHandoverHistory], newest first, with both employees' names. */
    private Reply handoverHistory(Request request) {
        State.Session[] session = new State.Session[1];
        Reply refused = refused(request, session);
        if (refused != null) return refused;
        JsonObject lead = companyLead(session[0], request.field("LeadNo"));
        if (lead == null) return Reply.notFound("lead " + request.field("LeadNo"));
        List<JsonObject> handovers = ofLead(state.leadHandovers, lead);
        handovers.sort(Comparator.comparing((JsonObject handover) -> State.text(handover, "HandoverDate"))
                .thenComparing(handover -> Integer.parseInt(State.text(handover, "LeadHandoverNo"))).reversed());
        JsonArray reply = new JsonArray();
        for (JsonObject handover : handovers) {
            JsonObject view = handover.deepCopy();
            view.addProperty("EmployeeFromName", State.text(employeeNo(State.text(handover, "EmployeeFrom")), "EmployeeName"));
            view.addProperty("EmployeeToName", State.text(employeeNo(State.text(handover, "EmployeeTo")), "EmployeeName"));
            reply.add(view);
        }
        return Reply.json(reply);
    }

    /** APIKEY, LeadNo (mine) -> [LeadDeals], newest first (DealDate), with the lead's name. */
    private Reply deals(Request request) {
        State.Session[] session = new State.Session[1];
        Reply refused = refused(request, session);
        if (refused != null) return refused;
        JsonObject lead = myLead(session[0], request.field("LeadNo"));
        if (lead == null) return Reply.notFound("lead " + request.field("LeadNo"));
        List<JsonObject> deals = ofLead(state.leadDeals, lead);
        deals.sort(Comparator.comparing((JsonObject deal) -> State.text(deal, "DealDate"))
                .thenComparing(deal -> Integer.parseInt(State.text(deal, "DealNo"))).reversed());
        return Reply.json(withLeadName(deals, lead));
    }

    /** APIKEY, LeadNo (mine), DealName, DealDate, DealAmount (above 0), Remarks -> StatusResponse. */
    private Reply createDeal(Request request) {
        State.Session[] session = new State.Session[1];
        Reply refused = refused(request, session);
        if (refused != null) return refused;
        JsonObject lead = myLead(session[0], request.field("LeadNo"));
        if (lead == null) return Reply.failed(NO_LEAD);
        String invalid = invalidDeal(request);
        if (invalid != null) return Reply.failed(invalid);
        JsonObject deal = new JsonObject();
        deal.addProperty("DealNo", next(state.leadDeals, "DealNo"));
        deal.add("CompanyID", lead.get("CompanyID"));
        deal.add("LeadNo", lead.get("LeadNo"));
        setDeal(deal, request);
        deal.addProperty("CreatedBy", session[0].userName);
        deal.addProperty("CreatedOn", now());
        deal.addProperty("UpdateBy", "");
        deal.addProperty("UpdateOn", "");
        state.leadDeals.add(deal);
        return Reply.ok("The deal was created.");
    }

    /** APIKEY, LeadNo (mine), DealNo (of it), DealName, DealDate, DealAmount, Remarks -> StatusResponse. */
    private Reply editDeal(Request request) {
        State.Session[] session = new State.Session[1];
        Reply refused = refused(request, session);
        if (refused != null) return refused;
        JsonObject lead = myLead(session[0], request.field("LeadNo"));
        JsonObject deal = lead == null ? null : item(state.leadDeals, lead, "DealNo", request.field("DealNo"));
        if (deal == null) return Reply.failed("This deal does not exist.");
        String invalid = invalidDeal(request);
        if (invalid != null) return Reply.failed(invalid);
        setDeal(deal, request);
        deal.addProperty("UpdateBy", session[0].userName);
        deal.addProperty("UpdateOn", now());
        return Reply.ok("The deal was edited.");
    }

    /** APIKEY, LeadNo (mine), DealNo (of it) -> StatusResponse. */
    private Reply deleteDeal(Request request) {
        State.Session[] session = new State.Session[1];
        Reply refused = refused(request, session);
        if (refused != null) return refused;
        JsonObject lead = myLead(session[0], request.field("LeadNo"));
        JsonObject deal = lead == null ? null : item(state.leadDeals, lead, "DealNo", request.field("DealNo"));
        if (deal == null) return Reply.failed("This deal does not exist.");
        state.leadDeals.remove(deal);
        return Reply.ok("The deal was deleted.");
    }

    /** APIKEY, LeadNo (mine) -> [LeadNotes], newest first (NoteDate), with the lead's name. */
    private Reply notes(Request request) {
        State.Session[] session = new State.Session[1];
        Reply refused = refused(request, session);
        if (refused != null) return refused;
        JsonObject lead = myLead(session[0], request.field("LeadNo"));
        if (lead == null) return Reply.notFound("lead " + request.field("LeadNo"));
        List<JsonObject> notes = ofLead(state.leadNotes, lead);
        notes.sort(Comparator.comparing((JsonObject note) -> State.text(note, "NoteDate"))
                .thenComparing(note -> Integer.parseInt(State.text(note, "LeadNoteNo"))).reversed());
        return Reply.json(withLeadName(notes, lead));
    }

    /** APIKEY, LeadNo (mine), NoteContent, NoteDate -> StatusResponse. */
    private Reply createNote(Request request) {
        State.Session[] session = new State.Session[1];
        Reply refused = refused(request, session);
        if (refused != null) return refused;
        JsonObject lead = myLead(session[0], request.field("LeadNo"));
        if (lead == null) return Reply.failed(NO_LEAD);
        String invalid = invalidNote(request);
        if (invalid != null) return Reply.failed(invalid);
        JsonObject note = new JsonObject();
        note.addProperty("LeadNoteNo", next(state.leadNotes, "LeadNoteNo"));
        note.add("LeadNo", lead.get("LeadNo"));
        note.addProperty("NoteContent", request.field("NoteContent"));
        note.addProperty("NoteDate", request.field("NoteDate"));
        note.addProperty("CreatedBy", session[0].userName);
        note.addProperty("CreatedOn", now());
        note.addProperty("UpdateBy", "");
        note.addProperty("UpdateOn", "");
        state.leadNotes.add(note);
        return Reply.ok("The note was added.");
    }

    /** APIKEY, LeadNo (mine), LeadNoteNo (of it), NoteContent, NoteDate -> StatusResponse. */
    private Reply editNote(Request request) {
        State.Session[] session = new State.Session[1];
        Reply refused = refused(request, session);
        if (refused != null) return refused;
        JsonObject lead = myLead(session[0], request.field("LeadNo"));
        JsonObject note = lead == null ? null : item(state.leadNotes, lead, "LeadNoteNo", request.field("LeadNoteNo"));
        if (note == null) return Reply.failed("This note does not exist.");
        String invalid = invalidNote(request);
        if (invalid != null) return Reply.failed(invalid);
        note.addProperty("NoteContent", request.field("NoteContent"));
        note.addProperty("NoteDate", request.field("NoteDate"));
        note.addProperty("UpdateBy", session[0].userName);
        note.addProperty("UpdateOn", now());
        return Reply.ok("The note was edited.");
    }

    /** APIKEY, LeadNo (mine), LeadNoteNo (of it) -> StatusResponse. */
    private Reply deleteNote(Request request) {
        State.Session[] session = new State.Session[1];
        Reply refused = refused(request, session);
        if (refused != null) return refused;
        JsonObject lead = myLead(session[0], request.field("LeadNo"));
        JsonObject note = lead == null ? null : item(state.leadNotes, lead, "LeadNoteNo", request.field("LeadNoteNo"));
        if (note == null) return Reply.failed("This note does not exist.");
        state.leadNotes.remove(note);
        return Reply.ok("The note was deleted.");
    }

    /** APIKEY, LeadCompanyName and the optional company fields -> StatusResponse; the company is my company's. */
    private Reply createCompany(Request request) {
        State.Session[] session = new State.Session[1];
        Reply refused = refused(request, session);
        if (refused != null) return refused;
        String companyId = companyId(session[0]);
        String invalid = invalidCompany(request, companyId, null);
        if (invalid != null) return Reply.failed(invalid);
        JsonObject company = new JsonObject();
        company.addProperty("LeadCompanyNo", next(state.leadCompanies, "LeadCompanyNo"));
        company.addProperty("CompanyID", companyId);
        setCompany(company, request);
        company.addProperty("CreatedBy", session[0].userName);
        company.addProperty("CreatedOn", now());
        company.addProperty("UpdateBy", "");
        company.addProperty("UpdateOn", "");
        state.leadCompanies.add(company);
        return Reply.ok("The company was created.");
    }

    /** APIKEY, LeadCompanyNo (of my company), LeadCompanyName and the optional company fields -> StatusResponse. */
    private Reply editCompany(Request request) {
        State.Session[] session = new State.Session[1];
        Reply refused = refused(request, session);
        if (refused != null) return refused;
        String companyId = companyId(session[0]);
        JsonObject company = find(state.leadCompanies, "LeadCompanyNo", request.field("LeadCompanyNo"), companyId);
        if (company == null) return Reply.failed("This company does not exist.");
        String invalid = invalidCompany(request, companyId, company);
        if (invalid != null) return Reply.failed(invalid);
        setCompany(company, request);
        company.addProperty("UpdateBy", session[0].userName);
        company.addProperty("UpdateOn", now());
        return Reply.ok("The company was edited.");
    }

    /** APIKEY, LeadCompanyNo (of my company, no lead at it) -> StatusResponse. */
    private Reply deleteCompany(Request request) {
        State.Session[] session = new State.Session[1];
        Reply refused = refused(request, session);
        if (refused != null) return refused;
        JsonObject company = find(state.leadCompanies, "LeadCompanyNo", request.field("LeadCompanyNo"), companyId(session[0]));
        if (company == null) return Reply.failed("This company does not exist.");
        for (JsonObject lead : state.leads) {
            if (State.text(lead, "LeadCompanyNo").equals(State.text(company, "LeadCompanyNo"))) {
                return Reply.failed("This company still has leads.");
            }
        }
        state.leadCompanies.remove(company);
        return Reply.ok("The company was deleted.");
    }

    // --- checks and setters ---

    /** The refusal of a lead's posted fields (name, title, source and company of my company, date), or null. */
    private String invalidLead(Request request, String companyId) {
        if (blank(request.field("LeadName"))) return "The lead's name is required.";
        if (blank(request.field("Title"))) return "The lead's title is required.";
        if (find(state.leadSources, "LeadSourceNo", request.field("LeadSourceNo"), companyId) == null) return "Choose a lead source.";
        if (find(state.leadCompanies, "LeadCompanyNo", request.field("LeadCompanyNo"), companyId) == null) return "Choose the lead's company.";
        if (date(request.field("LeadDate")) == null) return "The lead date is a date (yyyy-MM-dd).";
        if (request.field("BirthDate") != null && date(request.field("BirthDate")) == null) return "The birth date is a date (yyyy-MM-dd).";
        return null;
    }

    private static void setLead(JsonObject lead, Request request) {
        lead.addProperty("LeadCompanyNo", request.field("LeadCompanyNo"));
        lead.addProperty("LeadSourceNo", request.field("LeadSourceNo"));
        lead.addProperty("LeadName", request.field("LeadName").trim());
        lead.addProperty("Title", request.field("Title").trim());
        lead.addProperty("IsMale", "0".equals(request.field("IsMale")) ? "0" : "1");
        lead.addProperty("LeadDate", request.field("LeadDate"));
        setOptional(lead, request, LEAD_FIELDS);
    }

    private static String invalidDeal(Request request) {
        if (blank(request.field("DealName"))) return "The deal's name is required.";
        if (date(request.field("DealDate")) == null) return "The deal date is a date (yyyy-MM-dd).";
        try {
            if (new BigDecimal(String.valueOf(request.field("DealAmount"))).signum() > 0) return null;
        } catch (NumberFormatException ignored) {
            // not a number: refused below
        }
        return "The deal amount is a number above 0.";
    }

    private static void setDeal(JsonObject deal, Request request) {
        deal.addProperty("DealName", request.field("DealName").trim());
        deal.addProperty("DealDate", request.field("DealDate"));
        deal.addProperty("DealAmount", new BigDecimal(request.field("DealAmount")).toPlainString());
        deal.addProperty("Remarks", request.field("Remarks") == null ? "" : request.field("Remarks"));
    }

    private static String invalidNote(Request request) {
        if (blank(request.field("NoteContent"))) return "The note is required.";
        if (date(request.field("NoteDate")) == null) return "The note date is a date (yyyy-MM-dd).";
        return null;
    }

    /** A name is required and unique in the company; coordinates, when given, are numbers. */
    private String invalidCompany(Request request, String companyId, JsonObject edited) {
        String name = request.field("LeadCompanyName");
        if (blank(name)) return "The company's name is required.";
        for (JsonObject company : state.leadCompanies) {
            if (company != edited && State.text(company, "CompanyID").equals(companyId)
                    && State.text(company, "LeadCompanyName").equalsIgnoreCase(name.trim())) {
                return "A company of this name exists.";
            }
        }
        try {
            if (request.field("Latitude") != null) Double.parseDouble(request.field("Latitude"));
            if (request.field("Longitude") != null) Double.parseDouble(request.field("Longitude"));
        } catch (NumberFormatException e) {
            return "The location is not a coordinate.";
        }
        return null;
    }

    private static void setCompany(JsonObject company, Request request) {
        company.addProperty("LeadCompanyName", request.field("LeadCompanyName").trim());
        setOptional(company, request, COMPANY_FIELDS);
    }

    /** Each field as posted; one not posted (the app leaves out what is blank) is removed. */
    private static void setOptional(JsonObject item, Request request, String[] fields) {
        for (String field : fields) {
            if (request.field(field) == null) item.remove(field);
            else item.addProperty(field, request.field(field));
        }
    }

    private void addStatusChange(JsonObject lead, String date, String description, State.Session session) {
        JsonObject change = new JsonObject();
        change.addProperty("LeadHistoryNo", next(state.leadStatusHistories, "LeadHistoryNo"));
        change.add("LeadNo", lead.get("LeadNo"));
        change.addProperty("StatusDate", date);
        change.add("LeadStatusNo", lead.get("LeadStatusNo"));
        change.addProperty("Description", description == null ? "" : description);
        change.addProperty("CreatedBy", session.userName);
        change.addProperty("CreatedOn", now());
        state.leadStatusHistories.add(change);
    }

    // --- lookups ---

    /** The lead if I own it, else null. */
    private JsonObject myLead(State.Session session, String leadNo) {
        JsonObject lead = companyLead(session, leadNo);
        String employeeNo = State.text(state.employees.get(session.userName), "EmployeeNo");
        return lead != null && State.text(lead, "EmployeeNo").equals(employeeNo) ? lead : null;
    }

    private JsonObject companyLead(State.Session session, String leadNo) {
        return find(state.leads, "LeadNo", leadNo, companyId(session));
    }

    private static List<JsonObject> ofLead(List<JsonObject> items, JsonObject lead) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject item : items) if (State.text(item, "LeadNo").equals(State.text(lead, "LeadNo"))) result.add(item);
        return result;
    }

    private static JsonObject item(List<JsonObject> items, JsonObject lead, String key, String value) {
        for (JsonObject item : ofLead(items, lead)) if (State.text(item, key).equals(value)) return item;
        return null;
    }

    private static JsonArray withLeadName(List<JsonObject> items, JsonObject lead) {
        JsonArray reply = new JsonArray();
        for (JsonObject item : items) {
            JsonObject view = item.deepCopy();
            view.add("LeadName", lead.get("LeadName"));
            reply.add(view);
        }
        return reply;
    }

    /** The item of the company whose key holds this value, or null. */
    private static JsonObject find(List<JsonObject> items, String key, String value, String companyId) {
        for (JsonObject item : items) {
            if (State.text(item, key).equals(value) && State.text(item, "CompanyID").equals(companyId)) return item;
        }
        return null;
    }

    private JsonObject employeeNo(String employeeNo) {
        for (JsonObject employee : state.employees.values()) {
            if (State.text(employee, "EmployeeNo").equals(employeeNo)) return employee;
        }
        return null;
    }

    private String companyId(State.Session session) {
        return State.text(state.employees.get(session.userName), "CompanyID");
    }

    private static String next(List<JsonObject> items, String key) {
        int max = 0;
        for (JsonObject item : items) max = Math.max(max, Integer.parseInt(State.text(item, key)));
        return String.valueOf(max + 1);
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static LocalDate date(String value) {
        try {
            return value == null ? null : LocalDate.parse(value);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private String now() {
        return AccountEndpoints.now(state, null).format(DATE_TIME);
    }
}
