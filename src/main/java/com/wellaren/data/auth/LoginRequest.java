/*
 * Holds the fields of a login POST; AuthApi.login sends each one under its own name, with the app
 * id in its string form.
 */
package com.wellaren.data.auth;

import java.util.UUID;

/**
 * A login at the app's sign-in server with a provider's token.
 */
public final class LoginRequest {
    public UUID appId;
    public String provider;
    public String token;
    public String displayName;
    public String accountName;
    public String clientId;
}
