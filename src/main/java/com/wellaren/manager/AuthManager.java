/*
 * Pairs the sign-in server's client with the session of a successful login. AuthApi.login builds a
 * JSON POST from a LoginRequest through HttpJson and copies status and session from the answer.
 * Storing the session in the session field is up to the caller.
 */
package com.wellaren.manager;

import com.wellaren.data.auth.LoginRequest;
import com.wellaren.data.auth.LoginResult;
import com.wellaren.util.HttpJson;

import org.json.JSONObject;

/**
 * The app's sign-in: the session of the last successful login, and the API of the sign-in server.
 */
public final class AuthManager {
    public String session;
    public final AuthApi authApi;

    public AuthManager(String url) {
        authApi = new AuthApi(url);
    }

    public static final class AuthApi {
        private final String url;

        AuthApi(String url) {
            this.url = url;
        }

        /** Posts the request to the sign-in server and reads its status and session. */
        public LoginResult login(LoginRequest request) {
            // appId must not be null, because toString is called on it here.
            JSONObject json = HttpJson.request(url, "appId", request.appId.toString(), "provider", request.provider,
                    "token", request.token, "displayName", request.displayName, "accountName", request.accountName,
                    "clientId", request.clientId);
            LoginResult result = new LoginResult();
            // With a null fallback, optString gives null rather than an empty string for a missing
            // key, so callers test for null.
            result.status = json.optString("status", null);
            result.session = json.optString("session", null);
            return result;
        }
    }
}
