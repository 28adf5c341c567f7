// Stand-in for an ArangoDB server, which cannot be had on the machines this project builds on.
// It answers, over HTTP with JSON bodies, only the REST requests the ArangoDB Java driver sends
// for ArangoSystemGraphDB's object ID reservations and for creating a database: databases,
// collections and documents are kept in memory, with _key, _id and _rev, and every reply is
// worked out from the requests before it. Start it on its own with main, on the port named by
// arangodb.hosts in arangodb.properties, or from a test with the constructor.
package com.esri.kgs.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class ArangoDBStandIn {

    private static final String SYSTEM_DATABASE = "_system";

    /**
     * Documents by key, in collections by name, in databases by name.
     */
    private final Map<String, Map<String, Map<String, JSONObject>>> databases = new HashMap<>();
    /**
     * The last number handed out as a revision or a generated key.
     */
    private long lastNumber;
    private final HttpServer server;

    public ArangoDBStandIn(int port) throws IOException {
        databases.put(SYSTEM_DATABASE, new HashMap<>());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The port of the first host that arangodb.properties on the class path names.
     */
    public static int configuredPort() throws IOException {
        Properties properties = new Properties();
        try (InputStream in = ArangoDBStandIn.class.getResourceAsStream("/arangodb.properties")) {
            properties.load(in);
        }
        String host = properties.getProperty("arangodb.hosts").split(",")[0];
        return Integer.parseInt(host.substring(host.lastIndexOf(':') + 1).trim());
    }

    public static void main(String[] args) throws IOException {
        int port = configuredPort();
        new ArangoDBStandIn(port);
        System.out.println("ArangoDB stand-in listening on port " + port);
    }

    /**
     * No Authorization header is checked, unlike ArangoDB, which by default refuses requests
     * without credentials.
     */
    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                reply = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath().split("/"),
                        exchange.getRequestHeaders().getFirst("If-Match"), body);
            }
        } catch (RuntimeException e) {
            reply = error(500, 4, e.toString());
        }
        byte[] bytes = reply.body().toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A reply's HTTP status and JSON body.
     */
    private record Reply(int status, JSONObject body) {
    }

    /**
     * The reply to a request on /_db/{database}/_api/{api}/...
     */
    private Reply answer(String method, String[] path, String ifMatch, String body) {
        if (path.length < 5 || !path[1].equals("_db") || !path[3].equals("_api")) {
            return error(404, 404, "unknown path");
        }
        Map<String, Map<String, JSONObject>> collections = databases.get(path[2]);
        if (collections == null) {
            return error(404, 1228, "database not found");
        }
        String api = path[4];
        if (api.equals("database") && method.equals("POST") && path[2].equals(SYSTEM_DATABASE)) {
            String name = new JSONObject(body).getString("name");
            if (databases.containsKey(name)) {
                return error(409, 1207, "duplicate database name");
            }
            databases.put(name, new HashMap<>());
            return new Reply(201, result(201).put("result", true));
        }
        if (api.equals("collection") && method.equals("POST")) {
            String name = new JSONObject(body).getString("name");
            if (collections.containsKey(name)) {
                return error(409, 1207, "duplicate name");
            }
            collections.put(name, new HashMap<>());
            return collectionInfo(name);
        }
        if (api.equals("collection") && method.equals("GET") && path.length == 6) {
            return collections.containsKey(path[5]) ? collectionInfo(path[5]) : error(404, 1203, "collection or view not found");
        }
        if (api.equals("document") && path.length >= 6) {
            Map<String, JSONObject> documents = collections.get(path[5]);
            if (documents == null) {
                return error(404, 1203, "collection or view not found");
            }
            return answerDocument(method, path[5], documents, path.length == 7 ? path[6] : null, ifMatch, body);
        }
        return error(404, 404, "unknown path");
    }

    private Reply answerDocument(String method, String collection, Map<String, JSONObject> documents,
                                      String key, String ifMatch, String body) {
        if (method.equals("POST") && key == null) {
            JSONObject document = new JSONObject(body);
            String newKey = document.optString("_key", String.valueOf(++lastNumber));
            if (documents.containsKey(newKey)) {
                return error(409, 1210, "unique constraint violated");
            }
            return store(documents, collection, newKey, document, 202);
        }
        JSONObject stored = key == null ? null : documents.get(key);
        if (stored == null) {
            return error(404, 1202, "document not found");
        }
        if (method.equals("GET")) {
            return new Reply(200, stored);
        }
        if (method.equals("PUT")) {
            String oldRevision = stored.getString("_rev");
            if (ifMatch != null && !ifMatch.equals(oldRevision)) {
                Reply conflict = error(412, 1200, "conflict");
                conflict.body().put("_id", stored.get("_id")).put("_key", key).put("_rev", oldRevision);
                return conflict;
            }
            Reply replaced = store(documents, collection, key, new JSONObject(body), 202);
            replaced.body().put("_oldRev", oldRevision);
            return replaced;
        }
        // PATCH and DELETE end here with 405, while ArangoDB supports both on a document.
        return error(405, 405, "method not supported");
    }

    /**
     * Stores the document under the key with a new revision, and replies with its handle.
     */
    private Reply store(Map<String, JSONObject> documents, String collection, String key, JSONObject document, int code) {
        String id = collection + "/" + key;
        // Keys and revisions both come from one decimal counter, unlike ArangoDB, whose _rev
        // values are not plain numbers.
        String revision = String.valueOf(++lastNumber);
        documents.put(key, document.put("_key", key).put("_id", id).put("_rev", revision));
        return new Reply(code, new JSONObject().put("_id", id).put("_key", key).put("_rev", revision));
    }

    private static Reply collectionInfo(String name) {
        // Any type in the create body is ignored and 2 always reported, unlike ArangoDB, which
        // makes edge collections for type 3.
        return new Reply(200, result(200).put("name", name).put("type", 2).put("status", 3).put("isSystem", false));
    }

    private static JSONObject result(int code) {
        return new JSONObject().put("error", false).put("code", code);
    }

    private static Reply error(int code, int errorNum, String message) {
        return new Reply(code, new JSONObject().put("error", true).put("code", code).put("errorNum", errorNum).put("errorMessage", message));
    }
}
