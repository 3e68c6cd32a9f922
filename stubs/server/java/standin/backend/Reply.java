// One HTTP reply of the stand-in for the app's backend (for tests and local runs): JSON or a stored file.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class Reply {

    /** Null members are left out, as the app's Gson reads an absent key as null. */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final int status;
    public final String contentType;
    public final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(JsonElement json) {
        return json(200, json);
    }

    public static Reply json(int status, JsonElement json) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply file(String contentType, byte[] data) {
        return new Reply(200, contentType, data);
    }

    /** The StatusResponse envelope: error "0" means success; any other error is the text the app shows. */
    public static JsonObject status(String error, String success, int status, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("error", error);
        json.addProperty("success", success);
        json.addProperty("status", status);
        json.addProperty("message", message);
        return json;
    }

    public static Reply ok(String success) {
        return json(status("0", success, 1, null));
    }

    public static Reply failed(String error) {
        return json(status(error, null, 0, error));
    }

    /** An object whose own "error" member holds the text (Employee, Company, StorageLeft: absent error = fine). */
    public static JsonObject error(String error) {
        JsonObject json = new JsonObject();
        json.addProperty("error", error);
        return json;
    }

    public static Reply notFound(String what) {
        return json(404, error("Not found: " + what));
    }

    void send(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
