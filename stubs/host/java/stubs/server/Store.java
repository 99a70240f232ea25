/*
 * Stands for: the app server's data. In-memory tables of JSON records (artists, artworks,
 * comments, collections, coloring and live-drawing pages, challenges, notices ...) and the
 * relations between them (likes, follows, blocks, reports, agreements), plus uploaded files.
 * Starts empty or from the shipped seed file stubs/host/resources/stubs/server/seed.json.
 * The views below render records in the JSON shapes that the app's model items read.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class Store {
    static final String SEED_RESOURCE = "stubs/server/seed.json";
    static final String SEED_FILE = "stubs/host/resources/" + SEED_RESOURCE;

    /** The tables, by kind; each keeps its records in insertion order, keyed by id. */
    final Map<String, LinkedHashMap<String, JsonObject>> tables = new HashMap<>();
    /** Relations as "kind|a|b" keys: fav, follow, tagfollow, storyfollow, block, flag, read, agree. */
    final Set<String> rel = new HashSet<>();
    final Map<String, Blob> blobs = new HashMap<>();
    JsonObject version = new JsonObject();
    int minorAge = 14;
    String base = "";
    private long nextId = 1000;
    private long clock = 1_700_000_000_000L;

    static final class Blob {
        final byte[] data;
        final String type;

        Blob(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    public static Store empty() {
        Store s = new Store();
        s.version.addProperty("current", "1.0.0");
        s.version.addProperty("minimum", "0.0.0");
        return s;
    }

    /** The store filled from the shipped seed file (empty when the file can't be found). */
    public static Store seeded() {
        Store s = empty();
        JsonObject seed = readSeed();
        if (seed != null) {
            s.load(seed);
        }
        return s;
    }

    /** Loads records from a seed object: each array member names a table, plus "version" and relations. */
    public void load(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            String kind = e.getKey();
            if ("version".equals(kind)) {
                version = e.getValue().getAsJsonObject();
            } else if ("minorAge".equals(kind)) {
                minorAge = e.getValue().getAsInt();
            } else if ("relations".equals(kind)) {
                for (JsonElement r : e.getValue().getAsJsonArray()) {
                    rel.add(r.getAsString());
                }
            } else if (e.getValue().isJsonArray()) {
                for (JsonElement r : e.getValue().getAsJsonArray()) {
                    JsonObject rec = r.getAsJsonObject();
                    put(kind, str(rec, "id"), rec);
                }
            }
        }
    }

    private static JsonObject readSeed() {
        String prop = System.getProperty("penup.server.seed");
        List<File> candidates = new ArrayList<>();
        if (prop != null) {
            candidates.add(new File(prop));
        }
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream(SEED_RESOURCE)) {
            if (in != null && prop == null) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException ignored) {
            // fall back to the file
        }
        candidates.add(new File(SEED_FILE));
        try {
            // target/test-classes -> the project directory
            File classes = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            candidates.add(new File(classes.getParentFile().getParentFile(), SEED_FILE));
        } catch (URISyntaxException | RuntimeException ignored) {
            // no code source
        }
        for (File f : candidates) {
            if (f.isFile()) {
                try {
                    return JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject();
                } catch (IOException e) {
                    throw new IllegalStateException("seed file " + f + " can't be read", e);
                }
            }
        }
        return null;
    }

    // ---- tables -----------------------------------------------------------------------------

    LinkedHashMap<String, JsonObject> table(String kind) {
        return tables.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    JsonObject get(String kind, String id) {
        return id == null ? null : table(kind).get(id);
    }

    void put(String kind, String id, JsonObject rec) {
        rec.addProperty("id", id);
        table(kind).put(id, rec);
    }

    List<JsonObject> all(String kind) {
        return new ArrayList<>(table(kind).values());
    }

    String newId(String prefix) {
        String id;
        do {
            id = prefix + (nextId++);
        } while (blobs.containsKey(id) || tablesContain(id));
        return id;
    }

    private boolean tablesContain(String id) {
        for (LinkedHashMap<String, JsonObject> t : tables.values()) {
            if (t.containsKey(id)) {
                return true;
            }
        }
        return false;
    }

    long now() {
        clock = Math.max(clock + 1000, System.currentTimeMillis());
        return clock;
    }

    boolean has(String... parts) {
        return rel.contains(String.join("|", parts));
    }

    /** Adds (on) or removes a relation; returns whether it changed. */
    boolean set(boolean on, String... parts) {
        String key = String.join("|", parts);
        return on ? rel.add(key) : rel.remove(key);
    }

    int countRel(String kind, int slot, String value) {
        int n = 0;
        for (String r : rel) {
            String[] p = r.split("\\|", -1);
            if (p[0].equals(kind) && p.length > slot && p[slot].equals(value)) {
                n++;
            }
        }
        return n;
    }

    /** The values at slot `want` of the relations of `kind` whose slot `slot` equals value, in key order. */
    List<String> relOf(String kind, int slot, String value, int want) {
        List<String> out = new ArrayList<>();
        for (String r : rel) {
            String[] p = r.split("\\|", -1);
            if (p[0].equals(kind) && p.length > Math.max(slot, want) && p[slot].equals(value)) {
                out.add(p[want]);
            }
        }
        java.util.Collections.sort(out);
        return out;
    }

    // ---- files ------------------------------------------------------------------------------

    String putBlob(byte[] data, String type) {
        String id = newId("f");
        blobs.put(id, new Blob(data, type));
        return id;
    }

    /**
     * The file under a name: an uploaded blob, or for any other name a small generated PNG whose
     * colour follows the name (seed images and derived thumbnail names such as "aw1_thumbnail.jpg").
     */
    /** The lesson's drawing: one layer with two pencil strokes, drawn one after the other. */
    static byte[] livePageDocument() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.io.DataOutputStream out = new java.io.DataOutputStream(bytes)) {
            out.writeInt(0x53504431); // "SPD1"
            out.writeInt(1080); // width, height
            out.writeInt(1440);
            out.writeInt(0xffffffff); // background
            out.writeInt(1); // current layer id
            out.writeInt(1); // layers
            out.writeInt(1); // layer id, visible, locked, transparency
            out.writeBoolean(true);
            out.writeBoolean(false);
            out.writeInt(0);
            out.writeInt(2); // strokes
            for (int i = 0; i < 2; i++) {
                out.writeBoolean(true);
                out.writeUTF("com.samsung.android.sdk.pen.pen.preload.Pencil");
                out.writeInt(0xff000000); // color, pen size, tool type
                out.writeFloat(10f);
                out.writeInt(2);
                out.writeInt(3); // points: x, y, pressure, time stamp
                for (int k = 0; k < 3; k++) {
                    out.writeFloat(100f + 200f * k);
                    out.writeFloat(300f + 400f * i);
                    out.writeFloat(1f);
                    out.writeInt(1000 * i + 100 * k);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    Blob blob(String name) {
        String id = name.split("[^A-Za-z0-9-]", 2)[0];
        Blob b = blobs.get(id);
        if (b != null) {
            return b;
        }
        if (name.endsWith(".html")) {
            // A record's page (notice, agreement, challenge rules): its title and text.
            JsonObject rec = null;
            for (LinkedHashMap<String, JsonObject> t : tables.values()) {
                rec = rec != null ? rec : t.get(id);
            }
            String html = "<html><body><h1>" + escape(str(rec, "title", id)) + "</h1><p>"
                    + escape(str(rec, "description", "")) + "</p></body></html>";
            return new Blob(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }
        if (name.endsWith(".zip") && get("brush", id) != null) {
            // A brush's package (its brushZipFileUrl), as the app's brush download unpacks it into the
            // brush's folder: its settings (name, category and the record's penProperty: the size and opacity ranges
            // that the brush settings' sliders run over), shape and grain; a dual brush one set a side.
            JsonObject brush = get("brush", id);
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
                for (String side : bool(brush, "isDualBrush", false) ? new String[] {"primary/", "secondary/"} : new String[] {""}) {
                    out.putNextEntry(new java.util.zip.ZipEntry(side + "brush_data.json"));
                    JsonObject settings = new JsonObject();
                    settings.addProperty("name", str(brush, "brushClientCode", ""));
                    settings.addProperty("category", str(brush, "brushGroup", ""));
                    settings.add("penProperty", brush.get("penProperty"));
                    out.write(settings.toString().getBytes(StandardCharsets.UTF_8));
                    for (String image : new String[] {"shape.png", "grain.png"}) {
                        out.putNextEntry(new java.util.zip.ZipEntry(side + image));
                        out.write(blob(id + "_" + image).data);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new Blob(zip.toByteArray(), "application/zip");
        }
        if (name.endsWith(".spp")) {
            // A live drawing page's drawing (its fileUrl + ".spp", which the live drawing screen
            // downloads and replays): a painting document in the file format of the drawing
            // engine's stand-in (stubs.pen.document.ShadowSpenPaintingDoc).
            return new Blob(livePageDocument(), "application/octet-stream");
        }
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(Color.HSBtoRGB((id.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Blob(out.toByteArray(), "image/png");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A stored URL as the client sees it: server-relative "/file/..." paths get the base. */
    String abs(String url) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        return url.startsWith("/") ? base + url : url;
    }

    // ---- views (the JSON shapes that the app's model items read) -------------------------------

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String str(JsonObject o, String key, String dflt) {
        String s = str(o, key);
        return s == null ? dflt : s;
    }

    static boolean bool(JsonObject o, String key, boolean dflt) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return dflt;
        }
        return e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : Boolean.parseBoolean(e.getAsString());
    }

    static long num(JsonObject o, String key, long dflt) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return dflt;
        }
        try {
            return e.getAsLong();
        } catch (NumberFormatException ex) {
            return dflt;
        }
    }

    boolean isLive(JsonObject rec) {
        return rec != null && !bool(rec, "deleted", false);
    }

    List<JsonObject> artworksWhere(java.util.function.Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : table("artwork").values()) {
            if (isLive(a) && p.test(a)) {
                out.add(a);
            }
        }
        out.sort((x, y) -> Long.compare(num(y, "regDate", 0), num(x, "regDate", 0)));
        return out;
    }

    List<JsonObject> originals(String userId) {
        return artworksWhere(a -> userId.equals(str(a, "userId")) && !bool(a, "isRepost", false));
    }

    JsonObject artistSimple(String userId, String viewer) {
        JsonObject a = get("artist", userId);
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("userName", str(a, "userName", ""));
        o.addProperty("userImageUrl", abs(str(a, "userImageUrl", "/file/" + userId)));
        String sig = abs(str(a, "userSignUrl"));
        if (sig != null) {
            o.addProperty("userSignUrl", sig);
        }
        o.addProperty("followerCount", countRel("follow", 2, userId));
        o.addProperty("isFollowing", viewer != null && has("follow", viewer, userId));
        o.addProperty("isFollowingBack", viewer != null && has("follow", userId, viewer));
        return o;
    }

    JsonObject artistFull(String userId, String viewer) {
        JsonObject a = get("artist", userId);
        JsonObject o = artistSimple(userId, viewer);
        for (String k : new String[]{"description", "birthday", "homepageUrl", "home", "sellerId", "facebookUrl", "twitterUrl"}) {
            o.addProperty(k, str(a, k, ""));
        }
        if (userId.equals(viewer)) {
            o.addProperty("email", str(a, "email", ""));
            o.addProperty("isEmailOpt", bool(a, "isEmailOpt", false));
        }
        o.addProperty("isPublic", num(a, "isPublic", 1));
        o.addProperty("showSig", bool(a, "showSig", false));
        o.addProperty("isHof", bool(a, "isHof", false));
        o.addProperty("isSeller", false);
        String cover = abs(str(a, "coverImageFileUrl"));
        if (cover != null) {
            o.addProperty("coverImageFileUrl", cover);
        }
        String bg = abs(str(a, "bgImageUrl"));
        if (bg != null) {
            o.addProperty("bgImageUrl", bg);
        }
        o.addProperty("fanbookUndisclosedType", str(a, "fanbookUndisclosedType", "0"));
        counts(userId, o);
        JsonArray top = new JsonArray();
        for (JsonObject aw : originals(userId)) {
            if (top.size() < 3) {
                top.add(artworkSimple(aw));
            }
        }
        o.add("artworkList", top);
        return o;
    }

    /** The counts that the profile and ArtistCountInfoItem read, computed from the tables. */
    JsonObject counts(String userId, JsonObject o) {
        o.addProperty("userId", userId);
        o.addProperty("postCount", originals(userId).size());
        o.addProperty("followerCount", countRel("follow", 2, userId));
        o.addProperty("followingCount", countRel("follow", 1, userId));
        o.addProperty("favoriteCount", countRel("fav", 3, userId) - favCountOf(userId, "coloring") - favCountOf(userId, "livedrawing") - favCountOf(userId, "comment") - favCountOf(userId, "reply") - favCountOf(userId, "contest"));
        o.addProperty("favoriteCpCount", favCountOf(userId, "coloring"));
        o.addProperty("favoriteLvCount", favCountOf(userId, "livedrawing"));
        int favorited = 0;
        for (JsonObject aw : originals(userId)) {
            favorited += countRel("fav", 2, str(aw, "id")) ;
        }
        o.addProperty("favoritedCount", favorited);
        o.addProperty("repostCount", artworksWhere(a -> userId.equals(str(a, "userId")) && bool(a, "isRepost", false)).size());
        o.addProperty("repostedCount", artworksWhere(a -> bool(a, "isRepost", false) && userId.equals(str(get("artwork", str(a, "origArtworkId")), "userId"))).size());
        o.addProperty("fanbookCount", (int) table("fanbook").values().stream().filter(f -> isLive(f) && userId.equals(str(f, "ownerId"))).count());
        o.addProperty("storyCount", (int) table("story").values().stream().filter(s -> userId.equals(str(s, "userId"))).count());
        return o;
    }

    private int favCountOf(String userId, String kind) {
        int n = 0;
        for (String r : rel) {
            if (r.startsWith("fav|" + kind + "|") && r.endsWith("|" + userId)) {
                n++;
            }
        }
        return n;
    }

    /**
     * The names that the app reads as an artwork's artworkType, by the code that its post sent
     * (PostArtworkItem: 1 in-app, 4 coloring page, 6 live drawing, 7 photo drawing, 10 remix,
     * 11 remixable page); another value is answered as it was posted.
     */
    static final Map<String, String> TYPE_NAMES = Map.of("1", "INAPP", "4", "COLORING", "6", "BELTEVAN",
            "7", "PHOTODRAWING", "10", "REMIXED", "11", "REMIXPAGE");

    JsonObject artworkSimple(JsonObject aw) {
        JsonObject o = new JsonObject();
        o.addProperty("artworkId", str(aw, "id"));
        o.addProperty("fileUrl", abs(str(aw, "fileUrl", "/file/" + str(aw, "id"))));
        o.addProperty("title", str(aw, "title", ""));
        o.addProperty("imageRatio", num(aw, "imageRatio", 1));
        o.addProperty("imageRatioThumbnail", num(aw, "imageRatio", 1));
        o.addProperty("userName", str(get("artist", str(aw, "userId")), "userName", ""));
        return o;
    }

    JsonObject artwork(JsonObject aw, String viewer) {
        String id = str(aw, "id");
        boolean repost = bool(aw, "isRepost", false);
        JsonObject orig = repost ? get("artwork", str(aw, "origArtworkId")) : aw;
        if (orig == null) {
            orig = aw;
        }
        String origId = str(orig, "id");
        JsonObject o = artworkSimple(orig);
        o.addProperty("artworkId", id);
        String userId = str(aw, "userId");
        JsonObject artist = artistSimple(userId, viewer);
        o.addProperty("userId", userId);
        o.addProperty("userName", artist.get("userName").getAsString());
        o.addProperty("userImageUrl", artist.get("userImageUrl").getAsString());
        if (artist.has("userSignUrl")) {
            o.addProperty("userSigUrl", artist.get("userSignUrl").getAsString());
        }
        JsonObject origArtist = artistSimple(str(orig, "userId"), viewer);
        o.addProperty("origArtworkId", origId);
        o.addProperty("origUserId", str(orig, "userId"));
        o.addProperty("origUserName", origArtist.get("userName").getAsString());
        o.addProperty("origUserImageUrl", origArtist.get("userImageUrl").getAsString());
        o.addProperty("isRepost", repost);
        o.addProperty("isCopied", false);
        o.addProperty("isFavorite", viewer != null && has("fav", "artwork", origId, viewer));
        o.addProperty("flagged", viewer != null && has("flag", "artwork", origId, viewer));
        o.addProperty("favoriteCount", countRel("fav", 2, origId));
        o.addProperty("repostCount", artworksWhere(a -> bool(a, "isRepost", false) && origId.equals(str(a, "origArtworkId"))).size());
        o.addProperty("commentCount", commentsOn("artwork", origId).size());
        o.addProperty("clickCount", num(orig, "clickCount", 0));
        o.addProperty("description", str(orig, "description", ""));
        o.addProperty("artworkType", TYPE_NAMES.getOrDefault(str(orig, "artworkType", "1"), str(orig, "artworkType", "1")));
        o.addProperty("fileType", str(orig, "fileType", "png"));
        o.addProperty("orientation", str(orig, "orientation", "0"));
        o.addProperty("regDate", num(orig, "regDate", 0));
        o.addProperty("repostedDate", repost ? num(aw, "regDate", 0) : 0);
        o.addProperty("showSig", bool(orig, "showSig", false));
        o.addProperty("isByInApp", bool(orig, "isByInApp", true));
        o.addProperty("isCommentable", bool(orig, "isCommentable", true));
        o.addProperty("isDownloadable", bool(orig, "isDownloadable", false));
        o.addProperty("isSearchable", bool(orig, "isSearchable", true));
        o.addProperty("isMultiPosting", bool(orig, "isMultiPosting", false));
        o.addProperty("isPinned", bool(aw, "pinned", false));
        // The timelapse that the post named by its upload id (videoUploadId): its state, and where it plays once ready.
        JsonObject video = str(orig, "videoUploadId") == null ? null : get("video", str(orig, "videoUploadId"));
        if (video != null) {
            o.addProperty("mediaType", str(orig, "mediaType", "IMAGE_VIDEO"));
            JsonObject v = new JsonObject();
            v.addProperty("status", str(video, "status", "WAITING"));
            if ("READY".equals(str(video, "status"))) {
                v.addProperty("playbackUrl", abs("/file/" + str(orig, "videoUploadId")));
            }
            o.add("video", v);
        }
        if (orig.has("isRemixable")) {
            o.addProperty("isRemixable", bool(orig, "isRemixable", false));
        }
        // A remix page's remixes: the artworks posted with it as their remixPageId (newest first).
        List<JsonObject> remixes = artworksWhere(a -> origId.equals(str(a, "remixPageId")));
        if ("11".equals(str(orig, "artworkType")) || !remixes.isEmpty()) {
            JsonArray remixList = new JsonArray();
            remixes.forEach(a -> remixList.add(artworkSimple(a)));
            o.add("remixPageArtworkList", remixList);
        }
        // A remix names the page it was made from (the detail's shortcut opens it).
        JsonObject remixPage = get("artwork", str(orig, "remixPageId"));
        if (isLive(remixPage)) {
            o.addProperty("remixArtworkId", str(remixPage, "id"));
            o.add("remixPage", artwork(remixPage, viewer));
        }
        o.addProperty("isHof", bool(orig, "isHof", false));
        o.addProperty("isWinner", bool(orig, "isWinner", false));
        String challengeId = str(orig, "challengeId");
        if (challengeId != null) {
            o.addProperty("challengeId", challengeId);
            o.addProperty("challengeTitle", str(get("challenge", challengeId), "title", ""));
        }
        String pageId = str(orig, "pageId");
        if (pageId != null) {
            o.addProperty("pageId", pageId);
            JsonObject page = get("coloringPage", pageId);
            if (page != null) {
                JsonObject p = new JsonObject();
                p.addProperty("fileUrl", abs(str(page, "fileUrl", "/file/" + pageId)));
                o.add("page", p);
            }
        }
        JsonObject category = get("category", str(orig, "categoryId"));
        if (category != null) {
            o.add("categoryVO", category(category));
        }
        JsonArray tags = new JsonArray();
        for (String t : tagNames(orig)) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tagId", t);
            tag.addProperty("tagName", t);
            tags.add(tag);
        }
        o.add("tagList", tags);
        JsonObject story = get("story", str(orig, "storyId"));
        if (story != null && str(orig, "userId").equals(str(story, "userId"))) {
            o.add("story", story(story, viewer));
        }
        JsonObject client = get("client", str(orig, "clientId"));
        if (client != null) {
            o.add("client", client(client));
        }
        return o;
    }

    static List<String> tagNames(JsonObject aw) {
        List<String> out = new ArrayList<>();
        JsonElement tags = aw.get("tags");
        if (tags != null && tags.isJsonArray()) {
            for (JsonElement t : tags.getAsJsonArray()) {
                out.add(t.getAsString());
            }
        }
        return out;
    }

    JsonObject category(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("categoryId", str(c, "id"));
        o.addProperty("categoryName", str(c, "categoryName", ""));
        o.addProperty("categoryImageUrl", abs(str(c, "categoryImageUrl", "/file/" + str(c, "id"))));
        return o;
    }

    JsonObject tag(String name, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("tagId", name);
        o.addProperty("tagName", name);
        o.addProperty("artworkCount", artworksWhere(a -> tagNames(a).contains(name)).size());
        o.addProperty("hitCount", num(get("tagHit", name), "count", 0));
        o.addProperty("isFollowing", viewer != null && has("tagfollow", viewer, name));
        return o;
    }

    JsonObject story(JsonObject s, String viewer) {
        String id = str(s, "id");
        JsonObject o = new JsonObject();
        o.addProperty("storyId", id);
        o.addProperty("storyName", str(s, "storyName", ""));
        o.addProperty("storyOrder", num(s, "storyOrder", 0));
        o.addProperty("artworkCount", storyArtworks(s).size());
        o.addProperty("isFollowing", viewer != null && has("storyfollow", viewer, id));
        o.add("creator", artistSimple(str(s, "userId"), viewer));
        JsonArray top = new JsonArray();
        for (JsonObject aw : storyArtworks(s)) {
            if (top.size() < 4) {
                top.add(artworkSimple(aw));
            }
        }
        o.add("artworkList", top);
        return o;
    }

    /** A collection's artworks in its own order (the "artworks" id list of the record). */
    List<JsonObject> storyArtworks(JsonObject s) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement ids = s.get("artworks");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement e : ids.getAsJsonArray()) {
                JsonObject aw = get("artwork", e.getAsString());
                if (isLive(aw)) {
                    out.add(aw);
                }
            }
        }
        return out;
    }

    List<JsonObject> commentsOn(String kind, String targetId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : table("comment").values()) {
            if (isLive(c) && kind.equals(str(c, "kind")) && targetId.equals(str(c, "targetId"))) {
                out.add(c);
            }
        }
        out.sort((x, y) -> Long.compare(num(y, "regDate", 0), num(x, "regDate", 0)));
        return out;
    }

    JsonObject comment(JsonObject c, String viewer) {
        String id = str(c, "id");
        JsonObject o = new JsonObject();
        o.addProperty("commentId", id);
        o.addProperty("activityId", id);
        o.addProperty("activityType", "COMMENT");
        o.addProperty("comment", str(c, "comment", ""));
        String img = abs(str(c, "commentImageUrl"));
        if (img != null) {
            o.addProperty("commentImageUrl", img);
        }
        o.addProperty("favoriteCount", countRel("fav", 2, id));
        o.addProperty("isFavorite", viewer != null && has("fav", "comment", id, viewer));
        o.addProperty("flagged", viewer != null && has("flag", "comment", id, viewer));
        o.addProperty("regDate", num(c, "regDate", 0));
        o.addProperty("artistId", str(c, "userId"));
        o.add("creator", artistSimple(str(c, "userId"), viewer));
        o.addProperty("replyCount", (int) table("reply").values().stream().filter(r -> isLive(r) && id.equals(str(r, "commentId"))).count());
        String target = str(c, "targetId");
        if ("artwork".equals(str(c, "kind"))) {
            JsonObject aw = get("artwork", target);
            if (aw != null) {
                o.add("artwork", artworkSimple(aw));
            }
        } else {
            o.addProperty("pageId", target);
        }
        return o;
    }

    JsonObject reply(JsonObject r, String viewer) {
        String id = str(r, "id");
        JsonObject o = new JsonObject();
        o.addProperty("activityId", id);
        o.addProperty("commentId", id);
        o.addProperty("parentActivityId", str(r, "commentId"));
        JsonObject parent = get("comment", str(r, "commentId"));
        o.addProperty("linkType", str(parent, "kind", ""));
        o.addProperty("linkId", str(parent, "targetId", ""));
        o.addProperty("reply", str(r, "reply", ""));
        o.addProperty("comment", str(r, "reply", ""));
        o.addProperty("favoriteCount", countRel("fav", 2, id));
        o.addProperty("isFavorite", viewer != null && has("fav", "reply", id, viewer));
        o.addProperty("regDate", num(r, "regDate", 0));
        o.addProperty("artistId", str(r, "userId"));
        o.add("creator", artistSimple(str(r, "userId"), viewer));
        return o;
    }

    /** A coloring page ("coloring") or a live-drawing page ("livedrawing"). */
    JsonObject page(JsonObject p, String kind, String viewer) {
        String id = str(p, "id");
        JsonObject o = new JsonObject();
        o.addProperty("pageId", id);
        o.addProperty("fileUrl", abs(str(p, "fileUrl", "/file/" + id)));
        o.addProperty("fileType", str(p, "fileType", "png"));
        o.addProperty("description", str(p, "description", ""));
        o.addProperty("imageRatio", num(p, "imageRatio", 1));
        o.addProperty("orientation", str(p, "orientation", "0"));
        o.addProperty("clickCount", num(p, "clickCount", 0));
        o.addProperty("commentCount", commentsOn(kind, id).size());
        o.addProperty("favoriteCount", countRel("fav", 2, id));
        o.addProperty("isFavorite", viewer != null && has("fav", kind, id, viewer));
        String pageKey = "coloring".equals(kind) ? "pageId" : "lvdrPageId";
        o.addProperty("usageCount", artworksWhere(a -> id.equals(str(a, pageKey))).size());
        o.addProperty("isNew", bool(p, "isNew", false));
        o.addProperty("isFree", bool(p, "isFree", true));
        o.addProperty("hasAgif", bool(p, "hasAgif", false));
        o.addProperty("hasMpg4", bool(p, "hasMpg4", false));
        o.addProperty("hasSpp", bool(p, "hasSpp", true));
        o.addProperty("isSeenAgif", false);
        o.addProperty("duration", num(p, "duration", 0));
        o.addProperty("artworkListType", str(p, "artworkListType", ""));
        String reg = String.valueOf(num(p, "regDate", 0));
        for (String k : new String[]{"regDate", "modDate", "pageNewStart", "pageNewClose", "pageOpenStart", "pageOpenClose"}) {
            o.addProperty(k, str(p, k, reg));
        }
        String creator = str(p, "creatorId");
        if (creator != null) {
            o.addProperty("creatorId", creator);
            o.addProperty("isUserDesign", true);
            o.addProperty("userName", str(get("artist", creator), "userName", ""));
        }
        return o;
    }

    JsonObject book(JsonObject b, String idKey, String nameKey) {
        String id = str(b, "id");
        JsonObject o = new JsonObject();
        o.addProperty(idKey, id);
        o.addProperty(nameKey, str(b, "name", ""));
        o.addProperty(nameKey.replace("Name", "LocaleName"), str(b, "name", ""));
        o.addProperty("fileUrl", abs(str(b, "fileUrl", "/file/" + id)));
        o.addProperty("isNew", bool(b, "isNew", false));
        o.addProperty("locale", str(b, "locale", "en_US"));
        String pageKind = "bookId".equals(idKey) ? "coloringPage" : "livePage";
        o.addProperty("pageCount", String.valueOf(table(pageKind).values().stream().filter(p -> id.equals(str(p, "bookId"))).count()));
        return o;
    }

    JsonObject challenge(JsonObject c, String viewer) {
        String id = str(c, "id");
        JsonObject o = new JsonObject();
        o.addProperty("challengeId", id);
        o.addProperty("noticeId", str(c, "noticeId", id));
        o.addProperty("title", str(c, "title", ""));
        o.addProperty("bannerImageUrl", abs(str(c, "bannerImageUrl", "/file/" + id)));
        o.addProperty("contentsUrl", abs(str(c, "contentsUrl", "/file/" + id + ".html")));
        o.addProperty("regDate", num(c, "regDate", 0));
        o.addProperty("endDate", num(c, "endDate", 0));
        o.addProperty("isCurrent", bool(c, "isCurrent", false));
        o.addProperty("isLinkStart", false);
        JsonArray top = new JsonArray();
        for (JsonObject aw : artworksWhere(a -> id.equals(str(a, "challengeId")))) {
            if (top.size() < 4) {
                top.add(artwork(aw, viewer));
            }
        }
        o.add("artworkList", top);
        JsonObject notice = get("notice", str(c, "noticeId"));
        if (notice != null) {
            JsonObject detail = new JsonObject();
            detail.addProperty("noticeId", str(notice, "id"));
            detail.addProperty("title", str(notice, "title", ""));
            detail.addProperty("contentsUrl", abs(str(notice, "contentsUrl", "/file/" + str(notice, "id") + ".html")));
            detail.addProperty("regDate", num(notice, "startDate", 0));
            // The notice of a running challenge is its introduction (the app's banner link); of an ended one, its review.
            detail.addProperty("isLinkStart", bool(c, "isCurrent", false));
            o.add("noticeDetail", detail);
        }
        return o;
    }

    JsonObject hallOfFame(JsonObject h, String viewer) {
        String id = str(h, "id");
        JsonObject o = new JsonObject();
        o.addProperty("hofId", id);
        o.addProperty("bannerImageUrl", abs(str(h, "bannerImageUrl", "/file/" + id)));
        o.addProperty("discoveryUrl", abs(str(h, "discoveryUrl", "/file/" + id + ".html")));
        o.addProperty("publishDate", num(h, "publishDate", 0));
        o.addProperty("title", str(h, "title", ""));
        String artist = str(h, "userId");
        if (artist != null) {
            JsonObject a = artistFull(artist, viewer);
            o.add("artist", a);
            // The app's HallOfFameSimpleItem reads its artist from the exhibition object itself.
            for (Map.Entry<String, JsonElement> e : a.entrySet()) {
                if (!o.has(e.getKey())) {
                    o.add(e.getKey(), e.getValue());
                }
            }
        }
        return o;
    }

    JsonObject notice(JsonObject n, String viewer) {
        String id = str(n, "id");
        JsonObject o = new JsonObject();
        o.addProperty("noticeId", id);
        o.addProperty("title", str(n, "title", ""));
        o.addProperty("contentsUrl", abs(str(n, "contentsUrl", "/file/" + id + ".html")));
        o.addProperty("imageUrl", abs(str(n, "imageUrl", "/file/" + id)));
        o.addProperty("locale", str(n, "locale", "en_US"));
        o.addProperty("prefix", str(n, "prefix", ""));
        o.addProperty("startDate", num(n, "startDate", 0));
        o.addProperty("regDate", num(n, "startDate", 0));
        o.addProperty("isNew", viewer == null || !has("read", "notice", id, viewer));
        o.addProperty("isLinkStart", false);
        return o;
    }

    JsonObject banner(JsonObject b) {
        String id = str(b, "id");
        JsonObject o = new JsonObject();
        o.addProperty("curationId", id);
        o.addProperty("title", str(b, "title", ""));
        o.addProperty("appLink", str(b, "appLink", ""));
        o.addProperty("backgroundUrl", abs(str(b, "backgroundUrl", "/file/" + id)));
        o.addProperty("backgroundUrlForTablet", abs(str(b, "backgroundUrl", "/file/" + id)));
        o.addProperty("locale", str(b, "locale", "en_US"));
        o.addProperty("templateName", str(b, "templateName", "BANNER"));
        o.addProperty("startDate", num(b, "startDate", 0));
        o.addProperty("endDate", num(b, "endDate", Long.MAX_VALUE / 2));
        // The banner's link: the app opens appLink with its two keys (e.g. a challenge and its id).
        JsonObject link = new JsonObject();
        link.addProperty("linkId", id);
        link.addProperty("appLink", str(b, "appLink", ""));
        link.addProperty("keyValue1", str(b, "keyValue1", ""));
        link.addProperty("keyValue2", str(b, "keyValue2", ""));
        link.addProperty("webLink", str(b, "webLink", ""));
        JsonArray links = new JsonArray();
        links.add(link);
        o.add("linkPage", links);
        // The banner's title by language (BannerItem reads its title only from here).
        JsonObject language = new JsonObject();
        language.addProperty("locale", str(b, "locale", "en_US").split("_")[0]);
        language.addProperty("title", str(b, "title", ""));
        JsonArray languages = new JsonArray();
        languages.add(language);
        o.add("languageList", languages);
        return o;
    }

    /**
     * A current notice popup as NoticePopupItem reads it: popupType "1" is a web notice (the main screen shows it
     * in a dialog), "2" a push notice; popupUrl[0] holds the page (innerUrl) and its height to width (imageRatio);
     * linkPage[0] the app link and its keys.
     */
    JsonObject popup(JsonObject p) {
        String id = str(p, "id");
        JsonObject o = new JsonObject();
        o.addProperty("popupId", id);
        o.addProperty("popupType", str(p, "popupType", "1"));
        JsonObject page = new JsonObject();
        page.addProperty("innerUrl", abs(str(p, "innerUrl", "/file/" + id)));
        page.addProperty("imageRatio", p.has("imageRatio") ? p.get("imageRatio").getAsDouble() : 1);
        JsonArray urls = new JsonArray();
        urls.add(page);
        o.add("popupUrl", urls);
        JsonArray links = new JsonArray();
        if (p.has("appLink")) {
            JsonObject link = new JsonObject();
            link.addProperty("appLink", str(p, "appLink"));
            link.addProperty("keyValue1", str(p, "keyValue1", ""));
            link.addProperty("keyValue2", str(p, "keyValue2", ""));
            links.add(link);
        }
        o.add("linkPage", links);
        return o;
    }

    JsonObject client(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("clientId", str(c, "id"));
        o.addProperty("clientName", str(c, "clientName", ""));
        o.addProperty("clientImage", abs(str(c, "clientImage", "/file/" + str(c, "id"))));
        o.addProperty("packageName", str(c, "packageName", ""));
        o.addProperty("osPlatform", str(c, "osPlatform", "android"));
        o.addProperty("scope", str(c, "scope", ""));
        JsonArray scopes = new JsonArray();
        for (String scope : str(c, "scope", "").split(",")) {
            if (!scope.isEmpty()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("scope", scope);
                scopes.add(entry);
            }
        }
        o.add("scopeList", scopes);
        return o;
    }

    JsonObject agreement(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("agreementId", str(a, "id"));
        for (String k : new String[]{"agreementType", "title", "version", "locale", "remark", "fileId", "regDate", "modDate", "releaseDate"}) {
            o.addProperty(k, str(a, k, ""));
        }
        o.addProperty("fileUrl", abs(str(a, "fileUrl", "/file/" + str(a, "id") + ".html")));
        return o;
    }

    JsonObject fanbook(JsonObject f, String viewer) {
        String id = str(f, "id");
        JsonObject o = new JsonObject();
        o.addProperty("activityId", id);
        o.addProperty("commentId", id);
        o.addProperty("activityType", "FANBOOK");
        o.addProperty("comment", str(f, "comment", ""));
        o.addProperty("favoriteCount", countRel("fav", 2, id));
        o.addProperty("isFavorite", viewer != null && has("fav", "fanbook", id, viewer));
        o.addProperty("regDate", num(f, "regDate", 0));
        o.addProperty("artistId", str(f, "userId"));
        JsonObject creator = artistSimple(str(f, "userId"), viewer);
        o.add("creator", creator);
        // The writer's own fields stand on the entry too: the comment box's mention list reads the
        // fanbook's entries as artists (ArtistListRequest mode 2: userId, userName, userImageUrl).
        for (Map.Entry<String, JsonElement> e : creator.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    JsonObject contest(JsonObject c, String viewer) {
        String id = str(c, "id");
        JsonObject o = new JsonObject();
        o.addProperty("contestId", id);
        // What ContestItem reads: the contest's own names for title, description, image and creator.
        o.addProperty("contestTitle", str(c, "title", ""));
        o.addProperty("contestDescription", str(c, "description", ""));
        o.addProperty("startDate", num(c, "startDate", num(c, "regDate", 0)));
        o.addProperty("endDate", num(c, "endDate", 0));
        o.addProperty("isDownloadable", bool(c, "isDownloadable", false));
        if (c.has("mainImageUrl")) {
            o.addProperty("contestMainImageUrl", abs(str(c, "mainImageUrl")));
        }
        if (c.has("userId")) {
            o.addProperty("userId", str(c, "userId"));
            o.addProperty("userName", str(get("artist", str(c, "userId")), "userName", ""));
        }
        o.addProperty("status", str(c, "status", "OPEN"));
        o.addProperty("isOpened", bool(c, "isOpened", true));
        o.addProperty("artworkCount", artworksWhere(a -> id.equals(str(a, "contestId"))).size());
        o.addProperty("commentCount", commentsOn("contest", id).size());
        o.addProperty("favoriteCount", countRel("fav", 2, id));
        o.addProperty("isFavorite", viewer != null && has("fav", "contest", id, viewer));
        o.addProperty("viewCount", num(c, "clickCount", 0));
        o.addProperty("imageRatio", 1);
        return o;
    }
}
