/*
 * Keeps each forum module's session token and secret in a private SharedPreferences file, under
 * keys built from the module id. For example, module 42 uses "token_42" and "secret_42", so the
 * sessions of different modules never overwrite each other.
 */
package com.wellaren.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellaren.model.forum.ForumAccount;

/**
 * Each forum account's stored session token and secret; setting null removes it.
 */
public final class PreferencesManager {
    private final SharedPreferences preferences;

    public PreferencesManager(Context context) {
        preferences = context.getSharedPreferences("forum_sessions", Context.MODE_PRIVATE);
    }

    public String getSessionToken(ForumAccount account) {
        return preferences.getString("token_" + account.moduleId, null);
    }

    public String getSessionSecret(ForumAccount account) {
        return preferences.getString("secret_" + account.moduleId, null);
    }

    public void setSessionToken(ForumAccount account, String token) {
        // apply changes the in-memory values at once and writes the file in the background, so a
        // get right after this sees the new value.
        preferences.edit().putString("token_" + account.moduleId, token).apply();
    }

    public void setSessionSecret(ForumAccount account, String secret) {
        preferences.edit().putString("secret_" + account.moduleId, secret).apply();
    }
}
