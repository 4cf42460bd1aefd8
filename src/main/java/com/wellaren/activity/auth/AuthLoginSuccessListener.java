/*
 * Lets a login fragment tell its host that signing in succeeded; AuthActivity answers by finishing
 * with RESULT_OK.
 */
package com.wellaren.activity.auth;

/**
 * Told when a login succeeds.
 */
public interface AuthLoginSuccessListener {
    void onLoginSuccess();
}
