// The main screen's page loads of the stand-in for the app's backend: the company news on Home and the running trip on
// Trip (for tests and local runs).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Written from app/ext/ApiService.kt (getEmployeeNews, isOnTrip) and the replies NewsResponse and IsOnTrip. An unknown
 * or logged-out APIKEY gets HTTP 401, which the app's callbacks turn into an empty-data error.
 */
final class MainScreenEndpoints {

    private final State state;

    private MainScreenEndpoints(State state) {
        this.state = state;
    }

    static void register(StandInBackend backend) {
        MainScreenEndpoints api = new MainScreenEndpoints(backend.state);
        backend.route("POST", "/api/getEmployeeNews", api::news);
        backend.route("POST", "/api/isontripv2", api::onTrip);
    }

    /** APIKEY -> the active news of the employee's company, as a list of NewsResponse. */
    private Reply news(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        String companyId = state.employees.get(session.userName).get("CompanyID").getAsString();
        JsonArray news = new JsonArray();
        for (JsonObject item : state.news) {
            if (companyId.equals(item.get("CompanyID").getAsString()) && "1".equals(item.get("IsActive").getAsString())) {
                news.add(item);
            }
        }
        return Reply.json(news);
    }

    /** APIKEY -> IsOnTrip {error "0", data: the employee's running trip, or null when none runs}. */
    private Reply onTrip(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonObject reply = Reply.error("0");
        reply.add("data", state.trips.get(session.userName));
        return Reply.json(reply);
    }
}
