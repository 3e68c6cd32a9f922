// A stand-in for the app's REST backend (ApiService "api/..." calls), for tests and local runs: JDK HttpServer + Gson.
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Listens on 127.0.0.1 only. Each endpoint is registered under "METHOD /path" and runs while
 * holding the state's lock; GET /media/{id}/{name} serves back what uploadmedia stored. Anything
 * else is a 404. Tests start it in-process and read {@link #state}.
 */
public final class StandInBackend {

    /** One endpoint: builds its reply from the request and the stored state. */
    public interface Endpoint {
        Reply handle(Request request);
    }

    /** Everything the server holds; tests read it (and lock on it if they run alongside requests). */
    public final State state;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Endpoint> routes = new HashMap<>();

    private StandInBackend(HttpServer server, State state) {
        this.server = server;
        this.state = state;
    }

    /** Starts a server with freshly seeded state; port 0 takes a free port. */
    public static StandInBackend start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            StandInBackend backend = new StandInBackend(server, State.seeded());
            AccountEndpoints.register(backend);
            MainScreenEndpoints.register(backend);
            ClockingEndpoints.register(backend);
            KpiEndpoints.register(backend);
            TripEndpoints.register(backend);
            RequestEndpoints.register(backend);
            HistoryEndpoints.register(backend);
            TaskEndpoints.register(backend);
            BudgetEndpoints.register(backend);
            FileEndpoints.register(backend);
            CashFlowEndpoints.register(backend);
            CrmEndpoints.register(backend);
            InvoiceEndpoints.register(backend);
            HomeEndpoints.register(backend);
            LeadEndpoints.register(backend);
            server.createContext("/", backend::dispatch);
            server.setExecutor(backend.executor);
            server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void route(String method, String path, Endpoint endpoint) {
        routes.put(method + " " + path, endpoint);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Port from args[0] (default 8080); prints the base URL and serves until the process is killed. */
    public static void main(String[] args) {
        StandInBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.baseUrl());
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Request request = Request.read(exchange, "127.0.0.1:" + port());
            Endpoint endpoint = routes.get(request.method + " " + request.path);
            Reply reply;
            if (endpoint != null) {
                synchronized (state) {
                    reply = endpoint.handle(request);
                }
            } else if (request.method.equals("GET") && request.path.startsWith("/media/")) {
                reply = media(request.path);
            } else {
                reply = Reply.notFound(request.method + " " + request.path);
            }
            reply.send(exchange);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Reply.json(500, Reply.error(e.toString())).send(exchange);
        } finally {
            exchange.close();
        }
    }

    private Reply media(String path) {
        String[] parts = path.split("/");
        if (parts.length == 4 && parts[2].matches("\\d{1,9}")) {
            State.Upload upload = state.uploads.get(Integer.valueOf(parts[2]));
            if (upload != null && upload.name.equals(parts[3])) return Reply.file(upload.contentType, upload.data);
        }
        return Reply.notFound(path);
    }
}
