// Task (assessment) endpoints of the stand-in for the app's backend: task lists, tasks, progress cards and progress
// entries, and the company's employees (for tests and local runs).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Written from app/ext/ApiService.kt (getAssessmentLogForCompany, getAssessmentLog, createAssessment, editAssessment,
 * deleteAssessment, getAssessmentDetail, createAssessmentDetail, editAssessmentDetail, deleteAssessmentDetail,
 * setTaskProgress, updateTaskProgress, getAllEmployees) and the replies Task, TaskDetails, TaskProgress, TaskImage,
 * StatusResponseTaskDetail, StatusResponse and Employee. A task belongs to the company of the employee who created it;
 * "my tasks" are those assigned to me (EmployeeNo), shared with me (AdditionalEmployees) or created by me. Only the
 * creator of a task changes or deletes it, only the creator of a card renames or deletes it, and only an employee of
 * the task reports progress on its cards; a closed task takes no changes. A task's Progress is the mean of its cards'
 * latest progress, and a card reported at 100% is finished. Lists are bare arrays, so a refused list is an HTTP error.
 */
final class TaskEndpoints {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String NO_TASK = "This task does not exist.";
    private static final String NO_CARD = "This card does not exist.";
    private static final String CLOSED = "This task is closed.";

    private final State state;

    private TaskEndpoints(State state) {
        this.state = state;
    }

    static void register(StandInBackend backend) {
        TaskEndpoints api = new TaskEndpoints(backend.state);
        backend.route("POST", "/api/assessmentlogv4", api::myTasks);
        backend.route("POST", "/api/createAssessment", api::createTask);
        backend.route("POST", "/api/editAssessmentv3", api::editTask);
        backend.route("POST", "/api/deleteAssessment", api::deleteTask);
        backend.route("POST", "/api/getAssessmentDetailv3", api::cards);
        backend.route("POST", "/api/createAssessmentDetailv3", api::createCards);
        backend.route("POST", "/api/editAssessmentDetailv3", api::editCard);
        backend.route("POST", "/api/deleteAssessmentDetailv2", api::deleteCard);
        backend.route("POST", "/api/setTaskProgressv2", api::addProgress);
        backend.route("POST", "/api/updateTaskProgress", api::editProgress);
        backend.route("POST", "/api/getAllEmployees", api::employees);
    }

    /**
     * APIKEY, FromDate, ToDate (yyyy-MM-dd), IsCompany -> [Task] whose start-to-finish period meets the range, newest
     * first: my tasks, or with IsCompany "1" every task of my company.
     */
    private Reply myTasks(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonObject employee = state.employees.get(session.userName);
        return tasksIn(request, employee, "1".equals(request.field("IsCompany")));
    }

    /**
     * APIKEY, AssessmentTitle, AssessmentDate, TargetDate (yyyy-MM-dd), Remarks, IsCompanyApp, EmployeeNo (who does
     * it; empty: me) -> StatusResponse; adds a task created by me.
     */
    private Reply createTask(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        JsonObject employee = state.employees.get(session.userName);
        JsonObject task = new JsonObject();
        task.addProperty("AssessmentNo", String.valueOf(next(state.tasks, "AssessmentNo")));
        task.add("CompanyID", employee.get("CompanyID"));
        task.addProperty("EmployeeNo", State.text(employee, "EmployeeNo"));
        String refused = write(task, request, employee);
        if (refused != null) return Reply.failed(refused);
        String now = AccountEndpoints.now(state, null).format(DATE_TIME);
        task.addProperty("CreatedBy", session.userName);
        task.addProperty("CreatedOn", now);
        task.addProperty("UpdateBy", session.userName);
        task.addProperty("UpdateOn", now);
        task.addProperty("IsClosed", "0");
        task.addProperty("CloseRemarks", "");
        task.addProperty("ClosedBy", "");
        task.addProperty("ClosedOn", "");
        task.add("AdditionalEmployees", new JsonArray());
        state.tasks.add(task);
        return Reply.ok("Task \"" + State.text(task, "AssessmentTitle") + "\" has been created.");
    }

    /** APIKEY, AssessmentNo, AssessmentTitle, AssessmentDate, TargetDate, Remarks, IsCompanyApp, EmployeeNo -> StatusResponse. */
    private Reply editTask(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        JsonObject employee = state.employees.get(session.userName);
        JsonObject task = task(employee, request.field("AssessmentNo"));
        String refused = task == null ? NO_TASK : creatorOnly(task, session);
        if (refused != null) return Reply.failed(refused);
        JsonObject edited = task.deepCopy();
        refused = write(edited, request, employee);
        if (refused != null) return Reply.failed(refused);
        edited.addProperty("UpdateBy", session.userName);
        edited.addProperty("UpdateOn", AccountEndpoints.now(state, null).format(DATE_TIME));
        state.tasks.set(state.tasks.indexOf(task), edited);
        return Reply.ok("Task \"" + State.text(edited, "AssessmentTitle") + "\" has been changed.");
    }

