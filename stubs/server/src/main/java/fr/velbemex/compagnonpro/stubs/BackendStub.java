/*
 * Stand-in for the app's backend, which cannot be had: a small HTTP server on 127.0.0.1 that
 * answers the calls the app makes from the request and from its own data file (backend-data.json),
 * and remembers what the calls change, in memory.
 * Every outside host the app hard-codes lives under its own prefix: https://<host>/<path> becomes
 * http://127.0.0.1:<port>/<host>/<path> (the app's setting compagnonpro.stub does this rewrite).
 * Control paths for tests live under /__stub/ (see README.md, section "stubs/").
 */
package fr.velbemex.compagnonpro.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

public class BackendStub {

    /** Host prefixes, as the app's hard-coded base URLs name them. */
    public static final String NEW_BACK = "ws.backend.example";
    public static final String LEGACY_BACK = "wsl.backend.example/relay/api2";
    public static final String STATIC = "static.example";
    public static final String FAQ_STATICS = "faq-statics.example";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private HttpServer server;
    private ExecutorService executor;
    private BackendState state;
    private NewBackend newBackend;
    private LegacyBackend legacyBackend;
    private StaticHosts staticHosts;
    private SncfConnect sncfConnect;
    private ChatServer chatServer;

    /** Starts the server on 127.0.0.1; port 0 takes any free port. Returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        int bound = server.getAddress().getPort();
        state = new BackendState("http://127.0.0.1:" + bound);
        newBackend = new NewBackend(state);
        legacyBackend = new LegacyBackend(state);
        staticHosts = new StaticHosts(state);
        sncfConnect = new SncfConnect(state);
        chatServer = new ChatServer(state);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.start();
        return bound;
    }

    /** Base URL of the running server, e.g. http://127.0.0.1:8089 (the value of compagnonpro.stub). */
    public synchronized String baseUrl() {
        return state == null ? null : state.baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendStub stub = new BackendStub();
        int bound = stub.start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + bound);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = Request.read(exchange);
            reply = dispatch(request);
        } catch (BadRequest e) {
            reply = Reply.json(400, error("error.bad.request", e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, error("error.internal", String.valueOf(e)));
        }
        send(exchange, reply);
    }

    Reply dispatch(Request request) {
        String path = request.path;
        if (path.startsWith("/__stub/")) {
            return control(request, path.substring("/__stub/".length()));
        }
        state.recordCall(request);
        Reply failure = state.takeFailure(request.method, path);
        if (failure != null) {
            return failure;
        }
        String rest;
        if ((rest = under(path, LEGACY_BACK)) != null) {
            return legacyBackend.handle(request, rest);
        }
        if ((rest = under(path, NEW_BACK)) != null) {
            return newBackend.handle(request, rest);
        }
        if ((rest = under(path, SncfConnect.PREFIX)) != null) {
            return sncfConnect.handle(request, rest);
        }
        if ((rest = under(path, PhotoModule.PREFIX)) != null) {
            return legacyBackend.photoModule.page(request, rest);
        }
        if ((rest = under(path, TicketHelp.PREFIX)) != null) {
            return TicketHelp.page(request, rest);
        }
        if ((rest = under(path, MealOrder.PREFIX)) != null) {
            return MealOrder.page(request, rest);
        }
        if ((rest = under(path, ChatServer.PREFIX)) != null) {
            return chatServer.handle(request, rest);
        }
        if ((rest = under(path, FAQ_STATICS)) != null) {
            return staticHosts.faq(request, rest);
        }
        if ((rest = under(path, STATIC)) != null) {
            return staticHosts.staticContent(request, rest);
        }
        return Reply.notFound(path);
    }

    /** The path below /<prefix>/, or null when the path is not under that host prefix. */
    static String under(String path, String prefix) {
        String p = "/" + prefix + "/";
        return path.startsWith(p) ? path.substring(p.length()) : null;
    }

    // ---------------------------------------------------------------- control paths

    private Reply control(Request request, String what) {
        switch (what) {
            case "reset":
                state.reset();
                return Reply.json(200, new JsonObject());
            case "state":
                return Reply.json(200, state.snapshot());
            case "calls":
                if (request.method.equals("DELETE")) {
                    state.clearCalls();
                    return Reply.json(200, new JsonObject());
                }
                return Reply.json(200, state.calls());
            case "config":
                if (request.method.equals("POST")) {
                    state.overrideConfig(request.bodyObject());
                }
                return Reply.json(200, state.config());
            case "fail":
                state.addFailure(request.bodyObject());
                return Reply.json(200, new JsonObject());
            case "chatAgentMessage":
                return chatServer.agentMessage(request.bodyObject());
            case "chatConversation":
                return chatServer.stored(request.bodyObject());
            case "authorizationCode": {
                JsonObject body = request.bodyObject();
                String login = str(body, "login");
                String code = state.issueAuthorizationCode(login);
                if (code == null) {
                    return Reply.json(404, error("error.account.unknown", "Compte inconnu ou non activé : " + login));
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("code", code);
                return Reply.json(200, answer);
            }
            default:
                return Reply.notFound(request.path);
        }
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    static String str(JsonObject o, String name) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        try {
            reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
            if (reply.contentType != null) {
                exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            }
            byte[] body = reply.body;
            if (body == null || body.length == 0) {
                exchange.sendResponseHeaders(reply.status, -1);
            } else {
                exchange.sendResponseHeaders(reply.status, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** A request as the handlers see it: method, path, query, headers and parsed body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        static Request read(HttpExchange exchange) throws IOException {
            Map<String, String> query = new LinkedHashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
                }
            }
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            byte[] bytes;
            try (InputStream in = exchange.getRequestBody()) {
                bytes = in.readAllBytes();
            }
            Request request = new Request(exchange.getRequestMethod().toUpperCase(), exchange.getRequestURI().getPath(), query, headers, new String(bytes, StandardCharsets.UTF_8));
            request.bytes = bytes;
            return request;
        }

        /** The raw body (binary multipart parts), when read from an exchange. */
        public byte[] bytes;

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The body as a JSON object; an empty body is an empty object; anything else is a bad request. */
        public JsonObject bodyObject() {
            if (body == null || body.isBlank()) {
                return new JsonObject();
            }
            JsonElement e;
            try {
                e = JsonParser.parseString(body);
            } catch (RuntimeException ex) {
                throw new BadRequest("corps JSON illisible : " + ex.getMessage());
            }
            if (e instanceof JsonNull) {
                return new JsonObject();
            }
            if (!e.isJsonObject()) {
                throw new BadRequest("le corps doit être un objet JSON");
            }
            return e.getAsJsonObject();
        }
    }

    /** An answer: status, content type, body bytes and extra headers. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Reply empty(int status) {
            return new Reply(status, null, null);
        }

        static Reply notFound(String path) {
            return json(404, error("error.not.found", "Aucune ressource pour " + path));
        }

        static Reply methodNotAllowed(String method) {
            return json(405, error("error.method.not.allowed", "Méthode non permise : " + method));
        }
    }

    /** Thrown by handlers for a malformed request; answered with 400. */
    static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }
}
