// Stand-in for the app's media server (every ApiService endpoint plus the files its catalog points
// at), for tests and the start command. In-memory store seeded from catalog.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class StubServer {
    private static final Gson GSON = new Gson();

    static final class User {
        long id;
        String name, email, hash, type;
        boolean verified;
    }

    /** A comment (parent = media id) or a reply (parent = comment id). */
    static final class Post {
        long id, parent, date;
        User author;
        String content;
        boolean edited, reported;
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final int pageSize, rowSize;
    private final List<JsonObject> categories = new ArrayList<>();
    private final Map<Long, JsonObject> categoryById = new HashMap<>();
    private final Map<Long, JsonObject> media = new LinkedHashMap<>();
    private final List<JsonObject> livestreams = new ArrayList<>();
    private final List<Long> sliders = new ArrayList<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<Long, Set<String>> likes = new HashMap<>();
    private final Map<String, String> fcmTokens = new HashMap<>();
    private final List<Post> comments = new ArrayList<>(), replies = new ArrayList<>();
    private final List<String> reports = new ArrayList<>();
    private final Map<String, Integer> files = new HashMap<>();
    private final Map<String, byte[]> fileCache = new ConcurrentHashMap<>();
    private long nextPostId = 1;
    private volatile boolean down;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        JsonObject c = GSON.fromJson(readCatalog(), JsonObject.class);
        pageSize = c.get("page_size").getAsInt();
        rowSize = c.get("home_row_size").getAsInt();
        load(c);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start() {
        try {
            return new StubServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return base;
    }

    /** Test hook: while down, every request fails with HTTP 503, as a failing server would. */
    public void setDown(boolean down) {
        this.down = down;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start().baseUrl());
        Thread.currentThread().join();
    }

    private static String readCatalog() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/catalog.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return Files.readString(Path.of("stubs/stubserver/catalog.json"));
    }

    private void load(JsonObject c) {
        for (JsonElement e : c.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            addUser(s(u, "name"), s(u, "email"), s(u, "password"), "email").verified = true;
        }
        for (JsonElement e : c.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            categories.add(cat);
            categoryById.put(n(cat, "id"), cat);
            addFile(s(cat, "cover_photo"), 0);
            for (JsonElement sub : cat.getAsJsonArray("subs")) {
                categoryById.put(n(sub.getAsJsonObject(), "id"), sub.getAsJsonObject());
                addFile(s(sub.getAsJsonObject(), "cover_photo"), 0);
            }
        }
        for (JsonElement e : c.getAsJsonArray("media")) {
            JsonObject m = e.getAsJsonObject();
            media.put(n(m, "id"), m);
            int seconds = m.get("duration").getAsInt();
            addFile(s(m, "cover_photo"), 0);
            addFile(s(m, "stream_url"), seconds);
            addFile(s(m, "download_url"), seconds);
        }
        for (JsonElement e : c.getAsJsonArray("livestreams")) {
            livestreams.add(e.getAsJsonObject());
            addFile(s(e.getAsJsonObject(), "cover_photo"), 0);
        }
        for (JsonElement e : c.getAsJsonArray("sliders")) sliders.add(e.getAsLong());
        long date = System.currentTimeMillis() - 3_600_000L;
        for (JsonElement e : c.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Post p = addPost(comments, n(o, "media"), users.get(s(o, "email")), s(o, "content"));
            p.date = date += 60_000;
            if (o.has("replies")) for (JsonElement r : o.getAsJsonArray("replies")) {
                JsonObject ro = r.getAsJsonObject();
                addPost(replies, p.id, users.get(s(ro, "email")), s(ro, "content")).date = date += 60_000;
            }
        }
    }

    private void addFile(String path, int seconds) {
        if (path != null && !path.startsWith("http")) files.put(path, seconds);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (down) {
                ex.sendResponseHeaders(503, -1);
                return;
            }
            String path = ex.getRequestURI().getPath().substring(1);
            if (files.containsKey(path)) {
                // Content is generated from the path on its first request and kept in fileCache;
                // it is not real media, and the MP4 made this way is not playable.
                byte[] body = fileCache.computeIfAbsent(path, p -> StubFiles.make(p, files.get(p)));
                StubFiles.send(ex, body, StubFiles.contentType(path));
                return;
            }
            JsonObject out;
            int code = 200;
            try {
                JsonObject d = data(ex);
                synchronized (this) {
                    out = api(path, d, ex);
                }
                if (out == null) {
                    code = 404;
                    out = error("Unknown endpoint: " + path);
                }
            } catch (NoSuchElementException e) {
                out = error(e.getMessage());
            } catch (RuntimeException e) { // bad or missing fields
                out = error("Invalid request: " + e.getMessage());
            }
            byte[] b = out.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, b.length);
            ex.getResponseBody().write(b);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** The JSON object in the form field (or query parameter) "data"; empty if absent. */
    private static JsonObject data(HttpExchange ex) throws IOException {
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form = query + "&" + form;
        for (String kv : form.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0 && URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8).equals("data")) {
                JsonObject d = GSON.fromJson(URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8), JsonObject.class);
                return d == null ? new JsonObject() : d;
            }
        }
        return new JsonObject();
    }

    private JsonObject api(String name, JsonObject d, HttpExchange ex) {
        User viewer = viewer(d, ex);
        switch (name) {
            // Answers ok whatever the request holds; nothing is checked.
            case "authorize": return ok("Authorized");
            case "registerUser": return register(d);
            case "loginUser": return login(d);
            case "resendVerificationMail": return resendVerification(d);
            case "resetPassword": return resetPassword(d);
            case "fetch_categories": return listOf("categories", categories, c -> categoryJson(c));
            case "fetch_categories_media": return categoryMedia(d, viewer);
            case "fetch_livestreams": return listOf("livestreams", livestreams, this::liveJson);
            case "fetch_media": return fetchMedia(d, viewer);
            case "update_media_total_views": return countView(d);
            case "discover": return discover(viewer);
            case "search": return search(d, viewer);
            case "storefcmtoken": case "updatefcmtoken": return storeFcmToken(d, viewer);
            // Every purchase check fails here, so no account becomes subscribed through this stub.
            case "subscription": return error("This server cannot verify store purchases");
            case "getmediatotallikesandcomments": return likesAndComments(d, viewer);
            case "likeunlikemedia": return likeUnlike(d, viewer);
            case "getTrendingMedia":
                return page(sorted(m -> true, Comparator.comparingLong(m -> -n(m, "views"))), (int) n(d, "page"), viewer);
            case "loadcomments": mediaItem(d); return loadPosts(comments, n(d, "media"), n(d, "id"), "comments");
            case "loadreplies": comment(n(d, "comment")); return loadPosts(replies, n(d, "comment"), n(d, "id"), "replies");
            case "makecomment": mediaItem(d); return addPost(comments, n(d, "media"), d, viewer, "comment");
            case "replycomment": comment(n(d, "comment")); return addPost(replies, n(d, "comment"), d, viewer, "reply");
            case "editcomment": return editPost(comments, n(d, "media"), d, viewer, "comment");
            case "editreply": return editPost(replies, n(d, "comment"), d, viewer, "reply");
            case "deletecomment": return deletePost(comments, n(d, "media"), n(d, "id"));
            case "deletereply": return deletePost(replies, n(d, "comment"), n(d, "id"));
            case "reportcomment": return report(d, viewer);
            default: return null;
        }
    }

    // ---- users ----

    private User addUser(String name, String email, String password, String type) {
        User u = new User();
        u.id = users.size() + 1;
        u.name = name;
        u.email = email.toLowerCase();
        u.hash = hash(u.email, password);
        u.type = type;
        users.put(u.email, u);
        return u;
    }

    /** The user named by "email" (an e-mail or an access token), else by the Bearer token. */
    private User viewer(JsonObject d, HttpExchange ex) {
        String key = s(d, "email");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if ((key == null || key.isEmpty()) && auth != null && auth.startsWith("Bearer ")) key = auth.substring(7);
        if (key == null || key.isEmpty()) return null;
        User u = users.get(key.toLowerCase());
        return u != null ? u : tokens.get(key);
    }

    private JsonObject register(JsonObject d) {
        String email = req(d, "email").trim().toLowerCase(), password = opt(d, "password");
        String type = s(d, "type") == null ? "email" : s(d, "type");
        String name = opt(d, "name").isEmpty() ? email.replaceAll("@.*", "") : s(d, "name");
        if (!email.matches("[^@\\s]+@[^@\\s]+")) return error("Invalid e-mail address");
        boolean social = !type.equalsIgnoreCase("email");
        User u = users.get(email);
        if (u != null) {
            if (social && u.type.equalsIgnoreCase(type)) return session(u, "Welcome back, " + u.name);
            return error("An account with this e-mail already exists");
        }
        if (!social && password.length() < 6) return error("The password must have at least 6 characters");
        u = addUser(name, email, password, type);
        // E-mail accounts made here stay unverified, since nothing in this stub sets verified
        // later; social accounts and the seeded catalog users start verified.
        u.verified = social;
        return session(u, "Registration successful");
    }

    private JsonObject login(JsonObject d) {
        User u = users.get(req(d, "email").trim().toLowerCase());
        if (u == null) return error("No account found for this e-mail");
        if (!u.type.equalsIgnoreCase("email")) return error("This account signs in with " + u.type);
        if (!u.hash.equals(hash(u.email, opt(d, "password")))) return error("Wrong password");
        return session(u, "Login successful");
    }

    private JsonObject session(User u, String message) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u);
        JsonObject o = ok(message);
        o.add("user", userJson(u));
        o.addProperty("access_token", token);
        o.addProperty("refresh_token", UUID.randomUUID().toString());
        o.addProperty("expires_at", System.currentTimeMillis() + 30L * 24 * 3_600_000);
        o.addProperty("verified", u.verified);
        // Subscription state is fixed: never subscribed, with expiry 0.
        o.addProperty("subscribed", false);
        o.addProperty("subscription_expiry", 0L);
        return o;
    }

    private JsonObject resendVerification(JsonObject d) {
        User u = users.get(req(d, "email").trim().toLowerCase());
        if (u == null) return error("No account found for this e-mail");
        // Only a message: no mail is sent and verified is left unchanged.
        return ok(u.verified ? "This account is already verified" : "Verification mail sent to " + u.email);
    }

    private JsonObject resetPassword(JsonObject d) {
        User u = users.get(req(d, "email").trim().toLowerCase());
        if (u == null) return error("No account found for this e-mail");
        if (!u.type.equalsIgnoreCase("email")) return error("This account signs in with " + u.type);
        // No mail is sent and the stored password hash is left unchanged.
        return ok("Password reset instructions were sent to " + u.email);
    }

    private JsonObject storeFcmToken(JsonObject d, User viewer) {
        // The token is only stored, keyed to the viewer's e-mail or to an empty string; no push
        // message is sent from here.
        fcmTokens.put(req(d, "token"), viewer == null ? "" : viewer.email);
        return ok("Token saved");
    }

    // ---- catalog ----

    private JsonObject mediaItem(JsonObject d) {
        JsonObject m = media.get(n(d, d.has("media") ? "media" : "id"));
        if (m == null) throw new NoSuchElementException("Unknown media");
        return m;
    }

    private List<JsonObject> sorted(Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        return media.values().stream().filter(filter).sorted(order).collect(Collectors.toList());
    }

    /** The app asks for the next search page once 20 results are stored (SearchFragment). */
    private static final int SEARCH_PAGE = 20;

    private static final Comparator<JsonObject> NEWEST = Comparator.comparingLong(m -> -n(m, "id"));

    private static boolean isType(JsonObject m, String type) {
        return s(m, "type").equalsIgnoreCase(type);
    }

    /** One page of media: "media" and "isLastPage". */
    private JsonObject page(List<JsonObject> items, int page, User viewer) {
        return slice(items, page * pageSize, pageSize, viewer);
    }

    private JsonObject slice(List<JsonObject> items, int from, int size, User viewer) {
        JsonObject o = ok(null);
        o.add("media", mediaArray(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())), viewer));
        o.addProperty("isLastPage", from + size >= items.size());
        return o;
    }

    private JsonArray mediaArray(List<JsonObject> items, User viewer) {
        JsonArray a = new JsonArray();
        for (JsonObject m : items) a.add(mediaJson(m, viewer));
        return a;
    }

    private JsonObject categoryMedia(JsonObject d, User viewer) {
        long cat = n(d, "category"), sub = d.has("sub") ? n(d, "sub") : 0;
        JsonObject category = categoryById.get(cat);
        if (category == null || !category.has("subs")) return error("Unknown category");
        JsonObject o = page(sorted(m -> n(m, "category") == cat && (sub == 0 || n(m, "sub") == sub), NEWEST), (int) n(d, "page"), viewer);
        JsonArray subs = new JsonArray();
        for (JsonElement e : category.getAsJsonArray("subs")) subs.add(categoryJson(e.getAsJsonObject()));
        o.add("subcategories", subs);
        return o;
    }

    private JsonObject fetchMedia(JsonObject d, User viewer) {
        String type = req(d, "media_type");
        if (!type.equalsIgnoreCase("audio") && !type.equalsIgnoreCase("video")) return error("Unknown media type");
        return page(sorted(m -> isType(m, type), NEWEST), (int) n(d, "page"), viewer);
    }

    private JsonObject search(JsonObject d, User viewer) {
        String q = opt(d, "query").trim().toLowerCase();
        int offset = d.has("offset") ? (int) n(d, "offset") : 0;
        return slice(sorted(m -> !q.isEmpty() && s(m, "title").toLowerCase().contains(q), NEWEST), offset, SEARCH_PAGE, viewer);
    }

    private JsonObject discover(User viewer) {
        JsonObject o = ok(null);
        List<JsonObject> slides = new ArrayList<>();
        for (long id : sliders) slides.add(media.get(id));
        o.add("slider_media", mediaArray(slides, viewer));
        o.add("categories", listOf("categories", categories, this::categoryJson).get("categories"));
        o.add("livestreams", listOf("livestreams", livestreams, this::liveJson).get("livestreams"));
        Comparator<JsonObject> views = Comparator.comparingLong(m -> -n(m, "views"));
        for (String type : new String[]{"video", "audio"}) {
            o.add("latest_" + type + "s", mediaArray(top(sorted(m -> isType(m, type), NEWEST)), viewer));
            o.add("trending_" + type + "s", mediaArray(top(sorted(m -> isType(m, type), views)), viewer));
        }
        return o;
    }

    private List<JsonObject> top(List<JsonObject> items) {
        return items.subList(0, Math.min(rowSize, items.size()));
    }

    private JsonObject countView(JsonObject d) {
        JsonObject m = mediaItem(d);
        m.addProperty("views", n(m, "views") + 1);
        JsonObject o = ok("View counted");
        o.addProperty("views_count", n(m, "views"));
        return o;
    }

    private JsonObject likeUnlike(JsonObject d, User viewer) {
        long id = n(mediaItem(d), "id");
        if (viewer == null) return error("Please log in to like media");
        Set<String> set = likes.computeIfAbsent(id, k -> new HashSet<>());
        if (!set.remove(viewer.email)) set.add(viewer.email);
        return likesAndComments(d, viewer);
    }

    private JsonObject likesAndComments(JsonObject d, User viewer) {
        long id = n(mediaItem(d), "id");
        JsonObject o = ok(null);
        o.addProperty("likes_count", likes.getOrDefault(id, Set.of()).size());
        o.addProperty("comments_count", visible(comments, id).size());
        o.addProperty("user_liked", viewer != null && likes.getOrDefault(id, Set.of()).contains(viewer.email));
        return o;
    }

    // ---- comments and replies ----

    private Post comment(long id) {
        return find(comments, id, null);
    }

    private static Post find(List<Post> list, long id, Long parent) {
        for (Post p : list) if (p.id == id && !p.reported && (parent == null || p.parent == parent)) return p;
        throw new NoSuchElementException("Unknown id " + id);
    }

    /** Visible posts under parent, newest first. */
    private static List<Post> visible(List<Post> list, long parent) {
        return list.stream().filter(p -> p.parent == parent && !p.reported)
                .sorted(Comparator.comparingLong(p -> -p.id)).collect(Collectors.toList());
    }

    private Post addPost(List<Post> list, long parent, User author, String content) {
        Post p = new Post();
        p.id = nextPostId++;
        p.parent = parent;
        p.author = author;
        p.content = content;
        p.date = System.currentTimeMillis();
        list.add(p);
        return p;
    }

    /** Page of posts older than id "before" (0 = newest page). */
    private JsonObject loadPosts(List<Post> list, long parent, long before, String key) {
        List<Post> all = visible(list, parent);
        if (all.isEmpty()) return error("No " + key + " yet"); // the app shows its empty message then
        List<Post> rest = all.stream().filter(p -> before == 0 || p.id < before).collect(Collectors.toList());
        JsonArray a = new JsonArray();
        for (Post p : rest.subList(0, Math.min(pageSize, rest.size()))) a.add(postJson(p, list == comments));
        JsonObject o = ok(null);
        o.add(key, a);
        o.addProperty("has_more", rest.size() > pageSize);
        o.addProperty("total_count", all.size());
        return o;
    }

    private JsonObject addPost(List<Post> list, long parent, JsonObject d, User viewer, String key) {
        if (viewer == null) return error("Please log in to comment");
        String content = opt(d, "content").trim();
        if (content.isEmpty()) return error("Write something first");
        JsonObject o = ok(key.equals("comment") ? "Comment posted" : "Reply posted");
        o.add(key, postJson(addPost(list, parent, viewer, content), list == comments));
        o.addProperty("total_count", visible(list, parent).size());
        return o;
    }

    private JsonObject editPost(List<Post> list, long parent, JsonObject d, User viewer, String key) {
        Post p = find(list, n(d, "id"), parent);
        if (viewer == null || p.author != viewer) return error("You can only edit your own " + key);
        String content = opt(d, "content").trim();
        if (content.isEmpty()) return error("Write something first");
        p.content = content;
        p.edited = true;
        JsonObject o = ok(key.equals("comment") ? "Comment edited" : "Reply edited");
        o.add(key, postJson(p, list == comments));
        o.addProperty("total_count", visible(list, parent).size());
        return o;
    }

    private JsonObject deletePost(List<Post> list, long parent, long id) {
        Post p = find(list, id, parent);
        list.remove(p);
        if (list == comments) replies.removeIf(r -> r.parent == p.id);
        JsonObject o = ok("Deleted");
        o.addProperty("total_count", visible(list, parent).size());
        return o;
    }

    /** A reported comment or reply is hidden from everyone (the app removes it from its list). */
    private JsonObject report(JsonObject d, User viewer) {
        if (viewer == null) return error("Please log in to report");
        Post p = find("replies".equalsIgnoreCase(opt(d, "type")) ? replies : comments, n(d, "id"), null);
        p.reported = true;
        reports.add(opt(d, "type") + " " + p.id + " by " + viewer.email + ": " + opt(d, "reason"));
        return ok("Thanks, the " + ("replies".equalsIgnoreCase(opt(d, "type")) ? "reply" : "comment") + " was reported");
    }

    // ---- JSON shapes ----

    private String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : base + path.replaceFirst("^/", "");
    }

    private JsonObject mediaJson(JsonObject m, User viewer) {
        long id = n(m, "id");
        boolean video = isType(m, "video");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("category", s(categoryById.get(n(m, "category")), "title"));
        o.addProperty("title", s(m, "title"));
        o.addProperty("cover_photo", url(s(m, "cover_photo")));
        o.addProperty("description", s(m, "description"));
        o.addProperty("download_url", url(s(m, "download_url")));
        // A video's stream_url is its catalog "video_id", marked "youtube" in video_type, rather
        // than a file this stub serves.
        o.addProperty("stream_url", video ? s(m, "video_id") : url(s(m, "stream_url")));
        o.addProperty("duration", n(m, "duration"));
        o.addProperty("can_preview", !m.has("can_preview") || m.get("can_preview").getAsBoolean());
        o.addProperty("can_download", !m.has("can_download") || m.get("can_download").getAsBoolean());
        o.addProperty("is_free", !m.has("is_free") || m.get("is_free").getAsBoolean());
        o.addProperty("preview_duration", m.has("preview_duration") ? n(m, "preview_duration") : 10);
        o.addProperty("media_type", s(m, "type"));
        o.addProperty("video_type", video ? "youtube" : "");
        o.addProperty("comments_count", visible(comments, id).size());
        o.addProperty("likes_count", likes.getOrDefault(id, Set.of()).size());
        o.addProperty("views_count", n(m, "views"));
        o.addProperty("user_liked", viewer != null && likes.getOrDefault(id, Set.of()).contains(viewer.email));
        o.addProperty("http", !video);
        return o;
    }

    private JsonObject categoryJson(JsonObject c) {
        long id = n(c, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", s(c, "title"));
        o.addProperty("cover_photo", url(s(c, "cover_photo")));
        o.addProperty("media_count", media.values().stream().filter(m -> n(m, "category") == id || n(m, "sub") == id).count());
        return o;
    }

    private JsonObject liveJson(JsonObject l) {
        JsonObject o = l.deepCopy();
        o.addProperty("cover_photo", url(s(l, "cover_photo")));
        return o;
    }

    private static JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("email", u.email);
        o.addProperty("phone", "");
        o.addProperty("country", "");
        o.addProperty("avatar", "");
        o.addProperty("verified", u.verified);
        return o;
    }

    private JsonObject postJson(Post p, boolean isComment) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty(isComment ? "media_id" : "comment_id", p.parent);
        o.addProperty("email", p.author.email);
        o.addProperty("name", p.author.name);
        o.addProperty("content", p.content);
        o.addProperty("date", p.date);
        o.addProperty("edited", p.edited);
        if (isComment) o.addProperty("replies_count", visible(replies, p.id).size());
        return o;
    }

    private <T> JsonObject listOf(String key, List<T> items, Function<T, JsonObject> f) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(f.apply(t));
        JsonObject o = ok(null);
        o.add(key, a);
        return o;
    }

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        if (message != null) o.addProperty("message", message);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("message", message);
        return o;
    }

    // ---- request helpers ----

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String opt(JsonObject o, String key) {
        String v = s(o, key);
        return v == null ? "" : v;
    }

    private static String req(JsonObject o, String key) {
        String v = s(o, key);
        if (v == null) throw new IllegalArgumentException("missing " + key);
        return v;
    }

    private static long n(JsonObject o, String key) {
        return Long.parseLong(req(o, key).trim());
    }

    private static String hash(String email, String password) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest((email + ":" + password).getBytes(StandardCharsets.UTF_8));
            return new java.math.BigInteger(1, h).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
