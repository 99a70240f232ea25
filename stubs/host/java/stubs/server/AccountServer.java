/*
 * Stands for: the account server (Samsung-account style OAuth 2.0) that the sign-in without the phone's account app
 * asks after the browser's redirect to penup://sa_response, as com.sec.penup.ui.setup.AuthApi asks it: the token
 * exchange (POST auth/oauth2/token, form: grant_type "authorization_code" with code, client_id and code_verifier, or
 * "refresh_token" with refresh_token and client_id; answers {"access_token", "refresh_token", "userId"}) and the
 * user's profile (GET v2/profile/user/userinfo with "Authorization: Bearer <access token>", x-osp-userId and
 * x-osp-appId; answers {"birthdate", "email", "user_type_code", "country_code"}). Part of the stub server, under
 * /account: the app's account server base (the KEY_THIRD_PARTY_BASE_URL setting, which the redirect fills with
 * https://<auth_server_url>) is pointed at <stub base>/account/ (the stub answers plain http).
 *
 * The sign-in page that the browser shows is not the app's: POST /account/stub/signin (a JSON or form body with
 * "email", "birthdate" yyyyMMdd, optional "country_code") stands for the user signing in on it; it makes the
 * account on an email's first sign-in (one per email) and answers {"code": ...}, the authorization code that the redirect carries. A code is
 * exchanged once; the tokens it gives stand for that account, and the profile answered is the account's whose
 * access token is sent, asked under its own user id. Anything else is refused with HTTP 400/401 {"error": ...}.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class AccountServer {
    static final String PREFIX = "/account";

    /** Accounts by user id: {email, birthdate, user_type_code, country_code}. */
    private final Map<String, JsonObject> accounts = new HashMap<>();
    /** Authorization codes, access tokens and refresh tokens issued -> the account's user id. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();

    synchronized void serve(HttpExchange ex, String path) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> p = StubServer.parseQuery(ex.getRequestURI().getRawQuery());
        if (text.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                p.put(e.getKey(), e.getValue().getAsString());
            }
        } else {
            p.putAll(StubServer.parseQuery(text));
        }
        String method = ex.getRequestMethod().toUpperCase();
        switch (method + " " + path.substring(PREFIX.length())) {
            case "POST /stub/signin": {
                String email = p.get("email");
                if (empty(email) || empty(p.get("birthdate"))) {
                    refuse(ex, 400, "invalid_request");
                    return;
                }
                String userId = null;
                for (Map.Entry<String, JsonObject> e : accounts.entrySet()) {
                    if (email.equals(e.getValue().get("email").getAsString())) {
                        userId = e.getKey();
                    }
                }
                if (userId == null) {
                    userId = "sa" + (1000 + accounts.size());
                    JsonObject account = new JsonObject();
                    account.addProperty("email", email);
                    account.addProperty("birthdate", p.get("birthdate"));
                    account.addProperty("user_type_code", "1");
                    account.addProperty("country_code", empty(p.get("country_code")) ? "USA" : p.get("country_code"));
                    accounts.put(userId, account);
                }
                String code = UUID.randomUUID().toString();
                codes.put(code, userId);
                JsonObject answer = new JsonObject();
                answer.addProperty("code", code);
                json(ex, 200, answer);
                return;
            }
            case "POST /auth/oauth2/token": {
                String userId;
                if (empty(p.get("client_id"))) {
                    userId = null;
                } else if ("authorization_code".equals(p.get("grant_type"))) {
                    userId = codes.remove(String.valueOf(p.get("code")));
                } else if ("refresh_token".equals(p.get("grant_type"))) {
                    userId = refreshTokens.remove(String.valueOf(p.get("refresh_token")));
                } else {
                    refuse(ex, 400, "unsupported_grant_type");
                    return;
                }
                if (userId == null) {
                    refuse(ex, 400, "invalid_grant");
                    return;
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("access_token", issue(accessTokens, userId));
                answer.addProperty("refresh_token", issue(refreshTokens, userId));
                answer.addProperty("userId", userId);
                json(ex, 200, answer);
                return;
            }
            case "GET /v2/profile/user/userinfo": {
                String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
                String userId = accessTokens.get(auth.replaceFirst("^Bearer ", ""));
                if (userId == null || !userId.equals(ex.getRequestHeaders().getFirst("x-osp-userId"))) {
                    refuse(ex, 401, "invalid_token");
                    return;
                }
                json(ex, 200, accounts.get(userId));
                return;
            }
            default:
                refuse(ex, 404, "not_found");
        }
    }

    private static String issue(Map<String, String> tokens, String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static void refuse(HttpExchange ex, int status, String error) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        json(ex, status, answer);
    }

    private static void json(HttpExchange ex, int status, JsonObject answer) throws IOException {
        byte[] data = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, data.length);
        ex.getResponseBody().write(data);
    }
}
