/*
 * Stands for: the app server's API, path by path (the paths of com.sec.penup.model.content.** and
 * com.sec.penup.controller.request.content.**). Each route reads or changes the Store and returns
 * the "result" object of the answer; a refused request throws ApiError with the code that the
 * app's code checks for:
 *   SCOM_4001 unknown artist          SCOM_4016 unknown page, comment, fanbook, challenge ...
 *   SCOM_4002 unknown artwork (and a page asked by its id)              SCOM_4003 unknown collection
 *   SCOM_4019 reply to an unknown comment
 *   SCOM_4022 unknown guest id        SCOM_1000 missing or invalid field
 *   SCOM_6201 sign-in needed          SCOM_5005 already liked      SCOM_8072 already reposted
 *   SCOM_6301 expired token (StubServer.EXPIRED_TOKEN)
 *   SCOM_5007 too many pinned artworks                             SCOM_9003 unknown art filter
 *   SCOM_7050 the viewer blocked the artist whose profile, artwork, collections or hall of fame is asked,
 *             or the artist's artworks or the comments on the artist's artwork
 * Lists answer {"<arrayName>": [...], "totalCount": n, "paging": {"next": {"key", "value"}}}: the
 * next page is asked with the "page" query parameter, the page size with "limit".
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.server.Store.bool;
import static stubs.server.Store.num;
import static stubs.server.Store.str;

final class Routes {
    static final int DEFAULT_LIMIT = 20;

    static final class Req {
        String method;
        String path;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        String user;
        String guestId;
        String[] p = new String[0];

        String p(int i) {
            return p[i];
        }

        String q(String key) {
            String v = query.get(key);
            return v == null || v.isEmpty() ? null : v;
        }

        String field(String key) {
            return str(body, key);
        }
    }

    static final class ApiError extends RuntimeException {
        final String code;
        final int status;
        /** A result that goes with the code (most refusals have none). */
        final JsonElement result;

        ApiError(String code, int status) {
            this(code, status, null);
        }

        ApiError(String code, int status, JsonElement result) {
            super(code);
            this.code = code;
            this.status = status;
            this.result = result;
        }
    }

    interface Handler {
        JsonElement handle(Req r);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(template.replace("{}", "([^/]+)"));
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store s;

    Routes(Store store) {
        this.s = store;
        agreementsAndApp();
        artworks();
        artists();
        socials();
        collections();
        discovery();
        coloringAndLiveDrawing();
        notices();
        searches();
        push();
    }

    /** Runs the route of the method that matches the path; a literal segment wins over an id slot. */
    JsonElement dispatch(Req r) {
        boolean pathKnown = false;
        Route best = null;
        Matcher bestMatch = null;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (m.matches()) {
                pathKnown = true;
                if (route.method.equals(r.method) && (best == null || m.groupCount() < bestMatch.groupCount())) {
                    best = route;
                    bestMatch = m;
                }
            }
        }
        if (best == null) {
            throw new ApiError(pathKnown ? "SCOM_1000" : "SCOM_4016", pathKnown ? 405 : 404);
        }
        r.p = new String[bestMatch.groupCount()];
        for (int i = 0; i < bestMatch.groupCount(); i++) {
            r.p[i] = java.net.URLDecoder.decode(bestMatch.group(i + 1), java.nio.charset.StandardCharsets.UTF_8);
        }
        return best.handler.handle(r);
    }

    private void on(String method, String template, Handler h) {
        routes.add(new Route(method, template, h));
    }

    // ---- helpers ----------------------------------------------------------------------------

    static ApiError notFound() {
        return new ApiError("SCOM_4016", 404);
    }

    static ApiError badField() {
        return new ApiError("SCOM_1000", 400);
    }

    static String user(Req r) {
        if (r.user == null) {
            throw new ApiError("SCOM_6201", 401);
        }
        return r.user;
    }

    /** The signed-in artist, who must be registered. */
    String artistUser(Req r) {
        String u = user(r);
        if (s.get("artist", u) == null) {
            throw new ApiError("SCOM_4001", 404);
        }
        return u;
    }

    /** The path id "me" stands for the signed-in artist. */
    String artistId(Req r, String id) {
        if ("me".equals(id)) {
            return artistUser(r);
        }
        JsonObject a = s.get("artist", id);
        if (a == null || !s.isLive(a)) {
            throw new ApiError("SCOM_4001", 404);
        }
        return id;
    }

    JsonObject live(String kind, String id) {
        JsonObject rec = s.get(kind, id);
        if (!s.isLive(rec)) {
            throw "artwork".equals(kind) ? gone("SCOM_4002") : "story".equals(kind) ? gone("SCOM_4003") : notFound();
        }
        return rec;
    }

    /**
     * SCOM_7050: the signed-in viewer blocked the artist whose profile, artwork detail, collection list or
     * hall of fame entry is asked for (ProfileActivity then shows its blocked message with the unblock
     * button and asks for the profile without the access token; ArtworkDetailActivity opened by id goes to
     * the main screen; CollectionListFragment shows no dialog; HallOfFameActivity builds its blocked header
     * from the result that comes with the code; the profile's artworks tab and an artwork's comments list
     * (ControllerListFragment) show no dialog and no rows). Asked without a sign-in, the record is answered.
     */
    void notBlocked(Req r, String artist, JsonElement result) {
        if (r.user != null && artist != null && !r.user.equals(artist) && s.has("block", r.user, artist)) {
            throw new ApiError("SCOM_7050", 403, result);
        }
    }

    /**
     * A record that is not (or no longer) there, with the code that the app checks for it: SCOM_4002 an
     * artwork (ArtworkDetailActivity shows its load-fail dialog, PostUploadThread drops the post) and a page
     * that a notification opens (DetailNavigationCallback), SCOM_4003 a collection (CollectionActivity
     * closes), SCOM_4019 the comment of a reply (the reply toast). The app counts these codes as answered.
     */
    static ApiError gone(String code) {
        return new ApiError(code, 404);
    }

    static String required(Req r, String key) {
        String v = r.field(key);
        if (v == null || v.trim().isEmpty()) {
            throw badField();
        }
        return v;
    }

    static JsonObject result(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            o.addProperty(key, (Boolean) value);
        } else {
            o.addProperty(key, String.valueOf(value));
        }
        return o;
    }

    /** One page of a computed list, with the cursor of the next page (null key/value at the end). */
    static <T> JsonObject page(Req r, List<T> items, String arrayName, Function<T, JsonElement> view) {
        int limit = parseInt(r.q("limit"), DEFAULT_LIMIT);
        if (limit <= 0) {
            limit = DEFAULT_LIMIT;
        }
        int page = Math.max(1, parseInt(r.q("page"), 1));
        int from = Math.min(items.size(), (page - 1) * limit);
        int to = Math.min(items.size(), from + limit);
        JsonArray array = new JsonArray();
        for (T item : items.subList(from, to)) {
            array.add(view.apply(item));
        }
        JsonObject o = new JsonObject();
        o.add(arrayName, array);
        o.addProperty("totalCount", items.size());
        JsonObject next = new JsonObject();
        if (to < items.size()) {
            next.addProperty("key", "page");
            next.addProperty("value", String.valueOf(page + 1));
        } else {
            next.add("key", JsonNull.INSTANCE);
            next.add("value", JsonNull.INSTANCE);
        }
        JsonObject paging = new JsonObject();
        paging.add("next", next);
        o.add("paging", paging);
        return o;
    }

    static int parseInt(String v, int dflt) {
        try {
            return v == null ? dflt : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    JsonObject artworks(Req r, List<JsonObject> list) {
        return page(r, list, "artworkList", aw -> s.artwork(aw, r.user));
    }

    JsonObject artists(Req r, List<String> ids, String arrayName) {
        return page(r, ids, arrayName, id -> s.artistFull(id, r.user));
    }

    /** Artworks that the viewer may see: not by an artist the viewer blocked. */
    Predicate<JsonObject> visible(Req r) {
        return aw -> r.user == null || !s.has("block", r.user, str(aw, "userId"));
    }

    List<JsonObject> popular(List<JsonObject> list) {
        list.sort(Comparator.comparingInt((JsonObject aw) -> -s.countRel("fav", 2, str(aw, "id")))
                .thenComparing(aw -> -num(aw, "regDate", 0)));
        return list;
    }

    List<JsonObject> sorted(Req r, List<JsonObject> list) {
        String sort = r.q("sort");
        return sort != null && sort.toLowerCase(Locale.ROOT).startsWith("pop") ? popular(list) : list;
    }

    static List<String> ids(String raw) {
        List<String> out = new ArrayList<>();
        if (raw != null) {
            for (String id : raw.split("[^A-Za-z0-9_-]+")) {
                if (!id.isEmpty()) {
                    out.add(id);
                }
            }
        }
        return out;
    }

    /** A stored file URL for an uploaded part ({"blob": id}) or a posted URL. */
    static String fileUrl(Req r, String key) {
        JsonElement e = r.body.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject() && e.getAsJsonObject().has("blob")) {
            return "/file/" + e.getAsJsonObject().get("blob").getAsString();
        }
        return e.getAsString();
    }

    void copyFields(Req r, JsonObject rec, String... keys) {
        for (String k : keys) {
            JsonElement v = r.body.get(k);
            if (v != null && !v.isJsonNull() && !v.isJsonObject()) {
                rec.add(k, v);
            }
        }
    }

    static List<String> tagList(String raw) {
        List<String> out = new ArrayList<>();
        if (raw != null) {
            for (String t : raw.split("[,\"\\s#]+")) {
                if (!t.isEmpty() && !out.contains(t)) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    void activity(String type, String actor, String owner, String artworkId, String extraKey, String extraValue) {
        if (owner == null || owner.equals(actor)) {
            return;
        }
        JsonObject a = new JsonObject();
        a.addProperty("activityType", type);
        a.addProperty("actor", actor);
        a.addProperty("owner", owner);
        if (artworkId != null) {
            a.addProperty("artworkId", artworkId);
        }
        if (extraKey != null) {
            a.addProperty(extraKey, extraValue);
        }
        a.addProperty("regDate", s.now());
        s.put("activity", s.newId("act"), a);
    }

    JsonObject activityView(JsonObject a, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("activityId", str(a, "id"));
        o.addProperty("activityType", str(a, "activityType"));
        o.addProperty("regDate", num(a, "regDate", 0));
        o.addProperty("artistId", str(a, "actor"));
        o.addProperty("artistName", str(s.get("artist", str(a, "actor")), "userName", ""));
        JsonObject creator = s.artistSimple(str(a, "actor"), viewer);
        o.add("creator", creator);
        // The actor also stands at the top level: a FOLLOW entry carries its follower there
        // (FollowerItem reads userId and userName from the entry itself).
        for (String k : creator.keySet()) {
            o.add(k, creator.get(k));
        }
        o.addProperty("followingId", str(a, "actor"));
        String aw = str(a, "artworkId");
        if (aw != null) {
            o.addProperty("artworkId", aw);
            JsonObject rec = s.get("artwork", aw);
            if (rec != null) {
                o.add("artwork", s.artworkSimple(rec));
                o.addProperty("artworkTitle", str(rec, "title", ""));
            }
        }
        for (String k : new String[]{"comment", "commentId"}) {
            if (a.has(k)) {
                o.addProperty(k, str(a, k));
            }
        }
        return o;
    }

    /**
     * A drawing app as the server sends it: name and package AES/CBC with the app's key and a zero vector, Base64;
     * the scopes as one scopeList entry (a comma-separated string).
     */
    static JsonObject drawingApp(JsonObject client) {
        JsonObject scope = new JsonObject();
        scope.addProperty("scope", str(client, "scope", ""));
        JsonArray scopes = new JsonArray();
        scopes.add(scope);
        client.add("scopeList", scopes);
        for (String k : new String[] {"clientName", "packageName"}) {
            try {
                javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,
                        new javax.crypto.spec.SecretKeySpec("com.sec.penup.secret.key".getBytes(java.nio.charset.StandardCharsets.UTF_8), "AES"),
                        new javax.crypto.spec.IvParameterSpec(new byte[16]));
                client.addProperty(k, java.util.Base64.getEncoder().encodeToString(
                        cipher.doFinal(str(client, k, "").getBytes(java.nio.charset.StandardCharsets.UTF_8))));
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return client;
    }

    // ---- splash: version, agreements, clients ------------------------------------------------

    private void agreementsAndApp() {
        on("GET", "/status", r -> result("version", s.version));
        on("GET", "/feature", r -> {
            JsonObject o = new JsonObject();
            for (JsonObject f : s.all("feature")) {
                o.addProperty(str(f, "id"), bool(f, "enabled", true));
            }
            return o;
        });

        on("GET", "/agreement", r -> agreementAnswer(r, null));
        on("GET", "/agreement/user", r -> agreementAnswer(r, "user:" + user(r)));
        on("GET", "/agreement/user/{}", r -> {
            if (s.get("guest", r.p(0)) == null) {
                throw new ApiError("SCOM_4022", 404);
            }
            // Asked with the token of an account that has not signed up yet (the sign-in): what that
            // account must still agree to is required, whatever the phone's guest agreed to.
            boolean newAccount = r.user != null && s.get("artist", r.user) == null;
            return agreementAnswer(r, "guest:" + r.p(0), newAccount ? "user:" + r.user : "guest:" + r.p(0));
        });
        // A guest agrees: the server issues the guest id.
        on("POST", "/agreement/user", r -> {
            List<String> agreed = ids(required(r, "agreementIds"));
            for (String id : agreed) {
                if (s.get("agreement", id) == null) {
                    throw badField();
                }
            }
            String subject;
            JsonObject o = new JsonObject();
            if (r.user != null) {
                subject = "user:" + r.user;
            } else {
                String guestId = s.newId("guest");
                JsonObject g = new JsonObject();
                g.addProperty("country", r.field("country"));
                s.put("guest", guestId, g);
                subject = "guest:" + guestId;
                o.addProperty("guestId", guestId);
            }
            agree(subject, agreed, r);
            return o;
        });
        on("PUT", "/agreement/user", r -> {
            agree("user:" + user(r), ids(required(r, "agreementIds")), r);
            return new JsonObject();
        });
        on("PUT", "/agreement/user/{}", r -> {
            if (s.get("guest", r.p(0)) == null) {
                throw new ApiError("SCOM_4022", 404);
            }
            String ids = r.field("agreementIds") != null ? r.field("agreementIds") : required(r, "agreementId");
            agree("guest:" + r.p(0), ids(ids), r);
            return new JsonObject();
        });
        on("POST", "/artist/me/agree", r -> {
            agree("user:" + artistUser(r), ids(required(r, "agreementIds")), r);
            return new JsonObject();
        });

        // The drawing-app list (the app's AppItem) carries names and packages encrypted, and its scopes as one entry.
        on("GET", "/app", r -> page(r, s.all("client"), "clientList",
                c -> "drawing".equals(r.q("type")) ? drawingApp(s.client(c)) : s.client(c)));
        on("GET", "/app/approved", r -> page(r,
                filter(s.all("client"), c -> s.has("approved", user(r), str(c, "id"))), "clientList", s::client));
        on("DELETE", "/app/{}/approved", r -> {
            live("client", r.p(0));
            s.set(false, "approved", user(r), r.p(0));
            return new JsonObject();
        });
        on("GET", "/app/{}/artwork", r -> {
            live("client", r.p(0));
            return artworks(r, s.artworksWhere(visible(r).and(aw -> r.p(0).equals(str(aw, "clientId")))));
        });
        on("GET", "/app/{}/artwork/popular", r -> {
            live("client", r.p(0));
            return artworks(r, popular(s.artworksWhere(visible(r).and(aw -> r.p(0).equals(str(aw, "clientId"))))));
        });
        // Brushes that the server offers for download (array name as its list controller reads it).
        on("GET", "/brush/admin", r -> {
            String group = r.q("brushGroup");
            return page(r, filter(s.all("brush"), b -> group == null || group.equals(str(b, "brushGroup"))), "adminBelveNia", b -> {
                JsonObject o = new JsonObject();
                o.addProperty("brushId", str(b, "id"));
                o.addProperty("brushGroup", str(b, "brushGroup", ""));
                o.addProperty("brushClientCode", str(b, "brushClientCode", ""));
                o.addProperty("isDualBrush", bool(b, "isDualBrush", false));
                o.addProperty("fileUrl", s.abs(str(b, "fileUrl", "/file/" + str(b, "id"))));
                o.addProperty("brushZipFileUrl", s.abs(str(b, "brushZipFileUrl", "/file/" + str(b, "id") + ".zip")));
                return o;
            });
        });
        on("GET", "/brush/info/release", r -> {
            long latest = 0;
            for (JsonObject b : s.all("brush")) {
                latest = Math.max(latest, num(b, "releaseDate", 0));
            }
            return result("releaseDate", latest);
        });
        on("GET", "/popup/current", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : s.all("popup")) {
                a.add(s.popup(p));
            }
            return result("popupCurrentList", a);
        });
        // Test-only: a notice popup that the operator puts up (its record, the fields Store.popup reads), and takes
        // down again (a test's undo).
        on("POST", "/stub/popup", r -> {
            JsonObject p = r.body.deepCopy();
            s.put("popup", required(r, "id"), p);
            return s.popup(p);
        });
        on("DELETE", "/stub/popup/{}", r -> {
            s.table("popup").remove(r.p(0));
            return new JsonObject();
        });
        on("POST", "/feedback", r -> {
            JsonObject f = new JsonObject();
            f.addProperty("userId", r.user);
            f.addProperty("comment", required(r, "comment"));
            f.addProperty("regDate", s.now());
            s.put("feedback", s.newId("fb"), f);
            return new JsonObject();
        });
        on("POST", "/collect", r -> {
            JsonObject c = r.body.deepCopy();
            c.addProperty("regDate", s.now());
            s.put("collect", s.newId("col"), c);
            return new JsonObject();
        });
        // CollectController.requestCollect sends the activity as the query (ci, ui, ua, ti, arg).
        on("GET", "/collect", r -> {
            JsonObject c = new JsonObject();
            r.query.forEach(c::addProperty);
            c.addProperty("regDate", s.now());
            s.put("collect", s.newId("col"), c);
            return new JsonObject();
        });
        on("POST", "/click/{}/{}", r -> click(r));
        on("PUT", "/click/{}/{}", r -> click(r));
        on("GET", "/click/{}/{}", r -> click(r));
        on("GET", "/dalmevia", r -> page(r, s.all("filter"), "filterList", f -> {
            JsonObject o = new JsonObject();
            o.addProperty("filterId", str(f, "id"));
            o.addProperty("filterTitle", str(f, "filterTitle", ""));
            o.addProperty("filterUrl", s.abs(str(f, "filterUrl", "/file/" + str(f, "id"))));
            return o;
        }));
        // Applies an art filter to an uploaded image: the result is kept as a new file.
        on("POST", "/dalmevia/{}", r -> {
            if (s.get("filter", r.p(0)) == null) {
                throw new ApiError("SCOM_9003", 404);
            }
            String src = fileUrl(r, "file");
            if (src == null) {
                throw badField();
            }
            // No filter is run on the picture here. Both the content and preview URLs are the
            // uploaded source's own URL (through s.abs), under a fresh "dv" content id. An
            // art-filter call on the app server answers the image with the chosen filter applied,
            // so here a test gets its own upload back unchanged.
            JsonObject o = new JsonObject();
            o.addProperty("contentId", s.newId("dv"));
            o.addProperty("contentUrl", s.abs(src));
            o.addProperty("previewUrl", s.abs(src));
            return o;
        });
    }

    private JsonObject click(Req r) {
        String id = r.p(1);
        for (String kind : new String[]{"artwork", "coloringPage", "livePage", "contest"}) {
            JsonObject rec = s.get(kind, id);
            if (rec != null) {
                rec.addProperty("clickCount", num(rec, "clickCount", 0) + 1);
                return result("clickCount", num(rec, "clickCount", 0));
            }
        }
        throw notFound();
    }

    private void agree(String subject, List<String> agreed, Req r) {
        for (String id : agreed) {
            if (s.get("agreement", id) == null) {
                throw badField();
            }
            s.set(true, "agree", subject, id);
        }
        if (r.body.has("isNotMinor")) {
            s.set(bool(r.body, "isNotMinor", false), "notMinor", subject);
        }
    }

    /**
     * The agreements of the country that the subject has not agreed to yet (all of them without a
     * subject), in both lists: the app's start and home screens show onboarding or the agreement
     * popup while "agreementList" is not empty; and the minor flags.
     */
    private JsonObject agreementAnswer(Req r, String subject) {
        return agreementAnswer(r, subject, subject);
    }

    /** As above, with the required list for the subject that must agree (requiredOf). */
    private JsonObject agreementAnswer(Req r, String subject, String requiredOf) {
        String country = r.q("country");
        JsonArray all = new JsonArray();
        JsonArray required = new JsonArray();
        for (JsonObject a : s.all("agreement")) {
            String c = str(a, "country");
            if (c != null && country != null && !c.equalsIgnoreCase(country)) {
                continue;
            }
            if (subject == null || !s.has("agree", subject, str(a, "id"))) {
                all.add(s.agreement(a));
            }
            if (requiredOf == null || !s.has("agree", requiredOf, str(a, "id"))) {
                required.add(s.agreement(a));
            }
        }
        JsonObject o = new JsonObject();
        o.add("agreementList", all);
        o.add("requiredAgreementList", required);
        o.addProperty("minorAge", s.minorAge);
        if (subject != null && subject.startsWith("user:")) {
            o.addProperty("userIsNotMinor", s.has("notMinor", subject));
        }
        if (subject != null && subject.startsWith("guest:")) {
            JsonObject g = new JsonObject();
            g.addProperty("isNotMinor", s.has("notMinor", subject));
            g.addProperty("guestId", subject.substring("guest:".length()));
            o.add("guestInfo", g);
        }
        return o;
    }

    // ---- artworks -----------------------------------------------------------------------------

    private void artworks() {
        on("GET", "/artwork", r -> artworks(r, sorted(r, s.artworksWhere(visible(r).and(aw -> !bool(aw, "isRepost", false))))));
        // The popular list wraps each artwork as {"artwork": {...}} (its controllers read it so).
        on("GET", "/popular/artwork", r -> page(r, popular(s.artworksWhere(visible(r).and(aw -> !bool(aw, "isRepost", false)))),
                "artworkList", aw -> result("artwork", s.artwork(aw, r.user))));
        on("POST", "/artwork", r -> postArtwork(r));
        on("DELETE", "/artwork", r -> {
            String u = user(r);
            List<String> ids = ids(r.q("ids"));
            if (ids.isEmpty()) {
                throw badField();
            }
            for (String id : ids) {
                JsonObject aw = live("artwork", id);
                if (!u.equals(str(aw, "userId"))) {
                    throw notFound();
                }
            }
            for (String id : ids) {
                s.get("artwork", id).addProperty("deleted", true);
            }
            return new JsonObject();
        });
        on("GET", "/artwork/{}", r -> {
            JsonObject aw = live("artwork", r.p(0));
            notBlocked(r, str(aw, "userId"), null);
            // view=N is the app's refresh of an artwork it shows (ArtworkController.requestDetail): no view.
            if (!"N".equals(r.q("view"))) {
                aw.addProperty("clickCount", num(aw, "clickCount", 0) + 1);
            }
            return s.artwork(aw, r.user);
        });
        on("PUT", "/artwork/{}", r -> {
            JsonObject aw = ownArtwork(r);
            copyFields(r, aw, "title", "description", "categoryId", "isCommentable", "isDownloadable", "isSearchable", "isRemixable", "challengeId");
            if (r.body.has("tagName")) {
                JsonArray tags = new JsonArray();
                tagList(r.field("tagName")).forEach(tags::add);
                aw.add("tags", tags);
            }
            if (r.body.has("storyId")) {
                moveToStory(aw, r.field("storyId"));
            }
            return s.artwork(aw, r.user);
        });
        on("DELETE", "/artwork/{}", r -> {
            ownArtwork(r).addProperty("deleted", true);
            return new JsonObject();
        });
        on("POST", "/artwork/{}/pin", r -> {
            JsonObject aw = ownArtwork(r);
            long pinned = s.artworksWhere(a -> r.user.equals(str(a, "userId")) && bool(a, "pinned", false)).size();
            if (!bool(aw, "pinned", false) && pinned >= 2) {
                throw new ApiError("SCOM_5007", 400);
            }
            aw.addProperty("pinned", true);
            return new JsonObject();
        });
        on("DELETE", "/artwork/{}/pin", r -> {
            ownArtwork(r).addProperty("pinned", false);
            return new JsonObject();
        });
        on("GET", "/artwork/{}/repost", r -> {
            live("artwork", r.p(0));
            List<String> who = new ArrayList<>();
            for (JsonObject a : s.artworksWhere(a -> bool(a, "isRepost", false) && r.p(0).equals(str(a, "origArtworkId")))) {
                who.add(str(a, "userId"));
            }
            return artists(r, who, "artistList");
        });
        // The app reposts to the original's path (PenUpAccountManager.repostArtwork, REPOST_ARTWORK_URL) with
        // the collection to put the repost in ({"storyId"}, RepostArtworkItem).
        Handler reposting = r -> {
            String u = artistUser(r);
            JsonObject orig = live("artwork", r.p(0));
            if (bool(orig, "isRepost", false)) {
                orig = live("artwork", str(orig, "origArtworkId"));
            }
            String origId = str(orig, "id");
            if (!s.artworksWhere(a -> bool(a, "isRepost", false) && origId.equals(str(a, "origArtworkId")) && u.equals(str(a, "userId"))).isEmpty()) {
                throw new ApiError("SCOM_8072", 400);
            }
            String storyId = r.field("storyId");
            if (storyId != null && (!s.isLive(s.get("story", storyId)) || !u.equals(str(s.get("story", storyId), "userId")))) {
                throw notFound();
            }
            JsonObject repost = new JsonObject();
            repost.addProperty("userId", u);
            repost.addProperty("isRepost", true);
            repost.addProperty("origArtworkId", origId);
            repost.addProperty("regDate", s.now());
            String id = s.newId("aw");
            s.put("artwork", id, repost);
            if (storyId != null) {
                moveToStory(repost, storyId);
            }
            activity("REPOST", u, str(orig, "userId"), origId, null, null);
            return s.artwork(repost, u);
        };
        on("POST", "/artwork/{}/repost", reposting);
        on("POST", "/artwork/{}", reposting);
        likeRoutes("/artwork/{}/favorite", "artwork", "artwork");
        flagRoute("/artwork/{}/flag", "artwork", "artwork");
        commentRoutes("/artwork/{}/comment", "artwork", "artwork");

        Handler uploadSession = r -> {
            user(r);
            String id = s.newId("vid");
            JsonObject v = new JsonObject();
            v.addProperty("status", "WAITING");
            s.put("video", id, v);
            JsonObject o = new JsonObject();
            o.addProperty("uploadId", id);
            o.addProperty("videoId", id);
            o.addProperty("uploadUrl", s.base + "/artwork/video/upload/" + id);
            return o;
        };
        on("POST", "/artwork/video/upload-url", uploadSession);
        on("GET", "/artwork/video/upload-url", uploadSession);
        on("PUT", "/artwork/video/upload/{}", r -> {
            JsonObject v = live("video", r.p(0));
            v.addProperty("status", "UPLOADED");
            return new JsonObject();
        });
        on("POST", "/artwork/video/upload/{}/complete", r -> {
            JsonObject v = live("video", r.p(0));
            v.addProperty("status", "READY");
            JsonObject o = new JsonObject();
            o.addProperty("status", "READY");
            o.addProperty("playbackUrl", s.base + "/file/" + r.p(0));
            return o;
        });
        on("GET", "/category", r -> page(r, s.all("category"), "categoryList", s::category));
        on("GET", "/category/{}/artwork", r -> {
            live("category", r.p(0));
            return artworks(r, sorted(r, s.artworksWhere(visible(r).and(aw -> r.p(0).equals(str(aw, "categoryId"))))));
        });
        on("GET", "/category/{}/artwork/popular", r -> {
            live("category", r.p(0));
            return artworks(r, popular(s.artworksWhere(visible(r).and(aw -> r.p(0).equals(str(aw, "categoryId"))))));
        });
    }

    private JsonObject ownArtwork(Req r) {
        String u = user(r);
        JsonObject aw = live("artwork", r.p(0));
        if (!u.equals(str(aw, "userId"))) {
            throw notFound();
        }
        return aw;
    }

    /** Posts an artwork: the image comes as the "file" part (or a "fileUrl"), the metadata as JSON. */
    private JsonObject postArtwork(Req r) {
        String u = artistUser(r);
        String file = fileUrl(r, "file");
        if (file == null) {
            file = fileUrl(r, "fileUrl");
        }
        if (file == null) {
            throw badField();
        }
        JsonObject aw = new JsonObject();
        aw.addProperty("userId", u);
        aw.addProperty("fileUrl", file);
        String thumb = fileUrl(r, "thumbnail");
        if (thumb != null) {
            aw.addProperty("thumbnailUrl", thumb);
        }
        copyFields(r, aw, "title", "description", "categoryId", "challengeId", "pageId", "lvdrPageId", "remixPageId",
                "artworkType", "imageRatio", "orientation", "isCommentable", "isDownloadable", "isSearchable",
                "isMultiPosting", "isRemixable", "isByInApp", "filterId", "clientId", "mediaType", "videoUploadId");
        if (aw.has("challengeId")) {
            live("challenge", str(aw, "challengeId"));
        }
        if (aw.has("pageId")) {
            live("coloringPage", str(aw, "pageId"));
        }
        if (aw.has("lvdrPageId")) {
            live("livePage", str(aw, "lvdrPageId"));
        }
        JsonArray tags = new JsonArray();
        tagList(r.field("tagName")).forEach(tags::add);
        aw.add("tags", tags);
        aw.addProperty("regDate", s.now());
        String id = s.newId("aw");
        s.put("artwork", id, aw);
        if (r.field("storyId") != null) {
            moveToStory(aw, r.field("storyId"));
        }
        for (String follower : s.relOf("follow", 2, u, 1)) {
            activity("POST", u, follower, id, null, null);
        }
        return s.artwork(aw, u);
    }

    private void moveToStory(JsonObject aw, String storyId) {
        for (JsonObject st : s.all("story")) {
            JsonArray ids = st.getAsJsonArray("artworks");
            if (ids != null) {
                ids.remove(new com.google.gson.JsonPrimitive(str(aw, "id")));
            }
        }
        if (storyId == null || storyId.isEmpty()) {
            aw.remove("storyId");
            return;
        }
        JsonObject st = s.get("story", storyId);
        if (!s.isLive(st) || !str(aw, "userId").equals(str(st, "userId"))) {
            throw notFound();
        }
        aw.addProperty("storyId", storyId);
        storyIds(st).add(str(aw, "id"));
    }

    static JsonArray storyIds(JsonObject st) {
        JsonArray ids = st.getAsJsonArray("artworks");
        if (ids == null) {
            ids = new JsonArray();
            st.add("artworks", ids);
        }
        return ids;
    }

    /** The owner of a liked/commented/flagged record of a kind. */
    private String ownerOf(String kind, JsonObject rec) {
        if ("artwork".equals(kind) && bool(rec, "isRepost", false)) {
            return str(s.get("artwork", str(rec, "origArtworkId")), "userId");
        }
        return str(rec, "artwork".equals(kind) ? "userId" : "creatorId");
    }

    private void likeRoutes(String template, String table, String kind) {
        on("POST", template, r -> {
            String u = artistUser(r);
            String k = likedKind(kind, r);
            JsonObject rec = live(k.equals(kind) ? table : k, r.p(0));
            String id = "artwork".equals(kind) && bool(rec, "isRepost", false) ? str(rec, "origArtworkId") : r.p(0);
            if (!s.set(true, "fav", k, id, u)) {
                throw new ApiError("SCOM_5005", 400);
            }
            String owner = "comment".equals(k) || "reply".equals(k) || "fanbook".equals(k) ? str(rec, "userId") : ownerOf(k, rec);
            // A liked comment, reply or fanbook note comes with its text (the app reads it as a comment).
            String text = "comment".equals(k) || "fanbook".equals(k) ? str(rec, "comment") : "reply".equals(k) ? str(rec, "reply") : null;
            activity("artwork".equals(k) ? "FAVORITE" : "comment".equals(k) ? "COMMENTFAVORITE" : "reply".equals(k) ? "REPLYFAVORITE" : "fanbook".equals(k) ? "FANBOOKFAVORITE" : "FAVORITE",
                    u, owner, "artwork".equals(kind) ? id : null, text == null ? null : "comment", text);
            return result("favoriteCount", s.countRel("fav", 2, id));
        });
        on("DELETE", template, r -> {
            String u = user(r);
            String k = likedKind(kind, r);
            JsonObject rec = live(k.equals(kind) ? table : k, r.p(0));
            String id = "artwork".equals(kind) && bool(rec, "isRepost", false) ? str(rec, "origArtworkId") : r.p(0);
            s.set(false, "fav", k, id, u);
            return result("favoriteCount", s.countRel("fav", 2, id));
        });
        if (!"comment".equals(kind) && !"reply".equals(kind)) {
            on("GET", template, r -> {
                live(table, r.p(0));
                List<String> who = s.relOf("fav", 2, r.p(0), 3);
                return artists(r, who, "artistList");
            });
        }
    }

    /** The app likes a fanbook entry through the comment path too (CommentActionController.updateFavorite): the id names the entry. */
    private String likedKind(String kind, Req r) {
        return "comment".equals(kind) && s.get("comment", r.p(0)) == null && s.get("fanbook", r.p(0)) != null ? "fanbook" : kind;
    }

    private void flagRoute(String template, String table, String kind) {
        on("POST", template, r -> {
            String u = user(r);
            live(table, r.p(0));
            s.set(true, "flag", kind, r.p(0), u);
            JsonObject f = new JsonObject();
            f.addProperty("kind", kind);
            f.addProperty("targetId", r.p(0));
            f.addProperty("userId", u);
            f.addProperty("reason", r.field("reason"));
            f.addProperty("regDate", s.now());
            s.put("report", s.newId("rp"), f);
            return new JsonObject();
        });
        // Withdraws the viewer's report (what a test undoes; the record of the report stays).
        on("DELETE", template, r -> {
            String u = user(r);
            live(table, r.p(0));
            s.set(false, "flag", kind, r.p(0), u);
            return new JsonObject();
        });
    }

    /** Lists and posts comments on a record of a kind (artwork, coloring, livedrawing, contest). */
    private void commentRoutes(String template, String table, String kind) {
        on("GET", template, r -> {
            JsonObject rec = live(table, r.p(0));
            if ("artwork".equals(kind)) {
                notBlocked(r, ownerOf(kind, rec), null);
            }
            List<JsonObject> list = filter(s.commentsOn(kind, r.p(0)), c -> r.user == null || !s.has("block", r.user, str(c, "userId")));
            return page(r, list, "commentList", c -> s.comment(c, r.user));
        });
        on("POST", template, r -> {
            String u = artistUser(r);
            JsonObject rec = live(table, r.p(0));
            if ("artwork".equals(kind) && !bool(rec, "isCommentable", true)) {
                throw badField();
            }
            String text = r.field("comment");
            // A drawing comment (DrawingRequest) sends its picture as the "drawing" part.
            String image = fileUrl(r, "file") != null ? fileUrl(r, "file") : fileUrl(r, "drawing");
            if ((text == null || text.trim().isEmpty()) && image == null) {
                throw badField();
            }
            JsonObject c = new JsonObject();
            c.addProperty("kind", kind);
            c.addProperty("targetId", r.p(0));
            c.addProperty("userId", u);
            c.addProperty("comment", text == null ? "" : text);
            if (image != null) {
                c.addProperty("commentImageUrl", image);
            }
            c.addProperty("regDate", s.now());
            String id = s.newId("cm");
            s.put("comment", id, c);
            activity("artwork".equals(kind) ? "COMMENT" : "OTHERCOMMENT", u, ownerOf(kind, rec),
                    "artwork".equals(kind) ? r.p(0) : null, "comment", c.get("comment").getAsString());
            return s.comment(c, u);
        });
    }

    // ---- artists ------------------------------------------------------------------------------

    private void artists() {
        // Sign-up: the signed-in account becomes an artist.
        on("POST", "/artist", r -> {
            String u = user(r);
            if (s.get("artist", u) != null) {
                return s.artistFull(u, u);
            }
            String name = required(r, "userName");
            if (nameTaken(name, u)) {
                // The app reads SCOM_0001 as "name taken" and offers the suggested names.
                JsonArray names = new JsonArray();
                for (int i = 1; names.size() < 3; i++) {
                    if (!nameTaken(name + i, u)) {
                        names.add(name + i);
                    }
                }
                throw new ApiError("SCOM_0001", 200, result("suggestedUsernames", names));
            }
            JsonObject a = new JsonObject();
            a.addProperty("userName", name);
            copyFields(r, a, "email", "description", "birthday", "homepageUrl", "facebookUrl", "twitterUrl");
            a.addProperty("regDate", s.now());
            s.put("artist", u, a);
            return s.artistFull(u, u);
        });
        on("GET", "/artist/signup-status", r -> {
            String u = user(r);
            return result("isSignedUp", s.get("artist", u) != null);
        });
        on("POST", "/artist/migrate/social-account", r -> {
            artistUser(r);
            return new JsonObject();
        });
        on("GET", "/artist/me", r -> {
            String u = user(r);
            if (s.get("artist", u) == null) {
                // Not signed up yet: the app reads this code on its own-profile path.
                throw new ApiError("SCOM_1401", 200);
            }
            return s.artistFull(u, u);
        });
        on("PUT", "/artist/me", r -> editProfile(r));
        on("POST", "/artist/me", r -> editProfile(r));
        on("PUT", "/artist/me/changeemail", r -> {
            JsonObject a = s.get("artist", artistUser(r));
            a.addProperty("email", required(r, "email"));
            return new JsonObject();
        });
        on("POST", "/artist/me/changeemail", r -> {
            JsonObject a = s.get("artist", artistUser(r));
            a.addProperty("email", required(r, "email"));
            return new JsonObject();
        });
        on("GET", "/artist/me/coloring", r -> userColoring(r, artistUser(r)));
        on("GET", "/artist/{}", r -> {
            String id = artistId(r, r.p(0));
            notBlocked(r, id, null);
            return s.artistFull(id, r.user);
        });
        on("PUT", "/artist/{}", r -> {
            if (!artistId(r, r.p(0)).equals(user(r))) {
                throw new ApiError("SCOM_4001", 404);
            }
            return editProfile(r);
        });
        // Removes the account (privacy: remove account).
        on("DELETE", "/artist/{}", r -> {
            String u = artistUser(r);
            if (!u.equals(artistId(r, r.p(0)))) {
                throw new ApiError("SCOM_4001", 404);
            }
            s.get("artist", u).addProperty("deleted", true);
            for (JsonObject aw : s.originals(u)) {
                aw.addProperty("deleted", true);
            }
            s.rel.removeIf(x -> x.startsWith("follow|" + u + "|") || x.endsWith("|" + u));
            return new JsonObject();
        });
        on("GET", "/artist/{}/count", r -> s.counts(artistId(r, r.p(0)), new JsonObject()));
        on("GET", "/artist/{}/artwork", r -> {
            String id = artistId(r, r.p(0));
            notBlocked(r, id, null);
            List<JsonObject> list = s.artworksWhere(aw -> id.equals(str(aw, "userId")));
            list.sort(Comparator.comparing((JsonObject aw) -> !bool(aw, "pinned", false)));
            return artworks(r, list);
        });
        on("GET", "/artist/{}/artwork/mytop", r -> {
            String id = artistId(r, r.p(0));
            return artworks(r, popular(s.originals(id)));
        });
        on("GET", "/artist/{}/coloring", r -> userColoring(r, artistId(r, r.p(0))));
        on("GET", "/artist/{}/contest", r -> {
            String id = artistId(r, r.p(0));
            return page(r, filter(s.all("contest"), c -> !s.artworksWhere(aw -> id.equals(str(aw, "userId")) && str(c, "id").equals(str(aw, "contestId"))).isEmpty()),
                    "contestResponseList", c -> s.contest(c, r.user));
        });
        on("GET", "/artist/{}/favorite", r -> {
            String id = artistId(r, r.p(0));
            List<JsonObject> list = new ArrayList<>();
            for (String aw : s.relOf("fav", 3, id, 2)) {
                JsonObject rec = s.get("artwork", aw);
                if (s.isLive(rec) && s.has("fav", "artwork", aw, id)) {
                    list.add(rec);
                }
            }
            return artworks(r, list);
        });
        on("GET", "/artist/{}/favorite/coloring", r -> favoritePages(r, "coloring", "coloringPage"));
        on("GET", "/artist/{}/favorite/beltevan", r -> favoritePages(r, "livedrawing", "livePage"));
        on("GET", "/artist/{}/feed", r -> {
            String id = artistId(r, r.p(0));
            Set<String> followed = new LinkedHashSet<>(s.relOf("follow", 1, id, 2));
            followed.add(id);
            return artworks(r, s.artworksWhere(visible(r).and(aw -> followed.contains(str(aw, "userId")))));
        });
        on("GET", "/artist/{}/follower", r -> artists(r, s.relOf("follow", 2, artistId(r, r.p(0)), 1), "artistList"));
        on("GET", "/artist/{}/following", r -> {
            String id = artistId(r, r.p(0));
            List<String> who = s.relOf("follow", 1, id, 2);
            String q = r.q("q");
            if (q != null) {
                who = filter(who, w -> str(s.get("artist", w), "userName", "").toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT)));
            }
            // Followed artists, then (unless filter=artist) followed tags: each entry is the artist's
            // own fields plus {"type": "ARTIST", "artist": {...}}, or {"type": "TAG", "tag": {...}}.
            List<String[]> entries = new ArrayList<>();
            for (String w : who) {
                entries.add(new String[]{"ARTIST", w});
            }
            if (!"artist".equalsIgnoreCase(String.valueOf(r.q("filter")))) {
                for (String t : s.relOf("tagfollow", 1, id, 2)) {
                    entries.add(new String[]{"TAG", t});
                }
            }
            return page(r, entries, "followingList", e -> {
                if ("TAG".equals(e[0])) {
                    JsonObject o = result("type", "TAG");
                    o.add("tag", s.tag(e[1], r.user));
                    return o;
                }
                JsonObject o = s.artistFull(e[1], r.user);
                o.addProperty("type", "ARTIST");
                o.add("artist", s.artistFull(e[1], r.user));
                o.addProperty("followingId", e[1]);
                o.addProperty("activityType", "FOLLOW");
                o.addProperty("regDate", 0);
                return o;
            });
        });
        on("POST", "/artist/{}/follow", r -> {
            String u = artistUser(r);
            String id = artistId(r, r.p(0));
            if (u.equals(id)) {
                throw badField();
            }
            if (s.set(true, "follow", u, id)) {
                activity("FOLLOW", u, id, null, null, null);
            }
            return result("followerCount", s.countRel("follow", 2, id));
        });
        on("DELETE", "/artist/{}/follow", r -> {
            String u = user(r);
            String id = artistId(r, r.p(0));
            s.set(false, "follow", u, id);
            return result("followerCount", s.countRel("follow", 2, id));
        });
        on("POST", "/artist/follow", r -> followAll(r, true));
        on("POST", "/artist/unfollow", r -> followAll(r, false));
        on("POST", "/artist/{}/flag", r -> {
            String u = user(r);
            String id = artistId(r, r.p(0));
            s.set(true, "block", u, id);
            s.set(false, "follow", u, id);
            return new JsonObject();
        });
        on("DELETE", "/artist/{}/flag", r -> {
            s.set(false, "block", user(r), artistId(r, r.p(0)));
            return new JsonObject();
        });
        on("GET", "/artist/{}/flag", r -> artists(r, s.relOf("block", 1, artistId(r, r.p(0)), 2), "artistList"));
        on("POST", "/artist/{}/profile/flag", r -> {
            String u = user(r);
            String id = artistId(r, r.p(0));
            s.set(true, "flag", "profile", id, u);
            JsonObject f = new JsonObject();
            f.addProperty("kind", "profile");
            f.addProperty("targetId", id);
            f.addProperty("userId", u);
            f.addProperty("reason", r.field("reason"));
            s.put("report", s.newId("rp"), f);
            return new JsonObject();
        });
        on("GET", "/artist/{}/activity", r -> {
            String id = artistId(r, r.p(0));
            List<JsonObject> list = activitiesOf(id);
            JsonObject o = page(r, list, "recentActivityList", a -> activityView(a, r.user));
            // When the artist last reset the list (POST .../activity/reset): the rows after it are new.
            o.addProperty("lastActivityCheckTime", num(s.get("artist", id), "activitySeen", 0));
            return o;
        });
        on("GET", "/artist/{}/activity/recentcount", r -> {
            String id = artistId(r, r.p(0));
            JsonObject a = s.get("artist", id);
            long seen = num(a, "activitySeen", 0);
            int n = 0;
            for (JsonObject act : activitiesOf(id)) {
                if (num(act, "regDate", 0) > seen) {
                    n++;
                }
            }
            JsonObject o = result("recentactivityCount", n);
            o.addProperty("lastActivityCheckTime", seen);
            return o;
        });
        on("POST", "/artist/{}/activity/reset", r -> resetActivity(r));
        on("PUT", "/artist/{}/activity/reset", r -> resetActivity(r));
        on("GET", "/artist/{}/story", r -> {
            String id = artistId(r, r.p(0));
            notBlocked(r, id, null);
            List<JsonObject> list = filter(s.all("story"), st -> id.equals(str(st, "userId")));
            list.sort(Comparator.comparingLong(st -> num(st, "storyOrder", 0)));
            return page(r, list, "storyList", st -> s.story(st, r.user));
        });
        on("PUT", "/artist/{}/story/order", r -> {
            String u = artistUser(r);
            JsonElement list = r.body.get("storyList");
            if (list == null || !list.isJsonArray()) {
                throw badField();
            }
            int order = 0;
            for (JsonElement e : list.getAsJsonArray()) {
                String id = e.isJsonObject() ? str(e.getAsJsonObject(), "storyId") : e.getAsString();
                JsonObject st = live("story", id);
                if (!u.equals(str(st, "userId"))) {
                    throw notFound();
                }
                st.addProperty("storyOrder", order++);
            }
            return new JsonObject();
        });
        on("GET", "/artist/{}/fanbook", r -> {
            String id = artistId(r, r.p(0));
            return page(r, filter(s.all("fanbook"), f -> s.isLive(f) && id.equals(str(f, "ownerId"))), "activityList", f -> s.fanbook(f, r.user));
        });
        on("POST", "/artist/{}/fanbook", r -> {
            String u = artistUser(r);
            String id = artistId(r, r.p(0));
            JsonObject f = new JsonObject();
            f.addProperty("ownerId", id);
            f.addProperty("userId", u);
            f.addProperty("comment", required(r, "comment"));
            f.addProperty("regDate", s.now());
            s.put("fanbook", s.newId("fan"), f);
            activity("FANBOOK", u, id, null, "comment", r.field("comment"));
            return s.fanbook(f, u);
        });
        on("PUT", "/fanbook/{}", r -> {
            JsonObject f = ownFanbook(r, false);
            f.addProperty("comment", required(r, "comment"));
            return s.fanbook(f, r.user);
        });
        on("DELETE", "/fanbook/{}", r -> {
            ownFanbook(r, true).addProperty("deleted", true);
            return new JsonObject();
        });
        flagRoute("/fanbook/{}/flag", "fanbook", "fanbook");
        on("GET", "/popular/artist", r -> artists(r, popularArtists(r), "artistList"));
        on("GET", "/popular/artist/recommend", r -> {
            List<String> list = popularArtists(r);
            if (r.user != null) {
                list = filter(list, a -> !a.equals(r.user) && !s.has("follow", r.user, a));
            }
            return artists(r, list, "artistList");
        });
        on("POST", "/relation", r -> {
            String u = user(r);
            JsonObject rel = r.body.deepCopy();
            rel.addProperty("userId", u);
            s.put("relation", u, rel);
            return result("suggestList", new JsonArray());
        });
        on("GET", "/email", r -> result("email", str(s.get("artist", artistUser(r)), "email", "")));
        on("POST", "/email", r -> sendCode(r));
        on("POST", "/privacy/verifycode", r -> {
            String u = artistUser(r);
            JsonObject code = s.get("verify", u);
            // The app sends the code as verificationCode, and the verification type that the code was e-mailed for.
            String sent = r.field("verificationCode") != null ? r.field("verificationCode") : r.field("code") != null ? r.field("code") : r.q("code");
            String type = r.field("verificationType");
            if (code == null || !str(code, "code").equals(sent) || (type != null && !type.equals(str(code, "type", type)))) {
                throw new ApiError("SCOM_5201", 400);
            }
            s.table("verify").remove(u);
            s.set(true, "verified", u);
            return new JsonObject();
        });
        // Test-only: the code last e-mailed to the artist (what the artist reads in their mail), and the
        // artist's privacy requests taken back (a test's undo).
        on("GET", "/stub/verifycode", r -> s.get("verify", artistUser(r)));
        on("DELETE", "/stub/privacy", r -> {
            String u = artistUser(r);
            s.table("verify").remove(u);
            s.set(false, "verified", u);
            s.set(false, "download", u);
            return new JsonObject();
        });
        // The artist connects an app to PENUP in that app (a test's setup; DELETE /app/{id}/approved takes it back).
        on("POST", "/stub/approved/{}", r -> {
            s.set(true, "approved", artistUser(r), r.p(0));
            return new JsonObject();
        });
        on("GET", "/privacy/me/status", r -> {
            String u = artistUser(r);
            JsonObject o = new JsonObject();
            o.addProperty("userId", u);
            o.addProperty("isVerified", s.has("verified", u));
            o.addProperty("status", s.has("download", u) ? "READY" : "NONE");
            return o;
        });
        on("POST", "/privacy/download", r -> {
            String u = artistUser(r);
            if (!s.has("verified", u)) {
                throw new ApiError("SCOM_5201", 400);
            }
            s.set(true, "download", u);
            return new JsonObject();
        });
    }

    /** Sends the verification code (kept here; a test reads it from the store's "verify" table). */
    private JsonObject sendCode(Req r) {
        String u = artistUser(r);
        JsonObject code = new JsonObject();
        code.addProperty("code", String.format("%06d", Math.abs((u + s.now()).hashCode()) % 1_000_000));
        if (r.field("templateType") != null) {
            code.addProperty("type", r.field("templateType"));
        }
        s.put("verify", u, code);
        return result("email", str(s.get("artist", u), "email", ""));
    }

    private boolean nameTaken(String name, String except) {
        for (JsonObject a : s.all("artist")) {
            if (!str(a, "id").equals(except) && name.equalsIgnoreCase(str(a, "userName", ""))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject editProfile(Req r) {
        String u = artistUser(r);
        JsonObject a = s.get("artist", u);
        if (r.body.has("userName") && (r.field("userName") == null || r.field("userName").trim().isEmpty())) {
            throw badField();
        }
        if (r.body.has("userName") && nameTaken(r.field("userName"), u)) {
            throw new ApiError("SCOM_0001", 200, result("suggestedUsernames", new JsonArray()));
        }
        copyFields(r, a, "userName", "description", "birthday", "home", "homepageUrl", "email", "isPublic", "showSig", "isEmailOpt", "fanbookUndisclosedType");
        // Multipart images: "file" the avatar, "bgimg" the cover, "sign" the signature.
        String image = fileUrl(r, "file");
        if (image != null) {
            a.addProperty("userImageUrl", image);
        }
        String cover = fileUrl(r, "bgimg");
        if (cover != null) {
            a.addProperty("coverImageFileUrl", cover);
            a.addProperty("bgImageUrl", cover);
        }
        String sign = fileUrl(r, "sign");
        if (sign != null) {
            a.addProperty("userSignUrl", sign);
        }
        return s.artistFull(u, u);
    }

    private JsonObject followAll(Req r, boolean on) {
        String u = artistUser(r);
        JsonElement list = r.body.get("artistList");
        List<String> ids = list != null && list.isJsonArray() ? new ArrayList<>() : ids(r.field("text") != null ? r.field("text") : r.field("ids"));
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                ids.add(e.isJsonObject() ? str(e.getAsJsonObject(), "userId") : e.getAsString());
            }
        }
        if (ids.isEmpty()) {
            throw badField();
        }
        for (String id : ids) {
            artistId(r, id);
        }
        for (String id : ids) {
            if (!id.equals(u) && s.set(on, "follow", u, id) && on) {
                activity("FOLLOW", u, id, null, null, null);
            }
        }
        return result("followingCount", s.countRel("follow", 1, u));
    }

    private JsonObject ownFanbook(Req r, boolean ownerMayDelete) {
        String u = user(r);
        JsonObject f = live("fanbook", r.p(0));
        if (!u.equals(str(f, "userId")) && !(ownerMayDelete && u.equals(str(f, "ownerId")))) {
            throw notFound();
        }
        return f;
    }

    private List<JsonObject> activitiesOf(String id) {
        List<JsonObject> list = filter(s.all("activity"), a -> id.equals(str(a, "owner")));
        list.sort((x, y) -> Long.compare(num(y, "regDate", 0), num(x, "regDate", 0)));
        return list;
    }

    private JsonObject resetActivity(Req r) {
        String u = artistUser(r);
        if (!u.equals(artistId(r, r.p(0)))) {
            throw new ApiError("SCOM_4001", 404);
        }
        s.get("artist", u).addProperty("activitySeen", s.now());
        return new JsonObject();
    }

    private List<String> popularArtists(Req r) {
        List<String> ids = new ArrayList<>();
        for (JsonObject a : s.all("artist")) {
            if (s.isLive(a) && (r.user == null || !s.has("block", r.user, str(a, "id")))) {
                ids.add(str(a, "id"));
            }
        }
        ids.sort(Comparator.comparingInt((String id) -> -s.countRel("follow", 2, id)).thenComparing(id -> -s.originals(id).size()));
        return ids;
    }

    private JsonObject favoritePages(Req r, String kind, String table) {
        String id = artistId(r, r.p(0));
        List<JsonObject> list = new ArrayList<>();
        for (String p : s.relOf("fav", 3, id, 2)) {
            if (s.has("fav", kind, p, id) && s.get(table, p) != null) {
                list.add(s.get(table, p));
            }
        }
        return page(r, list, "pageList", p -> s.page(p, kind, r.user));
    }

    private JsonObject userColoring(Req r, String id) {
        return page(r, filter(s.all("coloringPage"), p -> s.isLive(p) && id.equals(str(p, "creatorId"))), "pageList", p -> s.page(p, "coloring", r.user));
    }

    // ---- comments and replies -----------------------------------------------------------------

    private void socials() {
        on("PUT", "/comment/{}", r -> {
            JsonObject c = ownComment(r, false);
            c.addProperty("comment", required(r, "comment"));
            return s.comment(c, r.user);
        });
        on("DELETE", "/comment/{}", r -> {
            ownComment(r, true).addProperty("deleted", true);
            return new JsonObject();
        });
        likeRoutes("/comment/{}/favorite", "comment", "comment");
        flagRoute("/comment/{}/flag", "comment", "comment");
        on("GET", "/reply/list/{}", r -> {
            live("comment", r.p(0));
            List<JsonObject> list = filter(s.all("reply"), x -> s.isLive(x) && r.p(0).equals(str(x, "commentId")));
            return page(r, list, "replyActivityList", x -> s.reply(x, r.user));
        });
        on("POST", "/reply/{}", r -> {
            String u = artistUser(r);
            JsonObject c = s.get("comment", r.p(0));
            if (!s.isLive(c)) {
                throw gone("SCOM_4019");
            }
            JsonObject x = new JsonObject();
            x.addProperty("commentId", r.p(0));
            x.addProperty("userId", u);
            x.addProperty("reply", r.field("reply") != null ? r.field("reply") : required(r, "comment"));
            x.addProperty("regDate", s.now());
            s.put("reply", s.newId("re"), x);
            activity("COMMENTMENTION", u, str(c, "userId"), null, "comment", str(x, "reply"));
            return s.reply(x, u);
        });
        on("PUT", "/reply/{}/activityId/{}", r -> {
            JsonObject x = ownReply(r, false);
            x.addProperty("reply", r.field("reply") != null ? r.field("reply") : required(r, "comment"));
            return s.reply(x, r.user);
        });
        on("DELETE", "/reply/{}/activityId/{}", r -> {
            ownReply(r, true).addProperty("deleted", true);
            return new JsonObject();
        });
        on("POST", "/reply/{}/activityId/{}/favorite", r -> likeReply(r, true));
        on("DELETE", "/reply/{}/activityId/{}/favorite", r -> likeReply(r, false));
        flagRoute("/reply/{}/flag", "reply", "reply");
    }

    private JsonObject ownComment(Req r, boolean targetOwnerMayDelete) {
        String u = user(r);
        JsonObject c = live("comment", r.p(0));
        boolean mine = u.equals(str(c, "userId"));
        if (!mine && targetOwnerMayDelete) {
            JsonObject target = s.get("artwork".equals(str(c, "kind")) ? "artwork" : "x", str(c, "targetId"));
            mine = target != null && u.equals(str(target, "userId"));
        }
        if (!mine) {
            throw notFound();
        }
        return c;
    }

    private JsonObject ownReply(Req r, boolean commentOwnerMayDelete) {
        String u = user(r);
        JsonObject x = live("reply", r.p(0));
        if (!r.p(1).equals(str(x, "commentId"))) {
            throw notFound();
        }
        boolean mine = u.equals(str(x, "userId")) || (commentOwnerMayDelete && u.equals(str(s.get("comment", r.p(1)), "userId")));
        if (!mine) {
            throw notFound();
        }
        return x;
    }

    /** /reply/{reply id}/activityId/{parent comment id}. */
    private JsonObject likeReply(Req r, boolean on) {
        String u = artistUser(r);
        JsonObject x = live("reply", r.p(0));
        if (!r.p(1).equals(str(x, "commentId"))) {
            throw notFound();
        }
        if (!s.set(on, "fav", "reply", r.p(0), u) && on) {
            throw new ApiError("SCOM_5005", 400);
        }
        return result("favoriteCount", s.countRel("fav", 2, r.p(0)));
    }

    // ---- collections (stories) ----------------------------------------------------------------

    private void collections() {
        on("POST", "/story", r -> {
            String u = artistUser(r);
            String name = required(r, "storyName");
            JsonObject st = new JsonObject();
            st.addProperty("userId", u);
            st.addProperty("storyName", name);
            st.addProperty("storyOrder", filter(s.all("story"), x -> u.equals(str(x, "userId"))).size());
            st.add("artworks", new JsonArray());
            s.put("story", s.newId("st"), st);
            return s.story(st, u);
        });
        on("GET", "/story/{}", r -> s.story(live("story", r.p(0)), r.user));
        on("PUT", "/story/{}", r -> {
            JsonObject st = ownStory(r);
            st.addProperty("storyName", required(r, "storyName"));
            return s.story(st, r.user);
        });
        on("DELETE", "/story/{}", r -> {
            JsonObject st = ownStory(r);
            for (JsonObject aw : s.storyArtworks(st)) {
                aw.remove("storyId");
            }
            s.table("story").remove(r.p(0));
            return new JsonObject();
        });
        on("GET", "/story/{}/artwork", r -> artworks(r, s.storyArtworks(live("story", r.p(0)))));
        // Adds artworks ({"artworkList": [{"artworkId"}]}) to the collection, moving them from another.
        Handler addToStory = r -> {
            JsonObject st = ownStory(r);
            for (String id : artworkIds(r)) {
                JsonObject aw = live("artwork", id);
                if (!r.user.equals(str(aw, "userId"))) {
                    throw notFound();
                }
                moveToStory(aw, str(st, "id"));
            }
            return s.story(st, r.user);
        };
        on("POST", "/story/{}/artwork", addToStory);
        on("PUT", "/story/{}/artwork", addToStory);
        on("DELETE", "/story/{}/artwork", r -> {
            JsonObject st = ownStory(r);
            List<String> ids = r.q("ids") != null ? ids(r.q("ids")) : artworkIds(r);
            for (String id : ids) {
                JsonObject aw = live("artwork", id);
                if (str(st, "id").equals(str(aw, "storyId"))) {
                    moveToStory(aw, null);
                }
            }
            return s.story(st, r.user);
        });
        on("PUT", "/story/{}/order", r -> {
            JsonObject st = ownStory(r);
            List<String> ids = artworkIds(r);
            // The new order covers the collection's artworks as the app lists them (deleted ones are gone).
            JsonArray current = new JsonArray();
            for (JsonObject aw : s.storyArtworks(st)) {
                current.add(str(aw, "id"));
            }
            if (ids.size() != current.size()) {
                throw badField();
            }
            JsonArray next = new JsonArray();
            for (String id : ids) {
                if (!current.contains(new com.google.gson.JsonPrimitive(id))) {
                    throw badField();
                }
                next.add(id);
            }
            st.add("artworks", next);
            return s.story(st, r.user);
        });
        on("POST", "/story/{}/follow", r -> {
            live("story", r.p(0));
            s.set(true, "storyfollow", artistUser(r), r.p(0));
            return new JsonObject();
        });
        on("DELETE", "/story/{}/follow", r -> {
            live("story", r.p(0));
            s.set(false, "storyfollow", user(r), r.p(0));
            return new JsonObject();
        });
    }

    private JsonObject ownContest(Req r) {
        String u = user(r);
        JsonObject c = live("contest", r.p(0));
        if (!u.equals(str(c, "userId"))) {
            throw notFound();
        }
        return c;
    }

    private JsonObject ownStory(Req r) {
        String u = user(r);
        JsonObject st = live("story", r.p(0));
        if (!u.equals(str(st, "userId"))) {
            throw notFound();
        }
        return st;
    }

    private static List<String> artworkIds(Req r) {
        List<String> out = new ArrayList<>();
        JsonElement list = r.body.get("artworkList");
        if (list != null && list.isJsonArray()) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : list.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    items.add(e.getAsJsonObject());
                } else {
                    out.add(e.getAsString());
                }
            }
            items.sort(Comparator.comparingLong(o -> num(o, "artworkOrder", 0)));
            for (JsonObject o : items) {
                out.add(str(o, "artworkId"));
            }
        } else if (r.field("artworkId") != null) {
            out.add(r.field("artworkId"));
        }
        if (out.isEmpty() || out.contains(null)) {
            throw badField();
        }
        return out;
    }

    // ---- home, challenges, hall of fame, tags, banners -----------------------------------------

    private void discovery() {
        // Home cards: each card's elements are the first items of the list its link answers.
        on("GET", "/home/card", r -> homeCards(r));
        on("GET", "/home", r -> homeCards(r));
        on("GET", "/artwork/staffpick", r -> artworks(r, s.artworksWhere(visible(r).and(aw -> bool(aw, "staffPick", false)))));
        // Recommended for an artist: others' artworks by artists not followed, not yet liked, most liked first.
        on("GET", "/artist/{}/recommend", r -> {
            String id = artistId(r, r.p(0));
            return artworks(r, popular(s.artworksWhere(visible(r).and(aw -> !bool(aw, "isRepost", false)
                    && !id.equals(str(aw, "userId")) && !s.has("follow", id, str(aw, "userId"))
                    && !s.has("fav", "artwork", str(aw, "id"), id)))));
        });
        on("GET", "/discovery", r -> page(r, s.artworksWhere(visible(r).and(aw -> !bool(aw, "isRepost", false))), "discoveryList", aw -> {
            JsonObject o = new JsonObject();
            JsonObject view = s.artwork(aw, r.user);
            o.addProperty("discoveryId", str(aw, "id"));
            o.addProperty("discoveryType", "ARTWORK");
            o.addProperty("targetId", str(aw, "id"));
            o.addProperty("targetType", "ARTWORK");
            for (String k : new String[]{"fileUrl", "imageRatio", "imageRatioThumbnail", "isFavorite", "isMultiPosting", "favoriteCount", "commentCount", "repostCount"}) {
                o.add(k, view.get(k));
            }
            o.add("artistInfo", s.artistSimple(str(aw, "userId"), r.user));
            return o;
        }));
        on("GET", "/challenge", r -> {
            List<JsonObject> list = s.all("challenge");
            list.sort((x, y) -> Long.compare(num(y, "regDate", 0), num(x, "regDate", 0)));
            return page(r, list, "challengeList", c -> s.challenge(c, r.user));
        });
        on("GET", "/challenge/latest", r -> {
            List<JsonObject> list = s.all("challenge");
            list.sort((x, y) -> Long.compare(num(y, "regDate", 0), num(x, "regDate", 0)));
            if (list.isEmpty()) {
                throw notFound();
            }
            return s.challenge(list.get(0), r.user);
        });
        on("GET", "/challenge/{}", r -> s.challenge(live("challenge", r.p(0)), r.user));
        on("GET", "/challenge/{}/artwork", r -> {
            live("challenge", r.p(0));
            return artworks(r, sorted(r, s.artworksWhere(visible(r).and(aw -> r.p(0).equals(str(aw, "challengeId"))))));
        });
        on("GET", "/exhibition", r -> page(r, hofs(), "hofList", h -> s.hallOfFame(h, r.user)));
        on("GET", "/exhibition/latest", r -> {
            List<JsonObject> list = hofs();
            if (list.isEmpty()) {
                throw notFound();
            }
            notBlocked(r, str(list.get(0), "userId"), s.hallOfFame(list.get(0), r.user));
            return s.hallOfFame(list.get(0), r.user);
        });
        on("GET", "/exhibition/artwork", r -> artworks(r, s.artworksWhere(visible(r).and(aw -> bool(aw, "isHof", false)))));
        on("GET", "/exhibition/{}", r -> {
            JsonObject h = live("hof", r.p(0));
            notBlocked(r, str(h, "userId"), s.hallOfFame(h, r.user));
            return s.hallOfFame(h, r.user);
        });
        on("GET", "/exhibition/{}/artwork", r -> {
            String artist = str(live("hof", r.p(0)), "userId");
            return artworks(r, s.artworksWhere(aw -> artist != null && artist.equals(str(aw, "userId")) && !bool(aw, "isRepost", false)));
        });
        on("GET", "/curation/current", r -> {
            JsonArray a = new JsonArray();
            long now = System.currentTimeMillis();
            for (JsonObject b : s.all("banner")) {
                if (num(b, "startDate", 0) <= now && now <= num(b, "endDate", Long.MAX_VALUE)) {
                    a.add(s.banner(b));
                }
            }
            return result("curationCurrentList", a);
        });
        on("GET", "/curation/{}", r -> s.banner(live("banner", r.p(0))));
        on("GET", "/tag/trend", r -> page(r, trendingTags(), "tagList", t -> s.tag(t, r.user)));
        on("GET", "/tag/category", r -> page(r, s.all("category"), "tagList", c -> {
            JsonObject o = s.category(c);
            o.addProperty("tagId", str(c, "id"));
            o.addProperty("tagName", str(c, "categoryName", ""));
            return o;
        }));
        on("GET", "/tag/{}", r -> {
            if (s.artworksWhere(aw -> tagNames(aw, r.p(0))).isEmpty() && !s.has("tagfollow", String.valueOf(r.user), r.p(0))) {
                throw notFound();
            }
            JsonObject hit = s.get("tagHit", r.p(0));
            if (hit == null) {
                hit = new JsonObject();
                s.put("tagHit", r.p(0), hit);
            }
            hit.addProperty("count", num(hit, "count", 0) + 1);
            return s.tag(r.p(0), r.user);
        });
        on("GET", "/tag/{}/artwork", r -> artworks(r, sorted(r, s.artworksWhere(visible(r).and(aw -> tagNames(aw, r.p(0)))))));
        on("GET", "/tag/{}/popular", r -> artworks(r, popular(s.artworksWhere(visible(r).and(aw -> tagNames(aw, r.p(0)))))));
        on("POST", "/tag/{}/follow", r -> {
            s.set(true, "tagfollow", artistUser(r), r.p(0));
            return s.tag(r.p(0), r.user);
        });
        on("DELETE", "/tag/{}/follow", r -> {
            s.set(false, "tagfollow", user(r), r.p(0));
            return s.tag(r.p(0), r.user);
        });
        // Contests.
        on("GET", "/contest", r -> page(r, filter(s.all("contest"), s::isLive), "contestResponseList", c -> s.contest(c, r.user)));
        on("GET", "/contest/{}", r -> s.contest(live("contest", r.p(0)), r.user));
        // ContestController.addContest: PostContestItem's "json" part and its "file" images; edit and delete by the creator.
        on("POST", "/contest", r -> {
            String u = artistUser(r);
            String title = required(r, "title");
            String image = fileUrl(r, "file");
            if (image == null) {
                throw badField();
            }
            JsonObject c = new JsonObject();
            c.addProperty("userId", u);
            c.addProperty("title", title);
            c.addProperty("mainImageUrl", image);
            copyFields(r, c, "description", "startDate", "endDate", "isDownloadable", "imageRatio", "showSig");
            c.addProperty("regDate", s.now());
            s.put("contest", s.newId("ct"), c);
            return s.contest(c, u);
        });
        on("PUT", "/contest/{}", r -> {
            JsonObject c = ownContest(r);
            c.addProperty("title", required(r, "contestTitle"));
            if (r.field("contestDescription") != null) {
                c.addProperty("description", r.field("contestDescription"));
            }
            copyFields(r, c, "startDate", "endDate", "isDownloadable", "showSig");
            return s.contest(c, r.user);
        });
        on("DELETE", "/contest/{}", r -> {
            ownContest(r).addProperty("deleted", true);
            return new JsonObject();
        });
        on("GET", "/contest/{}/artwork", r -> {
            live("contest", r.p(0));
            return artworks(r, sorted(r, s.artworksWhere(visible(r).and(aw -> r.p(0).equals(str(aw, "contestId"))))));
        });
        likeRoutes("/contest/{}/favorite", "contest", "contest");
        flagRoute("/contest/{}/flag", "contest", "contest");
        commentRoutes("/contest/{}/comment", "contest", "contest");
    }

    private static boolean tagNames(JsonObject aw, String tag) {
        for (String t : Store.tagNames(aw)) {
            if (t.equalsIgnoreCase(tag)) {
                return true;
            }
        }
        return false;
    }

    private List<JsonObject> hofs() {
        List<JsonObject> list = s.all("hof");
        list.sort((x, y) -> Long.compare(num(y, "publishDate", 0), num(x, "publishDate", 0)));
        return list;
    }

    /** Tags by how many artworks carry them, then by name. */
    private List<String> trendingTags() {
        Map<String, Integer> counts = new HashMap<>();
        for (JsonObject aw : s.artworksWhere(aw -> true)) {
            for (String t : Store.tagNames(aw)) {
                counts.merge(t, 1, Integer::sum);
            }
        }
        List<String> tags = new ArrayList<>(counts.keySet());
        tags.sort(Comparator.comparingInt((String t) -> -counts.get(t)).thenComparing(t -> t));
        return tags;
    }

    private JsonObject homeCards(Req r) {
        List<JsonObject> cards = s.all("homeCard");
        cards.sort(Comparator.comparingLong(c -> num(c, "cardNo", 0)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cards) {
            String type = str(c, "elementType", "AW");
            if (type.startsWith("MY") && r.user == null) {
                continue;
            }
            String link = str(c, "cardLinkUrl", "");
            JsonArray elements = new JsonArray();
            if ("BAN".equals(type)) {
                for (JsonObject b : s.all("banner")) {
                    elements.add(s.banner(b));
                }
            } else if (!link.isEmpty()) {
                Req sub = new Req();
                sub.method = "GET";
                String[] pq = link.split("\\?", 2);
                sub.path = pq[0];
                sub.query = StubServer.parseQuery(pq.length > 1 ? pq[1] : null);
                sub.query.put("limit", String.valueOf(num(c, "elementCount", 6)));
                sub.user = r.user;
                try {
                    JsonElement res = dispatch(sub);
                    String array = "AT".equals(type) ? "artistList" : "HOF".equals(type) ? "hofList" : "AW".equals(type) ? "artworkList" : "pageList";
                    if (res.isJsonObject() && res.getAsJsonObject().has(array)) {
                        for (JsonElement e : res.getAsJsonObject().getAsJsonArray(array)) {
                            JsonObject item = e.getAsJsonObject();
                            elements.add(item.has("artwork") ? item.get("artwork") : item);
                        }
                    }
                } catch (ApiError e) {
                    continue;
                }
            }
            if (elements.size() == 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("cardNo", str(c, "id"));
            o.addProperty("cardName", str(c, "cardName", ""));
            o.addProperty("cardType", str(c, "cardType", "DPAW"));
            o.addProperty("elementType", type);
            o.addProperty("cardLinkUrl", link);
            o.add("elementList", elements);
            out.add(o);
        }
        return page(r, out, "cardList", c -> c);
    }

    // ---- coloring and live drawing ------------------------------------------------------------

    private void coloringAndLiveDrawing() {
        pageRoutes("/coloring", "coloring", "coloringPage", "pageId");
        pageRoutes("/beltevan", "livedrawing", "livePage", "lvdrPageId");
        // The coloring tab: newest and most liked pages, each as {"pageList": [...]}.
        on("GET", "/coloring/home", r -> {
            List<JsonObject> fresh = filter(s.all("coloringPage"), p -> s.isLive(p) && str(p, "creatorId") == null);
            fresh.sort((x, y) -> Long.compare(num(y, "regDate", 0), num(x, "regDate", 0)));
            List<JsonObject> popular = new ArrayList<>(fresh);
            popular.sort(Comparator.comparingInt(p -> -s.countRel("fav", 2, str(p, "id"))));
            JsonObject o = new JsonObject();
            o.add("newPageList", page(r, fresh, "pageList", p -> s.page(p, "coloring", r.user)));
            o.add("popularPageList", page(r, popular, "pageList", p -> s.page(p, "coloring", r.user)));
            return o;
        });
        on("GET", "/coloring/book", r -> page(r, s.all("coloringBook"), "bookList", b -> s.book(b, "bookId", "bookName")));
        on("GET", "/coloring/book/{}/page", r -> {
            live("coloringBook", r.p(0));
            return page(r, filter(s.all("coloringPage"), p -> s.isLive(p) && r.p(0).equals(str(p, "bookId"))), "pageList", p -> s.page(p, "coloring", r.user));
        });
        on("POST", "/coloring/page", r -> {
            // A user-designed coloring page.
            String u = artistUser(r);
            String file = fileUrl(r, "file");
            if (file == null) {
                throw badField();
            }
            JsonObject p = new JsonObject();
            p.addProperty("creatorId", u);
            p.addProperty("fileUrl", file);
            copyFields(r, p, "description", "imageRatio", "orientation");
            p.addProperty("regDate", s.now());
            s.put("coloringPage", s.newId("cp"), p);
            return s.page(p, "coloring", u);
        });
        on("DELETE", "/coloring/page/{}", r -> {
            String u = user(r);
            JsonObject p = live("coloringPage", r.p(0));
            if (!u.equals(str(p, "creatorId"))) {
                throw notFound();
            }
            p.addProperty("deleted", true);
            return new JsonObject();
        });
        flagRoute("/coloring/page/{}/flag", "coloringPage", "coloring");
        on("GET", "/beltevan/home", r -> {
            JsonObject o = new JsonObject();
            JsonArray lessons = new JsonArray();
            for (JsonObject b : s.all("lesson")) {
                lessons.add(s.book(b, "lessonId", "lessonName"));
            }
            o.add("lessonList", lessons);
            JsonArray pages = new JsonArray();
            for (JsonObject p : s.all("livePage")) {
                pages.add(s.page(p, "livedrawing", r.user));
            }
            o.add("pageList", pages);
            return o;
        });
        on("GET", "/beltevan/lesson", r -> page(r, s.all("lesson"), "lessonList", b -> s.book(b, "lessonId", "lessonName")));
        on("GET", "/beltevan/lesson/{}/page", r -> {
            live("lesson", r.p(0));
            return page(r, filter(s.all("livePage"), p -> r.p(0).equals(str(p, "bookId"))), "pageList", p -> s.page(p, "livedrawing", r.user));
        });
        on("GET", "/remix/page/{}/artwork", r -> {
            live("artwork", r.p(0));
            return artworks(r, s.artworksWhere(visible(r).and(aw -> r.p(0).equals(str(aw, "remixPageId")))));
        });
        // The drawing screens ask it with GET (RemixRequestHelper, SpenColoringActivity, BelteVanPageController).
        Handler remixStart = r -> {
            JsonObject aw = live("artwork", r.p(0));
            if (!bool(aw, "isRemixable", false)) {
                throw badField();
            }
            return s.artwork(aw, r.user);
        };
        on("POST", "/remix/page/{}/drawing/start", remixStart);
        on("GET", "/remix/page/{}/drawing/start", remixStart);
    }

    /** The routes that coloring pages and live-drawing pages share. */
    private void pageRoutes(String prefix, String kind, String table, String artworkKey) {
        on("GET", prefix + "/page", r -> {
            List<JsonObject> list = filter(s.all(table), p -> s.isLive(p) && str(p, "creatorId") == null);
            list.sort((x, y) -> Long.compare(num(y, "regDate", 0), num(x, "regDate", 0)));
            if ("popular".equals(r.q("sort")) || "popular".equals(r.q("type"))) {
                list.sort(Comparator.comparingInt(p -> -s.artworksWhere(aw -> str(p, "id").equals(str(aw, artworkKey))).size()));
            }
            JsonObject o = page(r, list, "pageList", p -> s.page(p, kind, r.user));
            if ("coloring".equals(kind)) {
                List<JsonObject> popular = new ArrayList<>(list);
                popular.sort(Comparator.comparingInt(p -> -s.countRel("fav", 2, str(p, "id"))));
                JsonArray pop = new JsonArray();
                JsonArray fresh = new JsonArray();
                for (int i = 0; i < Math.min(6, list.size()); i++) {
                    pop.add(s.page(popular.get(i), kind, r.user));
                    fresh.add(s.page(list.get(i), kind, r.user));
                }
                o.add("popularPageList", pop);
                o.add("newPageList", fresh);
            }
            return o;
        });
        on("GET", prefix + "/page/{}", r -> {
            JsonObject p = s.get(table, r.p(0));
            if (!s.isLive(p)) {
                throw gone("SCOM_4002");
            }
            JsonObject o = s.page(p, kind, r.user);
            JsonArray top = new JsonArray();
            for (JsonObject aw : s.artworksWhere(visible(r).and(aw -> r.p(0).equals(str(aw, artworkKey))))) {
                if (top.size() < 6) {
                    top.add(s.artwork(aw, r.user));
                }
            }
            o.add("artworkList", top);
            return o;
        });
        on("GET", prefix + "/page/{}/artwork", r -> {
            live(table, r.p(0));
            return artworks(r, sorted(r, s.artworksWhere(visible(r).and(aw -> r.p(0).equals(str(aw, artworkKey))))));
        });
        Handler drawingStart = r -> {
            JsonObject p = live(table, r.p(0));
            p.addProperty("startCount", num(p, "startCount", 0) + 1);
            return s.page(p, kind, r.user);
        };
        on("POST", prefix + "/page/{}/drawing/start", drawingStart);
        on("GET", prefix + "/page/{}/drawing/start", drawingStart);
        likeRoutes(prefix + "/page/{}/favorite", table, kind);
        commentRoutes(prefix + "/page/{}/comment", table, kind);
    }

    // ---- notices ------------------------------------------------------------------------------

    private void notices() {
        on("GET", "/notice", r -> {
            String type = r.q("noticeType");
            List<JsonObject> list = filter(s.all("notice"), n -> type == null || type.equalsIgnoreCase(str(n, "noticeType", type)));
            list.sort((x, y) -> Long.compare(num(y, "startDate", 0), num(x, "startDate", 0)));
            return page(r, list, "noticeList", n -> s.notice(n, r.user));
        });
        on("GET", "/notice/{}", r -> s.notice(live("notice", r.p(0)), r.user));
        on("POST", "/notice/{}/read", r -> readNotice(r));
        on("PUT", "/notice/{}/read", r -> readNotice(r));
    }

    private JsonObject readNotice(Req r) {
        live("notice", r.p(0));
        String who = r.user != null ? r.user : r.guestId;
        if (who == null) {
            throw new ApiError("SCOM_6201", 401);
        }
        s.set(true, "read", "notice", r.p(0), who);
        return new JsonObject();
    }

    // ---- search -------------------------------------------------------------------------------

    // ---- push ---------------------------------------------------------------------------------

    /**
     * The phone's push token (CommonUtils.registerToken posts {"registrationId"}, unregisterToken deletes it by
     * its value): kept with the artist or guest that registered it. The app reads nothing from either answer.
     */
    private void push() {
        on("POST", "/push/regist", r -> {
            String token = required(r, "registrationId");
            JsonObject t = new JsonObject();
            if (r.user != null) {
                t.addProperty("userId", r.user);
            }
            if (r.guestId != null) {
                t.addProperty("guestId", r.guestId);
            }
            t.addProperty("regDate", s.now());
            s.put("push", token, t);
            return new JsonObject();
        });
        on("DELETE", "/push/regist/{}", r -> {
            live("push", r.p(0));
            s.table("push").remove(r.p(0));
            return new JsonObject();
        });
    }

    private void searches() {
        on("GET", "/search/artwork", r -> {
            JsonObject o = artworks(r, sorted(r, s.artworksWhere(visible(r).and(aw -> !bool(aw, "isRepost", false) && bool(aw, "isSearchable", true) && matches(aw, query(r))))));
            // The search list (SearchListController, the tag page of the results): the tags, then the artists, whose names hold the query.
            o.add("searchList", page(r, searchList(r), "searchList", e -> e).get("searchList"));
            return o;
        });
        on("GET", "/search/artwork/exact", r -> {
            String q = query(r);
            return artworks(r, s.artworksWhere(visible(r).and(aw -> !bool(aw, "isRepost", false) && (tagNames(aw, q) || q.equalsIgnoreCase(str(aw, "title", ""))))));
        });
        on("GET", "/search/remix/exact", r -> {
            String q = query(r);
            return artworks(r, s.artworksWhere(visible(r).and(aw -> bool(aw, "isRemixable", false) && (tagNames(aw, q) || q.equalsIgnoreCase(str(aw, "title", ""))))));
        });
        on("GET", "/search/artist", r -> artists(r, searchArtists(r), "artistList"));
        on("GET", "/search/artist/relevance", r -> {
            List<String> list = searchArtists(r);
            String q = query(r).toLowerCase(Locale.ROOT);
            list.sort(Comparator.comparing((String id) -> !str(s.get("artist", id), "userName", "").toLowerCase(Locale.ROOT).startsWith(q)));
            return artists(r, list, "artistList");
        });
        on("GET", "/search/coloring/page", r -> {
            String q = query(r).toLowerCase(Locale.ROOT);
            return page(r, filter(s.all("coloringPage"), p -> s.isLive(p) && str(p, "description", "").toLowerCase(Locale.ROOT).contains(q)), "pageList", p -> s.page(p, "coloring", r.user));
        });
        on("GET", "/search/beltevan/page", r -> {
            String q = query(r).toLowerCase(Locale.ROOT);
            return page(r, filter(s.all("livePage"), p -> str(p, "description", "").toLowerCase(Locale.ROOT).contains(q)), "pageList", p -> s.page(p, "livedrawing", r.user));
        });
        on("GET", "/search/suggestion", r -> {
            String q = query(r).toLowerCase(Locale.ROOT).replace("#", "");
            JsonObject o = page(r, filter(trendingTags(), t -> t.toLowerCase(Locale.ROOT).startsWith(q)), "suggestionList", t -> {
                JsonObject tag = s.tag(t, r.user);
                tag.addProperty("suggestionWord", t);
                return tag;
            });
            o.addProperty("searchKeyword", query(r));
            return o;
        });
        on("GET", "/search/populartag", r -> {
            String q = r.q("q") == null ? "" : r.q("q").toLowerCase(Locale.ROOT);
            return page(r, filter(trendingTags(), t -> t.toLowerCase(Locale.ROOT).startsWith(q)), "popularTagList", t -> s.tag(t, r.user));
        });
        on("GET", "/search/tag/trend/current", r -> {
            JsonArray a = new JsonArray();
            for (String t : trendingTags()) {
                if (a.size() >= parseInt(r.q("limit"), 10)) {
                    break;
                }
                JsonObject o = new JsonObject();
                o.addProperty("trendTag", t);
                JsonArray aws = new JsonArray();
                for (JsonObject aw : s.artworksWhere(visible(r).and(aw -> tagNames(aw, t)))) {
                    if (aws.size() < parseInt(r.q("artworkLimit"), 4)) {
                        aws.add(s.artwork(aw, r.user));
                    }
                }
                o.add("artworkList", aws);
                a.add(o);
            }
            return result("trendTagList", a);
        });
    }

    static String query(Req r) {
        String q = r.q("q") != null ? r.q("q") : r.q("keyword");
        if (q == null) {
            throw badField();
        }
        return q.trim();
    }

    private boolean matches(JsonObject aw, String q) {
        String needle = q.toLowerCase(Locale.ROOT).replace("#", "");
        if (tagNames(aw, needle)) {
            return true;
        }
        return str(aw, "title", "").toLowerCase(Locale.ROOT).contains(needle)
                || str(aw, "description", "").toLowerCase(Locale.ROOT).contains(needle);
    }

    /** The entries that SearchListController reads: type 2 a tag (id, name, fileUrl, count), type 1 an artist. */
    private List<JsonObject> searchList(Req r) {
        String q = query(r).toLowerCase(Locale.ROOT).replace("#", "");
        List<JsonObject> out = new ArrayList<>();
        for (String t : filter(trendingTags(), n -> n.toLowerCase(Locale.ROOT).contains(q))) {
            JsonObject o = new JsonObject();
            o.addProperty("type", 2);
            o.addProperty("id", t);
            o.addProperty("name", t);
            o.addProperty("fileUrl", "");
            o.addProperty("count", s.artworksWhere(visible(r).and(aw -> tagNames(aw, t))).size());
            out.add(o);
        }
        for (String id : searchArtists(r)) {
            JsonObject a = s.artistSimple(id, r.user);
            JsonObject o = new JsonObject();
            o.addProperty("type", 1);
            o.addProperty("id", id);
            o.addProperty("name", str(a, "userName"));
            o.addProperty("imageUrl", str(a, "userImageUrl"));
            s.counts(id, o); // followerCount, postCount, repostCount
            out.add(o);
        }
        return out;
    }

    private List<String> searchArtists(Req r) {
        String q = query(r).toLowerCase(Locale.ROOT);
        List<String> out = new ArrayList<>();
        for (JsonObject a : s.all("artist")) {
            if (s.isLive(a) && str(a, "userName", "").toLowerCase(Locale.ROOT).contains(q)
                    && (r.user == null || !s.has("block", r.user, str(a, "id")))) {
                out.add(str(a, "id"));
            }
        }
        return out;
    }

    static <T> List<T> filter(List<T> list, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : list) {
            if (p.test(t)) {
                out.add(t);
            }
        }
        return out;
    }
}
