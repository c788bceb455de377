// Stand-in for the logbook (Sailoxx) API server, which can't be had here: the part of
// SailogyServer under /sailoxx/ (the setting sailoxx.api.url), serving every method of
// de/lordenor/sailogy/data/api/SailoxxService.kt from the "logbook" section of seed.json and its
// accounts. It keeps in memory, until SailogyServer.reset(): a logbook user per seeded account and
// their sessions (userAuth), push tokens, uploaded cruises (JSON pages, waypoint videos), share
// secrets, comments per waypoint and highlight reports; it makes the PDF logbook from a stored
// cruise and finds highlights (seeded ones and the highlight waypoints of public cruises) near a
// position.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static server.SailogyServer.*;

/** The logbook API: {@link #handle} answers a request under /sailoxx/. */
public final class LogbookApi {
    /** The map filter's highlight categories, and those of the waypoints' highlight types. */
    static final List<String> CATEGORIES = List.of("Beacons", "Anchorage", "Harbour", "NauticalRelevantPlace", "Gastronomy", "Attraction", "Other");
    static final Map<String, String> CATEGORY_OF_TYPE = Map.of("GoodGastronomy", "Gastronomy", "BeautifulAnchorage", "Anchorage",
            "Sight", "Attraction", "Port", "Harbour", "NauticalRelevantPlace", "NauticalRelevantPlace", "Others", "Other");
    static final int PDF_LINES = 50;

    /** A reply: status, content type and body. */
    static final class Reply {
        final int status; final String type; final byte[] body;
        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    private final SailogyServer server;
    /** userId → the seeded account the logbook user belongs to. */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** userAuth → userId, from the logins. */
    private final Map<String, String> sessions = new HashMap<>();
    /** push token → {user, device, os, osVersion}. */
    private final Map<String, JsonObject> pushTokens = new HashMap<>();
    /** Stored cruises by uuid, with _owner (userId) and, once asked for, _secret. */
    private final Map<String, JsonObject> cruises = new LinkedHashMap<>();
    /** Uploads in progress by "uuid@timestamp": the pages so far merged, with _pages (their count). */
    private final Map<String, JsonObject> pending = new HashMap<>();
    private final Map<String, JsonArray> comments = new HashMap<>();
    private final List<JsonObject> highlights = new ArrayList<>();
    /** highlight id → the users who reported it. */
    private final Map<String, Set<String>> reports = new HashMap<>();
    /** "cruise uuid/waypoint uuid" → video file, and → photo (uploaded in the pages). */
    private final Map<String, byte[]> videos = new HashMap<>(), images = new HashMap<>();

    LogbookApi(SailogyServer server) {
        this.server = server;
    }

    /** Back to the seed file's state (its accounts and its "logbook" section). */
    void reset(JsonObject seed) {
        users.clear(); sessions.clear(); pushTokens.clear(); cruises.clear(); pending.clear();
        comments.clear(); highlights.clear(); reports.clear(); videos.clear(); images.clear();
        Map<String, JsonObject> accounts = new HashMap<>();
        for (JsonElement a : seed.getAsJsonArray("accounts")) accounts.put("accounts:" + a.getAsJsonObject().get("id").getAsInt(), a.getAsJsonObject());
        JsonObject logbook = seed.getAsJsonObject("logbook");
        for (JsonElement u : logbook.getAsJsonArray("users")) users.put(text(u.getAsJsonObject(), "userId"), accounts.get(text(u.getAsJsonObject(), "account")));
        for (JsonElement c : logbook.getAsJsonArray("cruises")) cruises.put(text(c.getAsJsonObject(), "uuid"), c.getAsJsonObject().deepCopy());
        for (Map.Entry<String, JsonElement> c : logbook.getAsJsonObject("comments").entrySet()) comments.put(c.getKey(), c.getValue().getAsJsonArray().deepCopy());
        for (JsonElement h : logbook.getAsJsonArray("highlights")) highlights.add(h.getAsJsonObject());
    }