    /** APIKEY, AssessmentNo, IsCompanyApp -> StatusResponse; removes the task and its cards. */
    private Reply deleteTask(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        JsonObject task = task(state.employees.get(session.userName), request.field("AssessmentNo"));
        String refused = task == null ? NO_TASK : creatorOnly(task, session);
        if (refused != null) return Reply.failed(refused);
        state.tasks.remove(task);
        state.taskCards.removeIf(card -> State.text(card, "AssessmentNo").equals(State.text(task, "AssessmentNo")));
        return Reply.ok("Task \"" + State.text(task, "AssessmentTitle") + "\" has been deleted.");
    }

    /** APIKEY, AssessmentNo -> StatusResponseTaskDetail {error, success, data: [TaskDetails]}: the task's cards. */
    private Reply cards(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonObject task = task(state.employees.get(session.userName), request.field("AssessmentNo"));
        if (task == null) return Reply.json(Reply.error(NO_TASK));
        JsonObject reply = Reply.error("0");
        reply.addProperty("success", "Cards of \"" + State.text(task, "AssessmentTitle") + "\".");
        reply.add("data", State.array(cardsOf(task)));
        return Reply.json(reply);
    }

    /** APIKEY, AssessmentNo, AssessmentName[] -> StatusResponse; adds a card (no progress yet) per name. */
    private Reply createCards(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        JsonObject task = task(state.employees.get(session.userName), request.field("AssessmentNo"));
        String refused = task == null ? NO_TASK : memberOnly(task, session);
        if (refused != null) return Reply.failed(refused);
        List<String> names = new ArrayList<>();
        for (String name : request.fields("AssessmentName[]")) {
            if (!name.trim().isEmpty()) names.add(name.trim());
        }
        if (names.isEmpty()) return Reply.failed("Add at least one card name.");
        String now = AccountEndpoints.now(state, null).format(DATE_TIME);
        for (String name : names) {
            JsonObject card = new JsonObject();
            card.addProperty("AssessmentDetailNo", String.valueOf(next(state.taskCards, "AssessmentDetailNo")));
            card.add("AssessmentNo", task.get("AssessmentNo"));
            card.addProperty("AssessmentName", name);
            card.addProperty("IsFinished", "0");
            card.addProperty("Remarks", "");
            card.addProperty("CreatedBy", session.userName);
            card.addProperty("CreatedOn", now);
            card.addProperty("UpdateBy", session.userName);
            card.addProperty("UpdateOn", now);
            card.add("ProgressHistory", new JsonArray());
            state.taskCards.add(card);
        }
        return Reply.ok(names.size() == 1 ? "1 card has been added." : names.size() + " cards have been added.");
    }

    /**
     * APIKEY, AssessmentDetailNo, AssessmentName, AssessmentValue, Remarks, IsCompanyApp -> StatusResponse; renames
     * the card, and with a value (0-100) scores it with the remarks.
     */
    private Reply editCard(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        JsonObject card = card(state.employees.get(session.userName), request.field("AssessmentDetailNo"));
        String refused = card == null ? NO_CARD : cardCreatorOnly(card, session);
        if (refused != null) return Reply.failed(refused);
        String name = Objects.toString(request.field("AssessmentName"), "").trim();
        if (name.isEmpty()) return Reply.failed("The card name is empty.");
        String value = Objects.toString(request.field("AssessmentValue"), "").trim();
        if (!value.isEmpty() && percent(value) < 0) return Reply.failed("The score must be a number from 0 to 100.");
        card.addProperty("AssessmentName", name);
        if (!value.isEmpty()) {
            card.addProperty("AssessmentValue", value);
            card.addProperty("Remarks", Objects.toString(request.field("Remarks"), ""));
        }
        card.addProperty("UpdateBy", session.userName);
        card.addProperty("UpdateOn", AccountEndpoints.now(state, null).format(DATE_TIME));
        return Reply.ok("Card \"" + name + "\" has been saved.");
    }

    /** APIKEY, AssessmentDetailNo, IsCompanyApp -> StatusResponse; removes the card with its progress. */
    private Reply deleteCard(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        JsonObject card = card(state.employees.get(session.userName), request.field("AssessmentDetailNo"));
        String refused = card == null ? NO_CARD : cardCreatorOnly(card, session);
        if (refused != null) return Reply.failed(refused);
        state.taskCards.remove(card);
        return Reply.ok("Card \"" + State.text(card, "AssessmentName") + "\" has been deleted.");
    }

