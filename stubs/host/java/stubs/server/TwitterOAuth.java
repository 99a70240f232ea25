/*
 * Stands for: Twitter's OAuth 1.0a sign-in (request token, the authorize page, access token) and the one
 * REST call that the app's Twitter sign-in makes (account/verify_credentials), as twitter4j asks them.
 * twitter4j is pointed here by its own settings (the twitter4j.* system properties that configure() sets,
 * with penup.server, in StubServer.startForApp). Part of the stub server, under /twitter.
 *
 * A request token is issued to a consumer that names a key and a callback; the authorize page is allowed by
 * the artist signed in on it (the request's userId header, an artist of the store) and goes on to the
 * callback with a verifier; the verifier is exchanged for an access token, which is the artist's id, as the
 * app server takes the social token (x-tw-authToken) for the artist. Signatures are not checked.
 */
package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class TwitterOAuth {
    static final String PREFIX = "/twitter";

    private final Store store;
    /** Request tokens issued: token -> {secret, callback, artist who allowed it, verifier}. */
    private final Map<String, String[]> requestTokens = new HashMap<>();
    /** Access tokens issued (the artist's id) -> the artist's Twitter user id. */
    private final Map<String, Long> userIds = new HashMap<>();

    TwitterOAuth(Store store) {
        this.store = store;
    }

    /** Points twitter4j (its system properties) at the server's Twitter paths. */
    static void configure(String base) {
        String oauth = base + PREFIX + "/oauth/";
        System.setProperty("twitter4j.oauth.requestTokenURL", oauth + "request_token");
        System.setProperty("twitter4j.oauth.authorizationURL", oauth + "authorize");
        System.setProperty("twitter4j.oauth.authenticationURL", oauth + "authenticate");
        System.setProperty("twitter4j.oauth.accessTokenURL", oauth + "access_token");
        System.setProperty("twitter4j.restBaseURL", base + PREFIX + "/1.1/");
    }

    synchronized void serve(HttpExchange ex, String path) throws IOException {
        // The OAuth parameters: the query, a form body and the Authorization header's.
        Map<String, String> p = StubServer.parseQuery(ex.getRequestURI().getRawQuery());
        p.putAll(StubServer.parseQuery(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("OAuth ")) {
            for (String pair : auth.substring("OAuth ".length()).split(",")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2) {
                    p.put(kv[0], URLDecoder.decode(kv[1].replace("\"", ""), StandardCharsets.UTF_8));
                }
            }
        }
        String[] request = requestTokens.get(p.get("oauth_token"));
        switch (path.substring(PREFIX.length())) {
            case "/oauth/request_token": {
                if (empty(p.get("oauth_consumer_key")) || empty(p.get("oauth_callback"))) {
                    refuse(ex);
                    return;
                }
                String token = UUID.randomUUID().toString();
                String secret = UUID.randomUUID().toString();
                requestTokens.put(token, new String[] {secret, p.get("oauth_callback"), null, null});
                form(ex, 200, "oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
                return;
            }
            case "/oauth/authorize": {
                String artist = ex.getRequestHeaders().getFirst("userId");
                if (request == null || store.get("artist", artist) == null) {
                    refuse(ex);
                    return;
                }
                request[2] = artist;
                request[3] = UUID.randomUUID().toString();
                ex.getResponseHeaders().set("Location", request[1] + "?oauth_token=" + p.get("oauth_token")
                        + "&oauth_verifier=" + request[3]);
                ex.sendResponseHeaders(302, -1);
                return;
            }
            case "/oauth/access_token": {
                if (request == null || request[3] == null || !request[3].equals(p.get("oauth_verifier"))) {
                    refuse(ex);
                    return;
                }
                requestTokens.remove(p.get("oauth_token"));
                String artist = request[2];
                userIds.computeIfAbsent(artist, a -> 1000L + userIds.size());
                form(ex, 200, "oauth_token=" + URLEncoder.encode(artist, StandardCharsets.UTF_8) + "&oauth_token_secret="
                        + UUID.randomUUID() + "&user_id=" + userIds.get(artist) + "&screen_name=" + artist);
                return;
            }
            case "/1.1/account/verify_credentials.json": {
                Long id = userIds.get(p.get("oauth_token"));
                JsonObject artist = store.get("artist", p.get("oauth_token"));
                if (id == null || artist == null) {
                    refuse(ex);
                    return;
                }
                JsonObject user = new JsonObject();
                user.addProperty("id", id);
                user.addProperty("id_str", String.valueOf(id));
                user.addProperty("name", Store.str(artist, "userName", ""));
                user.addProperty("screen_name", p.get("oauth_token"));
                byte[] data = user.toString().getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(200, data.length);
                ex.getResponseBody().write(data);
                return;
            }
            default:
                ex.sendResponseHeaders(404, -1);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** Twitter's answer to a token or verifier it does not know (error 89). */
    private static void refuse(HttpExchange ex) throws IOException {
        byte[] data = "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}".getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(401, data.length);
        ex.getResponseBody().write(data);
    }

    private static void form(HttpExchange ex, int status, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, data.length);
        ex.getResponseBody().write(data);
    }
}
