/*
 * Lets the auth fragments ask their host to show that work is in progress.
 */
package com.wellaren.activity.auth;

/**
 * Told by the auth fragments when they start loading.
 */
public interface AuthLoadingListener {
    void onLoadingStart();
}