    /**
     * APIKEY, AssessmentNo, AssessmentDetailNo, Progress (0-100), Remarks, MediaID[] (uploadmedia ids), IsCompanyApp
     * -> StatusResponse; adds the newest progress entry of the card.
     */
    private Reply addProgress(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        JsonObject card = card(state.employees.get(session.userName), request.field("AssessmentDetailNo"));
        if (card == null || !State.text(card, "AssessmentNo").equals(request.field("AssessmentNo"))) return Reply.failed(NO_CARD);
        String refused = memberOnly(taskOf(card), session);
        if (refused == null && "1".equals(State.text(card, "IsFinished"))) refused = "This card is finished.";
        JsonObject entry = new JsonObject();
        if (refused == null) refused = writeProgress(entry, request);
        if (refused != null) return Reply.failed(refused);
        int historyNo = 0;
        for (JsonObject other : state.taskCards) historyNo = Math.max(historyNo, next(history(other), "AssessmentHistoryNo") - 1);
        entry.addProperty("AssessmentHistoryNo", String.valueOf(historyNo + 1));
        entry.add("AssessmentNo", card.get("AssessmentNo"));
        entry.add("AssessmentDetailNo", card.get("AssessmentDetailNo"));
        entry.addProperty("CreatedBy", session.userName);
        entry.addProperty("CreatedOn", AccountEndpoints.now(state, null).format(DATE_TIME));
        JsonArray history = new JsonArray();
        history.add(entry);
        history.addAll(card.getAsJsonArray("ProgressHistory"));
        card.add("ProgressHistory", history);
        progressed(card, session);
        return Reply.ok("Progress of \"" + State.text(card, "AssessmentName") + "\" is now " + State.text(entry, "Progress") + "%.");
    }

    /**
     * APIKEY, AssessmentHistoryNo, AssessmentNo, AssessmentDetailNo, Progress, Remarks, MediaID[], IsCompanyApp ->
     * StatusResponse; changes a progress entry I reported.
     */
    private Reply editProgress(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        JsonObject card = card(state.employees.get(session.userName), request.field("AssessmentDetailNo"));
        if (card == null || !State.text(card, "AssessmentNo").equals(request.field("AssessmentNo"))) return Reply.failed(NO_CARD);
        JsonObject entry = null;
        for (JsonObject each : history(card)) {
            if (State.text(each, "AssessmentHistoryNo").equals(request.field("AssessmentHistoryNo"))) entry = each;
        }
        if (entry == null) return Reply.failed("This progress entry does not exist.");
        String refused = memberOnly(taskOf(card), session);
        if (refused == null && !session.userName.equals(State.text(entry, "CreatedBy"))) {
            refused = "Only the employee who reported this progress can change it.";
        }
        if (refused == null) refused = writeProgress(entry, request);
        if (refused != null) return Reply.failed(refused);
        progressed(card, session);
        return Reply.ok("Progress of \"" + State.text(card, "AssessmentName") + "\" has been changed to " + State.text(entry, "Progress") + "%.");
    }

    /** APIKEY -> [Employee]: the employees of my company. */
    private Reply employees(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonObject me = state.employees.get(session.userName);
        List<JsonObject> colleagues = new ArrayList<>();
        for (JsonObject employee : state.employees.values()) {
            if (sameCompany(employee, me)) colleagues.add(employee);
        }
        return Reply.json(State.array(colleagues));
    }

