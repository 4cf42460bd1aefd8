/*
 * Talks to the forum server for one session and caches one ForumAccount per module id. getAccount
 * creates an account on first use. loadConfig and loadUser fetch JSON through HttpJson and replace
 * that account's config or user. Without a token, loadUser and signOut skip the server, so
 * restoreSession has to run first. All of these calls block on the network, so they belong on a
 * worker thread.
 */
package com.wellaren.manager;

import com.wellaren.model.forum.ForumAccount;
import com.wellaren.util.HttpJson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The forum session (token and secret) and each forum module's account, loaded from the forum server.
 * Network failures are thrown as unchecked exceptions.
 */
public final class ForumSessionManager {
    public String token;
    public String secret;
    private final String url;
    private final Map<Long, ForumAccount> accounts = new HashMap<Long, ForumAccount>();

    public ForumSessionManager(String url) {
        this.url = url;
    }

    /**
     * synchronized so that two threads asking for the same module id share one account instead of
     * each creating its own.
     */
    public synchronized ForumAccount getAccount(long moduleId) {
        ForumAccount account = accounts.get(moduleId);
        if (account == null) {
            account = new ForumAccount(moduleId);
            accounts.put(moduleId, account);
        }
        return account;
    }

    public void loadConfig(long moduleId) {
        // This is a GET because no fields are passed; the module id goes in the query string.
        JSONObject json = HttpJson.request(url + "/config?module=" + moduleId);
        // A new Config replaces the old one whole, so a flag missing from the answer becomes null
        // instead of keeping its earlier value.
        ForumAccount.Config config = new ForumAccount.Config();
        config.signUpEnabled = json.optString("signUpEnabled", null);
        config.guestMemberListEnabled = json.optString("guestMemberListEnabled", null);
        config.guestSearchEnabled = json.optString("guestSearchEnabled", null);
        config.messagesEnabled = json.optString("messagesEnabled", null);
        config.conversationsEnabled = json.optString("conversationsEnabled", null);
        config.memberListDisabled = json.optString("memberListDisabled", null);
        getAccount(moduleId).config = config;
    }

    public boolean hasSession() {
        return token != null;
    }

    public void restoreSession(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    /** Loads the member of the session; a guest or an unknown session has none. */
    public void loadUser(long moduleId) {
        ForumAccount.User user = null;
        if (hasSession()) {
            // A POST that carries the token and secret; an answer without a "user" object leaves
            // user null.
            JSONObject json = HttpJson.request(url + "/user?module=" + moduleId, "token", token, "secret", secret)
                    .optJSONObject("user");
            if (json != null) {
                user = new ForumAccount.User();
                user.userId = json.optLong("userId");
                user.userName = json.optString("userName", null);
                user.avatarUrl = json.optString("avatarUrl", null);
            }
        }
        // Set even when null, so a lost session clears a member that was loaded earlier.
        getAccount(moduleId).user = user;
    }

    /** Ends the session on the server; says whether there was one to end. */
    public boolean signOut(long moduleId) {
        // Returns without a network call when there is no token; otherwise it returns the answer's
        // "ended" flag, which is false when absent. token and secret are left as they are.
        return hasSession() && HttpJson.request(url + "/signout?module=" + moduleId, "token", token, "secret", secret)
                .optBoolean("ended");
    }
}
