/*
 * Turns the auth activity's extras into one object of options that the auth fragments read.
 * fromBundle copies each known key into a nullable field, so an absent key stays null and a null
 * bundle gives a config with every field null. The boxed types let callers tell "not given" apart
 * from false or zero. The email-as-username flag is read through isEmailAsUsername, which treats
 * null as false.
 */
package com.wellaren.activity.auth;

import android.content.Context;
import android.os.Bundle;

/**
 * The options of the auth screens, read from the auth activity's extras under these keys; a missing key
 * leaves its option off or its text as the layout has it.
 */
public final class AuthConfig {
    /**
     * Keys of the extras: the launching side puts values under these exact strings, for example
     * putExtra(FACEBOOK_LOGIN_ENABLED, true).
     */
    public static final String APP_LOGO = "appLogo";
    public static final String USERNAME_PASSWORD_LOGIN_ENABLED = "usernamePasswordLoginEnabled";
    public static final String EMAIL_AS_USERNAME = "emailAsUsername";
    public static final String LOGIN_BUTTON_TEXT = "loginButtonText";
    public static final String SIGNUP_BUTTON_TEXT = "signupButtonText";
    public static final String LOGIN_HELP_TEXT = "loginHelpText";
    public static final String FACEBOOK_LOGIN_ENABLED = "facebookLoginEnabled";
    public static final String FACEBOOK_LOGIN_BUTTON_TEXT = "facebookLoginButtonText";
    public static final String TWITTER_LOGIN_ENABLED = "twitterLoginEnabled";
    public static final String TWITTER_LOGIN_BUTTON_TEXT = "twitterLoginButtonText";
    public static final String GOOGLE_LOGIN_ENABLED = "googleLoginEnabled";
    public static final String GOOGLE_LOGIN_BUTTON_TEXT = "googleLoginButtonText";
    public static final String MIN_PASSWORD_LENGTH = "minPasswordLength";
    public static final String CREATE_ACCOUNT_BUTTON_TEXT = "createAccountButtonText";

    /**
     * A drawable resource id for the logo, or null when the extras give none.
     */
    public Integer appLogo;
    public Boolean usernamePasswordLoginEnabled;
    private Boolean emailAsUsername;
    public CharSequence loginButtonText;
    public CharSequence signupButtonText;
    public CharSequence loginHelpText;
    public Boolean facebookLoginEnabled;
    public CharSequence facebookLoginButtonText;
    public Boolean twitterLoginEnabled;
    public CharSequence twitterLoginButtonText;
    public Boolean googleLoginEnabled;
    public CharSequence googleLoginButtonText;
    public Integer minPasswordLength;
    public CharSequence createAccountButtonText;

    public static AuthConfig fromBundle(Bundle bundle, Context context) {
        AuthConfig config = new AuthConfig();
        if (bundle == null)
            return config;
        // Uses casts rather than typed getters, because getBoolean or getInt would turn a missing
        // key into false or 0, while get returns null. A value of another type under the key makes
        // the cast throw a ClassCastException.
        config.appLogo = (Integer) bundle.get(APP_LOGO);
        config.usernamePasswordLoginEnabled = (Boolean) bundle.get(USERNAME_PASSWORD_LOGIN_ENABLED);
        config.emailAsUsername = (Boolean) bundle.get(EMAIL_AS_USERNAME);
        // getCharSequence also gives null for a missing key; a plain String extra is a
        // CharSequence and is read as it is.
        config.loginButtonText = bundle.getCharSequence(LOGIN_BUTTON_TEXT);
        config.signupButtonText = bundle.getCharSequence(SIGNUP_BUTTON_TEXT);
        config.loginHelpText = bundle.getCharSequence(LOGIN_HELP_TEXT);
        config.facebookLoginEnabled = (Boolean) bundle.get(FACEBOOK_LOGIN_ENABLED);
        config.facebookLoginButtonText = bundle.getCharSequence(FACEBOOK_LOGIN_BUTTON_TEXT);
        config.twitterLoginEnabled = (Boolean) bundle.get(TWITTER_LOGIN_ENABLED);
        config.twitterLoginButtonText = bundle.getCharSequence(TWITTER_LOGIN_BUTTON_TEXT);
        config.googleLoginEnabled = (Boolean) bundle.get(GOOGLE_LOGIN_ENABLED);
        config.googleLoginButtonText = bundle.getCharSequence(GOOGLE_LOGIN_BUTTON_TEXT);
        config.minPasswordLength = (Integer) bundle.get(MIN_PASSWORD_LENGTH);
        config.createAccountButtonText = bundle.getCharSequence(CREATE_ACCOUNT_BUTTON_TEXT);
        return config;
    }

    public boolean isEmailAsUsername() {
        // Null and false both count as off, so this check never unboxes a null.
        return emailAsUsername != null && emailAsUsername;
    }

    /**
     * The setters take a primitive, so once one is called that option is never null again.
     */
    public void setEmailAsUsername(boolean emailAsUsername) {
        this.emailAsUsername = emailAsUsername;
    }

    public void setUsernamePasswordLoginEnabled(boolean usernamePasswordLoginEnabled) {
        this.usernamePasswordLoginEnabled = usernamePasswordLoginEnabled;
    }
}
