/*
 * Stand-in for the customer-service chat server that the chat library (app.chat.adapter,
 * MessagingClient) talks to, at https://chat.messaging.example/api/1.0 (served here under
 * /chat.messaging.example/api/1.0). Every call carries the app's JWT (header X-DML-JWT, HS256
 * signed with the shared secret of the data's "chat" entry, its apiKey claim the SHA-256 of that
 * secret); its userId claim names the conversation. The conversations start from the data
 * ("chat.conversations", by user id, dates as minutesAgo) and live in the data in memory, so
 * /__stub/reset restores them. Attachments sent in the multipart POST are kept with their bytes
 * and served back at their dataURL / previewURL. The customer-service side posts through the
 * control path /__stub/chatAgentMessage {"userId", "text"[, "userName", "structured_content",
 * "attachment" {"contentType", "data" (base64)[, "filename"]}]} (answers the message and the chat push data
 * the server would send with it); /__stub/chatConversation {"userId"}
 * gives the conversation as stored.
 */
package fr.velbemex.compagnonpro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import fr.velbemex.compagnonpro.stubs.BackendStub.Reply;
import fr.velbemex.compagnonpro.stubs.BackendStub.Request;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static fr.velbemex.compagnonpro.stubs.BackendStub.str;

class ChatServer {

    static final String PREFIX = "chat.messaging.example";
    private static final String API = "api/1.0/";

    private final BackendState state;

    ChatServer(BackendState state) {
        this.state = state;
    }

    Reply handle(Request request, String rest) {
        synchronized (state) {
            if (rest.startsWith("files/")) {
                return file(rest.substring("files/".length()));
            }
            if (!rest.startsWith(API)) {
                return Reply.notFound(request.path);
            }
            String userId = user(request.header("X-DML-JWT"));
            if (userId == null) {
                return error(401, "Invalid token");
            }
            String endpoint = rest.substring(API.length());
            switch (request.method + " " + endpoint) {
                case "POST register":
                    return register(userId, request.bodyObject());
                case "GET messages":
                    return messages(userId, request);
                case "POST messages":
                    return post(userId, request);
                case "POST mark_messages":
                    return mark(userId, request.bodyObject());
                default:
                    return Reply.notFound(request.path);
            }
        }
    }

    /** Control path: the customer service writes to the user's conversation. */
    Reply agentMessage(JsonObject body) {
        synchronized (state) {
            String userId = str(body, "userId");
            if (userId == null || str(body, "text") == null) {
                return error(400, "userId and text are required");
            }
            JsonObject message = new JsonObject();
            message.addProperty("uuid", UUID.randomUUID().toString());
            message.addProperty("sender", "agent");
            message.addProperty("date", nextDate(conversation(userId)));
            message.addProperty("text", str(body, "text"));
            message.addProperty("userName", body.has("userName") ? str(body, "userName") : str(chat(), "agentName"));
            message.addProperty("read", false);
            if (body.has("structured_content")) {
                message.add("structured_content", body.get("structured_content").deepCopy());
            }
            message.add("attachments", agentAttachments(body));
            conversation(userId).add(message);
            // The chat push the server sends with it (FCM data), for the host to deliver.
            JsonObject appData = new JsonObject();
            appData.addProperty("t", "m");
            appData.addProperty("uuid", str(message, "uuid"));
            appData.addProperty("s", "a");
            appData.addProperty("u", str(message, "userName"));
            appData.addProperty("tr", true);
            appData.addProperty("d", message.get("date").getAsLong());
            appData.addProperty("a", message.getAsJsonArray("attachments").size() > 0);
            appData.addProperty("structured", message.has("structured_content"));
            appData.addProperty("mitanix", "1.0");
            appData.addProperty("uid", userId);
            appData.add("unreadCount", unread(userId).get("unreadCount"));
            JsonObject push = new JsonObject();
            push.addProperty("appdata", appData.toString());
            push.addProperty("alert", str(message, "text"));
            JsonObject answer = new JsonObject();
            answer.add("message", message);
            answer.add("push", push);
            return Reply.json(200, answer);
        }
    }

    /** The agent's optional "attachment" {"contentType", "data" (base64)[, "filename"]}, kept with its bytes. */
    private JsonArray agentAttachments(JsonObject body) {
        JsonArray attachments = new JsonArray();
        if (body.has("attachment")) {
            JsonObject file = body.getAsJsonObject("attachment").deepCopy();
            String uuid = UUID.randomUUID().toString();
            JsonObject files = chat().has("files") ? chat().getAsJsonObject("files") : new JsonObject();
            files.add(uuid, file);
            chat().add("files", files);
            JsonObject attachment = new JsonObject();
            attachment.addProperty("uuid", uuid);
            attachment.addProperty("contentType", str(file, "contentType"));
            attachment.addProperty("filename", file.has("filename") ? str(file, "filename") : uuid);
            attachment.addProperty("length", Base64.getDecoder().decode(str(file, "data")).length);
            attachments.add(attachment);
        }
        return attachments;
    }

