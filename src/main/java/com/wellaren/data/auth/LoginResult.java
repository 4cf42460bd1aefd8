/*
 * Either field is null when the server's JSON lacks that key.
 */
package com.wellaren.data.auth;

/**
 * The sign-in server's answer: status "SUCCESS" with a session, or another status.
 */
public final class LoginResult {
    public String status;
    public String session;
}