    private Reply tasksIn(Request request, JsonObject employee, boolean wholeCompany) {
        LocalDate from = date(request.field("FromDate"));
        LocalDate to = date(request.field("ToDate"));
        if (from == null || to == null) return Reply.json(400, Reply.error("FromDate and ToDate must be dates (yyyy-MM-dd)."));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject task : state.tasks) {
            if (!State.text(task, "CompanyID").equals(State.text(employee, "CompanyID"))) continue;
            if (!wholeCompany && !member(task, employee)) continue;
            LocalDate start = date(State.text(task, "AssessmentDate"));
            LocalDate finish = date(State.text(task, "TargetDate"));
            if (start != null && finish != null && !start.isAfter(to) && !finish.isBefore(from)) found.add(task);
        }
        found.sort(Comparator.comparing((JsonObject task) -> State.text(task, "AssessmentDate"))
                .thenComparing(task -> Integer.parseInt(State.text(task, "AssessmentNo"))).reversed());
        JsonArray reply = new JsonArray();
        for (JsonObject task : found) reply.add(view(task));
        return Reply.json(reply);
    }

    /** The task as the app reads it: with its employee's ID and name, its cards (Details) and its Progress and status. */
    private JsonObject view(JsonObject task) {
        JsonObject view = task.deepCopy();
        JsonObject employee = employee(State.text(task, "EmployeeNo"));
        view.add("EmployeeID", employee == null ? null : employee.get("EmployeeID"));
        view.add("EmployeeName", employee == null ? null : employee.get("EmployeeName"));
        JsonArray additional = new JsonArray();
        JsonElement listed = task.get("AdditionalEmployees");
        if (listed != null && listed.isJsonArray()) {
            for (JsonElement element : listed.getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject().deepCopy();
                JsonObject other = employee(State.text(entry, "EmployeeNo"));
                entry.add("EmployeeName", other == null ? null : other.get("EmployeeName"));
                additional.add(entry);
            }
        }
        view.add("AdditionalEmployees", additional);
        List<JsonObject> cards = cardsOf(task);
        long progress = 0;
        for (JsonObject card : cards) progress += "1".equals(State.text(card, "IsFinished")) ? 100 : latest(card);
        progress = cards.isEmpty() ? 0 : Math.round((double) progress / cards.size());
        boolean closed = "1".equals(State.text(task, "IsClosed"));
        view.addProperty("Progress", String.valueOf(progress));
        view.addProperty("Status", closed ? "3" : progress == 0 ? "0" : progress < 100 ? "1" : "2");
        view.addProperty("StatusName", closed ? "Closed" : progress == 0 ? "Pending" : progress < 100 ? "On progress" : "Finished");
        view.add("Details", State.array(cards));
        return view;
    }

    /** A stored task as the History page's task log reads it (as {@link #view}). */
    static JsonObject logView(State state, JsonObject task, JsonObject employee, Request request) {
        return new TaskEndpoints(state).view(task);
    }

    /** Sets title, dates, remarks and the assignee from the request, or says why not. */
    private String write(JsonObject task, Request request, JsonObject me) {
        String title = Objects.toString(request.field("AssessmentTitle"), "").trim();
        if (title.isEmpty()) return "The task title is empty.";
        LocalDate start = date(request.field("AssessmentDate"));
        LocalDate finish = date(request.field("TargetDate"));
        if (start == null || finish == null) return "The start and finish dates must be dates (yyyy-MM-dd).";
        if (finish.isBefore(start)) return "The finish date is before the start date.";
        String employeeNo = Objects.toString(request.field("EmployeeNo"), "").trim();
        if (!employeeNo.isEmpty()) {
            JsonObject employee = employee(employeeNo);
            if (employee == null || !sameCompany(employee, me)) return "This employee is not in your company.";
            task.addProperty("EmployeeNo", employeeNo);
        }
        task.addProperty("AssessmentTitle", title);
        task.addProperty("AssessmentDate", start.toString());
        task.addProperty("TargetDate", finish.toString());
        task.addProperty("Remarks", Objects.toString(request.field("Remarks"), "").trim());
        return null;
    }

    /** Sets Progress, Remarks and Images from the request, or says why not. */
    private String writeProgress(JsonObject entry, Request request) {
        String progress = Objects.toString(request.field("Progress"), "").trim();
        if (!progress.matches("\\d{1,3}") || percent(progress) < 0) return "Progress must be a whole number from 0 to 100.";
        JsonArray images = new JsonArray();
        for (String mediaId : request.fields("MediaID[]")) {
            if (mediaId.trim().isEmpty()) continue;
            State.Upload upload = mediaId.trim().matches("\\d{1,9}") ? state.uploads.get(Integer.valueOf(mediaId.trim())) : null;
            if (upload == null) return "Image " + mediaId + " was not uploaded.";
            JsonObject image = new JsonObject();
            image.addProperty("IconID", String.valueOf(upload.id));
            image.addProperty("IconName", upload.name);
            image.addProperty("FullMediaPath", request.baseUrl() + upload.path());
            images.add(image);
        }
        entry.addProperty("Progress", String.valueOf(Integer.parseInt(progress)));
        entry.addProperty("Remarks", Objects.toString(request.field("Remarks"), "").trim());
        entry.add("Images", images);
        return null;
    }

    /** After a progress entry changed: the card is finished at 100% (latest entry) and was updated now. */
    private void progressed(JsonObject card, State.Session session) {
        String now = AccountEndpoints.now(state, null).format(DATE_TIME);
        boolean finished = latest(card) == 100;
        card.addProperty("IsFinished", finished ? "1" : "0");
        if (finished) card.addProperty("FinishDate", now);
        else card.remove("FinishDate");
        card.addProperty("UpdateBy", session.userName);
        card.addProperty("UpdateOn", now);
    }

    private String creatorOnly(JsonObject task, State.Session session) {
        if (!session.userName.equals(State.text(task, "CreatedBy"))) return "Only the employee who created this task can change it.";
        return "1".equals(State.text(task, "IsClosed")) ? CLOSED : null;
    }

    private String cardCreatorOnly(JsonObject card, State.Session session) {
        if (!session.userName.equals(State.text(card, "CreatedBy"))) return "Only the employee who added this card can change it.";
        return "1".equals(State.text(taskOf(card), "IsClosed")) ? CLOSED : null;
    }

    private String memberOnly(JsonObject task, State.Session session) {
        if (!member(task, state.employees.get(session.userName))) return "This task is not yours.";
        return "1".equals(State.text(task, "IsClosed")) ? CLOSED : null;
    }

    /** Assigned to the employee, shared with them, or created by them. */
    private static boolean member(JsonObject task, JsonObject employee) {
        String employeeNo = State.text(employee, "EmployeeNo");
        if (employeeNo.equals(State.text(task, "EmployeeNo")) || State.text(employee, "UserName").equals(State.text(task, "CreatedBy"))) {
            return true;
        }
        JsonElement additional = task.get("AdditionalEmployees");
        if (additional == null || !additional.isJsonArray()) return false;
        for (JsonElement entry : additional.getAsJsonArray()) {
            if (employeeNo.equals(State.text(entry.getAsJsonObject(), "EmployeeNo"))) return true;
        }
        return false;
    }

    /** A task of the employee's company, or null. */
    private JsonObject task(JsonObject employee, String assessmentNo) {
        for (JsonObject task : state.tasks) {
            if (State.text(task, "AssessmentNo").equals(assessmentNo) && State.text(task, "CompanyID").equals(State.text(employee, "CompanyID"))) {
                return task;
            }
        }
        return null;
    }

    /** A card of a task of the employee's company, or null. */
    private JsonObject card(JsonObject employee, String assessmentDetailNo) {
        for (JsonObject card : state.taskCards) {
            if (State.text(card, "AssessmentDetailNo").equals(assessmentDetailNo)) {
                return task(employee, State.text(card, "AssessmentNo")) == null ? null : card;
            }
        }
        return null;
    }

    private JsonObject taskOf(JsonObject card) {
        for (JsonObject task : state.tasks) {
            if (State.text(task, "AssessmentNo").equals(State.text(card, "AssessmentNo"))) return task;
        }
        throw new IllegalStateException("Card " + State.text(card, "AssessmentDetailNo") + " has no task.");
    }

    private List<JsonObject> cardsOf(JsonObject task) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject card : state.taskCards) {
            if (State.text(card, "AssessmentNo").equals(State.text(task, "AssessmentNo"))) cards.add(card);
        }
        return cards;
    }

    private static List<JsonObject> history(JsonObject card) {
        List<JsonObject> entries = new ArrayList<>();
        JsonElement history = card.get("ProgressHistory");
        if (history != null && history.isJsonArray()) {
            for (JsonElement entry : history.getAsJsonArray()) entries.add(entry.getAsJsonObject());
        }
        return entries;
    }

    /** The card's latest (first) progress entry in percent, 0 without one. */
    private static int latest(JsonObject card) {
        List<JsonObject> history = history(card);
        return history.isEmpty() ? 0 : Math.max(0, percent(State.text(history.get(0), "Progress")));
    }

    private JsonObject employee(String employeeNo) {
        for (JsonObject employee : state.employees.values()) {
            if (State.text(employee, "EmployeeNo").equals(employeeNo)) return employee;
        }
        return null;
    }

    private static boolean sameCompany(JsonObject employee, JsonObject other) {
        return State.text(employee, "CompanyID").equals(State.text(other, "CompanyID"));
    }

    /** One more than the largest number under key, 1 for none. */
    private static int next(List<JsonObject> items, String key) {
        int max = 0;
        for (JsonObject item : items) {
            String value = State.text(item, key);
            if (value.matches("\\d{1,9}")) max = Math.max(max, Integer.parseInt(value));
        }
        return max + 1;
    }

    /** A number from 0 to 100 (decimals allowed), rounded down; -1 otherwise. */
    private static int percent(String value) {
        try {
            double number = Double.parseDouble(value.trim());
            return number >= 0 && number <= 100 ? (int) number : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static LocalDate date(String value) {
        try {
            return value == null ? null : LocalDate.parse(value.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