    /** The push tokens registered for a logbook user. */
    public List<String> pushTokensOf(String userId) {
        synchronized (server) {
            List<String> tokens = new ArrayList<>();
            for (Map.Entry<String, JsonObject> t : pushTokens.entrySet()) if (userId.equals(text(t.getValue(), "user"))) tokens.add(t.getKey());
            return tokens;
        }
    }

    static JsonObject ok(String message, Object... pairs) {
        JsonObject o = obj(pairs);
        o.addProperty("error", false);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject error(String message) {
        return obj("error", true, "message", message);
    }

    static Http refuse(int status, String message) {
        return new Http(status, GSON.toJson(error(message)), "application/json");
    }

    static Reply json(JsonElement body) {
        return new Reply(200, "application/json", GSON.toJson(body).getBytes(UTF_8));
    }

    /** The path's {} parts, or null when it does not match the pattern. */
    static String[] match(String path, String pattern) {
        Matcher m = Pattern.compile(pattern.replace("{}", "([^/]+)")).matcher(path);
        if (!m.matches()) return null;
        String[] parts = new String[m.groupCount()];
        for (int i = 0; i < parts.length; i++) parts[i] = m.group(i + 1);
        return parts;
    }

    Reply handle(HttpExchange ex, String method, String path) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String[] p;
        if (path.equals("login")) {
            allow(method, "POST");
            return json(login(jsonBody(ex)));
        } else if (path.equals("forgot-password")) {
            allow(method, "POST");
            String email = text(jsonBody(ex), "email");
            for (JsonObject account : users.values())
                if (email != null && text(account, "email").equalsIgnoreCase(email.trim())) return json(ok("A new password was sent to " + email));
            return json(error("Unknown e-mail address"));
        } else if ((p = match(path, "cruises/{}/logbook.pdf")) != null) {
            allow(method, "GET");
            JsonObject cruise = cruises.get(p[0]);
            if (cruise == null) throw refuse(404, "Cruise not found");
            return new Reply(200, "application/pdf", pdf(logbookLines(cruise)));
        } else if ((p = match(path, "shared/{}")) != null) {
            allow(method, "GET");
            for (JsonObject cruise : cruises.values()) if (p[0].equals(text(cruise, "_secret"))) return json(ok("", "cruise", server.view(cruise, null)));
            throw refuse(404, "Cruise not found");
        } else if ((p = match(path, "images/{}/{}")) != null) {
            allow(method, "GET");
            byte[] image = images.get(p[0] + "/" + p[1]);
            if (image == null) throw refuse(404, "Image not found");
            return new Reply(200, "image/jpeg", image);
        } else if ((p = match(path, "videos/{}/{}")) != null) {
            allow(method, "GET");
            byte[] video = videos.get(p[0] + "/" + p[1]);
            if (video == null) throw refuse(404, "Video not found");
            return new Reply(200, "video/mp4", video);
        }
        String user = sessions.get(Objects.toString(ex.getRequestHeaders().getFirst("userAuth"), ""));
        if (user == null) throw refuse(401, "Not logged in to the logbook");
        if (path.equals("push-token/register") || path.equals("push-token/unregister")) {
            allow(method, "POST");
            JsonObject body = jsonBody(ex), registered;
            String token = text(body, "pushToken");
            if (token == null || token.isBlank()) return json(error("pushToken is required"));
            if (path.endsWith("/register")) {
                pushTokens.put(token, obj("user", user, "device", text(body, "device"), "os", text(body, "os"), "osVersion", text(body, "osVersion")));
                return json(ok("Push token registered"));
            }
            if ((registered = pushTokens.get(token)) == null || !user.equals(text(registered, "user"))) return json(error("Push token not registered"));
            pushTokens.remove(token);
            return json(ok("Push token unregistered"));
        } else if ((p = match(path, "waypoints/{}/comments")) != null) {
            allow(method, "GET", "POST");
            if (waypoint(p[0], user) == null) return json(error("Waypoint not found"));
            if (method.equals("GET")) return json(ok("", "comments", comments.getOrDefault(p[0], new JsonArray())));
            return json(comment(p[0], user, jsonBody(ex)));
        } else if (path.equals("cruises")) {
            allow(method, "POST");
            JsonElement page;
            try {
                page = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), UTF_8));
            } catch (JsonParseException e) {
                throw refuse(400, "A page is a JSON object");
            }
            return json(uploadPage(user, q, page));
        } else if ((p = match(path, "cruises/{}/waypoints/{}/video")) != null) {
            allow(method, "POST");
            JsonObject cruise = cruises.get(p[0]);
            if (cruise != null && !user.equals(text(cruise, "_owner"))) throw refuse(403, "The cruise belongs to another user");
            Map<String, byte[]> parts = multipart(ex);
            byte[] video = parts == null ? null : parts.get("video");
            if (video == null || video.length == 0) throw refuse(400, "A multipart part \"video\" is expected");
            videos.put(p[0] + "/" + p[1], video);
            return json(ok("Video saved", "size", video.length));
        } else if ((p = match(path, "cruises/{}/secret")) != null) {
            allow(method, "GET");
            JsonObject cruise = cruises.get(p[0]);
            if (cruise == null || !user.equals(text(cruise, "_owner"))) return json(error("Cruise not found"));
            if (!cruise.has("_secret")) cruise.addProperty("_secret", server.randomHex(8));
            return json(ok("", "secret", text(cruise, "_secret")));
        } else if (path.equals("highlights")) {
            allow(method, "GET");
            return json(nearbyHighlights(q));
        } else if ((p = match(path, "highlights/{}/report")) != null) {
            allow(method, "POST");
            for (JsonObject h : allHighlights())
                if (p[0].equals(text(h, "id"))) {
                    reports.computeIfAbsent(p[0], k -> new HashSet<>()).add(user);
                    return json(ok("Thank you, the highlight was reported"));
                }
            return json(error("Highlight not found"));
        }
        throw refuse(404, "Not found");
    }

    /** The app's credentials of a seeded account; the session is the userAuth sent, else partner-<account id>. */
    private JsonObject login(JsonObject body) {
        String username = text(body, "username"), password = text(body, "password"), userAuth = text(body, "userAuth");
        for (Map.Entry<String, JsonObject> u : users.entrySet()) {
            JsonObject account = u.getValue();
            if (username != null && text(account, "email").equalsIgnoreCase(username.trim()) && text(account, "_password").equals(password)) {
                if (userAuth == null || userAuth.isBlank()) userAuth = "partner-" + account.get("id").getAsInt();
                sessions.put(userAuth, u.getKey());
                return ok("Logged in", "userAuth", userAuth, "userId", u.getKey());
            }
        }
        return error("sailogy_sailoxx_credentials_different");
    }

    private static boolean isPrivate(JsonObject cruise) {
        return cruise.has("isPrivate") && cruise.get("isPrivate").getAsBoolean();
    }

    /** The waypoint of a cruise that the user may see (own or public), or null. */
    private JsonObject waypoint(String uuid, String user) {
        for (JsonObject cruise : cruises.values())
            if (user.equals(text(cruise, "_owner")) || !isPrivate(cruise))
                for (JsonElement w : cruise.getAsJsonArray("waypoints")) if (uuid.equals(text(w.getAsJsonObject(), "uuid"))) return w.getAsJsonObject();
        return null;
    }

    private JsonObject comment(String waypoint, String user, JsonObject body) {
        String message = text(body, "message"), author = text(body, "author"), date = text(body, "createdDateLocale");
        if (message == null || message.isBlank()) return error("The comment is empty");
        if (author == null || author.isBlank()) author = text(users.get(user), "full_name");
        if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) date = now("yyyy-MM-dd HH:mm:ss");
        comments.computeIfAbsent(waypoint, k -> new JsonArray()).add(obj("id", UUID.randomUUID().toString(), "user", user,
                "author", author, "message", message, "createdDateLocale", date));
        return ok("Comment saved");
    }

    /** Page "1" starts an upload, the next numbers follow it and "last" stores the cruise with all pages' waypoints. */
    private JsonObject uploadPage(String user, Map<String, String> q, JsonElement page) {
        String uuid = q.get("uuid"), timestamp = q.get("timestamp"), number = q.get("page");
        if (uuid == null || uuid.isBlank() || timestamp == null || !timestamp.matches("\\d{14}") || number == null || !number.matches("last|[1-9]\\d{0,4}"))
            return error("uuid, timestamp (yyyyMMddHHmmss) and page (1, 2, … or last) are required");
        if (!page.isJsonObject()) return error("A page is a JSON object");
        JsonObject stored = cruises.get(uuid), upload = pending.get(uuid + "@" + timestamp);
        if (stored != null && !user.equals(text(stored, "_owner"))) return error("The cruise belongs to another user");
        if (number.equals("1") || upload == null && number.equals("last")) {
            upload = obj("waypoints", new JsonArray(), "_pages", 0);
        } else if (upload == null || !number.equals("last") && Integer.parseInt(number) != upload.get("_pages").getAsInt() + 1) {
            return error("Page " + number + " out of order");
        }
        for (Map.Entry<String, JsonElement> field : page.getAsJsonObject().entrySet()) {
            if (!field.getKey().equals("waypoints")) {
                if (!field.getKey().startsWith("_")) upload.add(field.getKey(), field.getValue());
            } else if (field.getValue().isJsonArray()) {
                upload.getAsJsonArray("waypoints").addAll(field.getValue().getAsJsonArray());
            } else {
                return error("waypoints is a list");
            }
        }
        upload.addProperty("uuid", uuid);
        if (!number.equals("last")) {
            upload.addProperty("_pages", upload.get("_pages").getAsInt() + 1);
            pending.put(uuid + "@" + timestamp, upload);
            return ok("Page " + number + " received");
        }
        pending.remove(uuid + "@" + timestamp);
        for (JsonElement e : upload.getAsJsonArray("waypoints")) {
            JsonObject w = e.getAsJsonObject();
            if (!w.has("image")) continue;
            images.put(uuid + "/" + text(w, "uuid"), Base64.getDecoder().decode(text(w, "image")));
            w.remove("image");
            w.addProperty("imageUrl", server.origin() + "sailoxx/images/" + uuid + "/" + text(w, "uuid"));
        }
        upload.remove("_pages");
        upload.addProperty("lastUpload", timestamp);
        upload.addProperty("_owner", user);
        if (stored != null && stored.has("_secret")) upload.add("_secret", stored.get("_secret"));
        cruises.put(uuid, upload);
        return ok("Cruise saved with " + upload.getAsJsonArray("waypoints").size() + " waypoints");
    }

    /** The seeded highlights and the highlight waypoints (not private) of public cruises. */
    private List<JsonObject> allHighlights() {
        List<JsonObject> all = new ArrayList<>(highlights);
        for (JsonObject cruise : cruises.values()) {
            if (isPrivate(cruise)) continue;
            for (JsonElement e : cruise.getAsJsonArray("waypoints")) {
                JsonObject w = e.getAsJsonObject();
                String category = CATEGORY_OF_TYPE.get(Objects.toString(text(w, "highlightType"), "")), video = text(cruise, "uuid") + "/" + text(w, "uuid");
                if (category == null || !w.has("latitude") || !w.has("longitude") || w.has("locked") && w.get("locked").getAsBoolean()) continue;
                JsonObject h = obj("id", text(w, "uuid"), "title", text(w, "title"), "description", text(w, "description"), "category", category,
                        "latitude", w.get("latitude"), "longitude", w.get("longitude"), "author", text(cruise, "author"));
                if (videos.containsKey(video)) h.addProperty("videoUrl", server.origin() + "sailoxx/videos/" + video);
                all.add(h);
            }
        }
        return all;
    }

    private JsonObject nearbyHighlights(Map<String, String> q) {
        double latitude, longitude;
        int radius;
        try {
            latitude = Double.parseDouble(q.get("latitude"));
            longitude = Double.parseDouble(q.get("longitude"));
            radius = Integer.parseInt(q.getOrDefault("radius", "20000"));
        } catch (NullPointerException | NumberFormatException e) {
            return error("latitude, longitude and radius (m) are required");
        }
        String filter = q.get("categories");
        List<String> wanted = filter == null ? CATEGORIES : filter.isEmpty() ? List.of() : Arrays.asList(filter.split(","));
        if (!CATEGORIES.containsAll(wanted)) return error("Categories are " + CATEGORIES);
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject h : allHighlights()) {
            double distance = distance(latitude, longitude, h.get("latitude").getAsDouble(), h.get("longitude").getAsDouble());
            if (!wanted.contains(text(h, "category")) || distance > radius) continue;
            JsonObject found = h.deepCopy();
            found.addProperty("distance", Math.round(distance));
            found.addProperty("reports", reports.getOrDefault(text(h, "id"), Set.of()).size());
            near.add(found);
        }
        near.sort(Comparator.comparingLong(h -> h.get("distance").getAsLong()));
        JsonArray result = new JsonArray();
        near.forEach(result::add);
        return ok("", "data", obj("result", result));
    }

    /** Metres between two positions on a sphere of the earth's mean radius. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    // ---------------------------------------------------------------- the PDF logbook

    /** The logbook's text: the cruise, then each waypoint with time, title, position, status and description. */
    static List<String> logbookLines(JsonObject cruise) {
        List<String> lines = new ArrayList<>(List.of(Objects.toString(text(cruise, "title"), "Logbook"),
                "Skipper: " + Objects.toString(text(cruise, "author"), "-"),
                Objects.toString(text(cruise, "startDate"), "") + " - " + Objects.toString(text(cruise, "endDate"), ""), ""));
        for (JsonElement e : cruise.getAsJsonArray("waypoints")) {
            JsonObject w = e.getAsJsonObject();
            lines.add(Objects.toString(text(w, "date"), "") + "  " + Objects.toString(text(w, "title"), ""));
            lines.add(String.format(Locale.ROOT, "    %.5f, %.5f  %s  %s", w.has("latitude") ? w.get("latitude").getAsDouble() : 0.0,
                    w.has("longitude") ? w.get("longitude").getAsDouble() : 0.0, Objects.toString(text(w, "status"), ""),
                    w.has("distance") ? Math.round(w.get("distance").getAsDouble()) + " m" : ""));
            for (String line : Objects.toString(text(w, "description"), "").split("\n"))
                for (int i = 0; i < line.length(); i += 90) lines.add("    " + line.substring(i, Math.min(line.length(), i + 90)));
        }
        return lines;
    }

    /** A PDF (1.4, A4, Helvetica) of the lines, PDF_LINES a page; characters beyond Latin-1 become "?". */
    static byte[] pdf(List<String> lines) {
        int pages = Math.max(1, (lines.size() + PDF_LINES - 1) / PDF_LINES);
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) kids.append(4 + 2 * i).append(" 0 R ");
        List<String> objects = new ArrayList<>(List.of("<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"));
        for (int i = 0; i < pages; i++) {
            StringBuilder text = new StringBuilder("BT /F1 10 Tf 14 TL 50 800 Td\n");
            for (String line : lines.subList(i * PDF_LINES, Math.min(lines.size(), (i + 1) * PDF_LINES))) {
                StringBuilder latin = new StringBuilder();
                line.codePoints().forEach(c -> latin.append(c > 255 ? '?' : (char) c));
                text.append('(').append(latin.toString().replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
            }
            text.append("ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(ISO_8859_1);
    }
}
