/*
 * Creates, once per process, the managers that the screens reach through the application object:
 * the stored forum sessions, the theme colours, the forum session client and the sign-in client,
 * each built from string resources.
 */
package com.wellaren.context;

import android.app.Application;

import com.gbwapp.downloader.R;
import com.wellaren.manager.AuthManager;
import com.wellaren.manager.ForumSessionManager;
import com.wellaren.manager.PreferencesManager;
import com.wellaren.manager.ThemeManager;

/**
 * The application: holds the managers that the screens share, set up from the settings resources.
 */
public class ApplicationContext extends Application {
    public AuthManager authManager;
    public ThemeManager themeManager;
    public ForumSessionManager forumManager;
    public PreferencesManager preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // All four are set in onCreate, which runs before any activity is created, so the screens
        // can read these fields without null checks.
        preferences = new PreferencesManager(this);
        themeManager = new ThemeManager(getString(R.string.theme_primary_bg), getString(R.string.theme_action_bar_bg));
        forumManager = new ForumSessionManager(getString(R.string.forum_url));
        authManager = new AuthManager(getString(R.string.auth_url));
    }
}