    /** Control path: the user's conversation as stored, oldest first, with the read flags. */
    Reply stored(JsonObject body) {
        synchronized (state) {
            JsonObject answer = new JsonObject();
            answer.add("messages", conversation(str(body, "userId")).deepCopy());
            return Reply.json(200, answer);
        }
    }

    // ---------------------------------------------------------------- endpoints

    private Reply register(String userId, JsonObject body) {
        JsonObject registration = chat().has("registrations") ? chat().getAsJsonObject("registrations") : new JsonObject();
        registration.add(userId, body);
        chat().add("registrations", registration);
        JsonObject answer = unread(userId);
        JsonObject sourceInfo = new JsonObject();
        sourceInfo.addProperty("welcomeMessage", str(chat(), "welcomeMessage"));
        answer.add("sourceInfo", sourceInfo);
        answer.addProperty("active", true);
        return Reply.json(200, answer);
    }

    /** Newest first: dates after since and before until (0 or absent: no bound), at most limit. */
    private Reply messages(String userId, Request request) {
        long since = number(request.query.get("since"));
        long until = number(request.query.get("until"));
        long limit = request.query.containsKey("limit") ? number(request.query.get("limit")) : 20;
        List<JsonObject> inRange = new ArrayList<>();
        for (JsonElement e : conversation(userId)) {
            long date = e.getAsJsonObject().get("date").getAsLong();
            if (date > since && (until == 0 || date < until)) {
                inRange.add(e.getAsJsonObject());
            }
        }
        inRange.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
        JsonArray messages = new JsonArray();
        inRange.stream().limit(limit).forEach(m -> messages.add(shown(m)));
        JsonObject answer = unread(userId);
        answer.add("messages", messages);
        answer.addProperty("moreMessages", inRange.size() > limit);
        return Reply.json(200, answer);
    }

    /** A multipart message: the "message" JSON part, then one part per attachment's bytes. */
    private Reply post(String userId, Request request) {
        String type = request.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0 || request.bytes == null) {
            return error(400, "multipart body expected");
        }
        JsonObject sent = null;
        JsonObject files = chat().has("files") ? chat().getAsJsonObject("files") : new JsonObject();
        JsonObject parts = new JsonObject();
        for (byte[][] part : parts(request.bytes, type.substring(at + "boundary=".length()))) {
            String headers = new String(part[0], StandardCharsets.UTF_8);
            String name = attribute(headers, "name");
            if ("message".equals(name)) {
                sent = JsonParser.parseString(new String(part[1], StandardCharsets.UTF_8)).getAsJsonObject();
            } else if (name != null) {
                JsonObject file = new JsonObject();
                file.addProperty("contentType", headerValue(headers, "Content-Type"));
                file.addProperty("data", Base64.getEncoder().encodeToString(part[1]));
                parts.add(name, file);
            }
        }
        if (sent == null || str(sent, "uuid") == null) {
            return error(400, "message part with a uuid expected");
        }
        JsonArray conversation = conversation(userId);
        JsonObject message = sent.deepCopy();
        message.addProperty("sender", "user");
        message.addProperty("date", nextDate(conversation));
        message.addProperty("userName", str(registration(userId), "userName") == null ? "" : str(registration(userId), "userName"));
        JsonArray attachments = new JsonArray();
        if (sent.has("attachments")) {
            for (JsonElement e : sent.getAsJsonArray("attachments")) {
                String uuid = str(e.getAsJsonObject(), "uuid");
                JsonObject file = parts.getAsJsonObject(uuid);
                if (file == null) {
                    return error(400, "no part for attachment " + uuid);
                }
                files.add(uuid, file);
                JsonObject attachment = new JsonObject();
                attachment.addProperty("uuid", uuid);
                attachment.addProperty("contentType", str(file, "contentType"));
                attachment.addProperty("filename", uuid);
                attachment.addProperty("length", Base64.getDecoder().decode(str(file, "data")).length);
                attachments.add(attachment);
            }
        }
        message.add("attachments", attachments);
        chat().add("files", files);
        // The client's uuid identifies the message: a resend replaces it, not doubles it.
        for (int i = 0; i < conversation.size(); i++) {
            if (str(sent, "uuid").equals(str(conversation.get(i).getAsJsonObject(), "uuid"))) {
                conversation.remove(i);
                break;
            }
        }
        conversation.add(message);
        JsonObject answer = unread(userId);
        answer.addProperty("active", true);
        return Reply.json(200, answer);
    }

    private Reply mark(String userId, JsonObject body) {
        JsonArray uuids = body.has("readMessageUUIDs") ? body.getAsJsonArray("readMessageUUIDs") : new JsonArray();
        for (JsonElement e : conversation(userId)) {
            JsonObject m = e.getAsJsonObject();
            for (JsonElement uuid : uuids) {
                if (uuid.getAsString().equals(str(m, "uuid"))) {
                    m.addProperty("read", true);
                }
            }
        }
        return Reply.json(200, unread(userId));
    }

    private Reply file(String uuid) {
        JsonObject file = chat().has("files") ? chat().getAsJsonObject("files").getAsJsonObject(uuid) : null;
        if (file == null) {
            return Reply.notFound(uuid);
        }
        return new Reply(200, str(file, "contentType"), Base64.getDecoder().decode(str(file, "data")));
    }

    // ---------------------------------------------------------------- data

    private JsonObject chat() {
        return state.data().getAsJsonObject("chat");
    }

    private JsonObject registration(String userId) {
        JsonObject registrations = chat().getAsJsonObject("registrations");
        return registrations == null ? null : registrations.getAsJsonObject(userId);
    }

    /** The user's messages; stored ones get their date (epoch seconds) from minutesAgo once. */
    private JsonArray conversation(String userId) {
        JsonObject all = chat().getAsJsonObject("conversations");
        if (!all.has(userId)) {
            all.add(userId, new JsonArray());
        }
        JsonArray conversation = all.getAsJsonArray(userId);
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : conversation) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("minutesAgo")) {
                m.addProperty("date", now - 60 * m.remove("minutesAgo").getAsLong());
            }
        }
        return conversation;
    }

    /** Now, or one second after the newest message, so the order of messages is their date order. */
    private static long nextDate(JsonArray conversation) {
        long date = System.currentTimeMillis() / 1000;
        for (JsonElement e : conversation) {
            date = Math.max(date, e.getAsJsonObject().get("date").getAsLong() + 1);
        }
        return date;
    }

    /** A message as the client reads it: the read flag is the server's, the files get their URLs. */
    private JsonObject shown(JsonObject stored) {
        JsonObject m = stored.deepCopy();
        m.remove("read");
        if (!m.has("userName")) {
            m.addProperty("userName", "");
        }
        if (m.has("attachments")) {
            for (JsonElement e : m.getAsJsonArray("attachments")) {
                JsonObject a = e.getAsJsonObject();
                String url = state.baseUrl + "/" + PREFIX + "/files/" + str(a, "uuid");
                a.addProperty("dataURL", url);
                a.addProperty("previewURL", url);
            }
        }
        return m;
    }

    private JsonObject unread(String userId) {
        int count = 0;
        for (JsonElement e : conversation(userId)) {
            JsonObject m = e.getAsJsonObject();
            if (!"user".equals(str(m, "sender")) && !(m.has("read") && m.get("read").getAsBoolean())) {
                count++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("unreadCount", count);
        return answer;
    }

    // ---------------------------------------------------------------- JWT and multipart

    /** The userId claim of a token signed with the shared secret and carrying its api key; else null. */
    private String user(String jwt) {
        try {
            String[] parts = jwt.split("\\.");
            if (parts.length != 3) {
                return null;
            }
            byte[] secret = HexFormat.of().parseHex(str(chat(), "apiSecret"));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            byte[] signature = mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            if (!MessageDigest.isEqual(signature, Base64.getUrlDecoder().decode(parts[2]))) {
                return null;
            }
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            String apiKey = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(secret));
            return apiKey.equals(str(claims, "apiKey")) ? str(claims, "userId") : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Each part of a multipart body as {header bytes, content bytes}. */
    private static List<byte[][]> parts(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        List<byte[][]> parts = new ArrayList<>();
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int from = start + delimiter.length();
            if (text.startsWith("--", from)) {
                break;
            }
            int end = text.indexOf("\r\n" + delimiter, from);
            if (end < 0) {
                break;
            }
            int blank = text.indexOf("\r\n\r\n", from);
            parts.add(new byte[][] {
                    text.substring(from, blank).getBytes(StandardCharsets.ISO_8859_1),
                    text.substring(blank + 4, end).getBytes(StandardCharsets.ISO_8859_1)});
            start = end + 2;
        }
        return parts;
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            return null;
        }
        int from = at + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static String headerValue(String headers, String name) {
        for (String line : headers.split("\r\n")) {
            if (line.regionMatches(true, 0, name + ":", 0, name.length() + 1)) {
                return line.substring(name.length() + 1).trim();
            }
        }
        return null;
    }

    private static long number(String value) {
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }

    private static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        o.addProperty("localizedError", message);
        o.addProperty("status", status);
        return Reply.json(status, o);
    }
}
