/*
 * Starts the app on the forum account screen, built from a ForumAccountFragment that gets its
 * module id from an integer resource, and lets other code rebuild the options menu.
 */
package com.wellaren.activity;

import android.app.Activity;
import android.os.Bundle;

import com.gbwapp.downloader.R;
import com.wellaren.forum.account.ForumAccountFragment;

/**
 * The app's main window: the account screen of the forum module named in the settings.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on a first create. After a recreation the fragment manager restores the
        // fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putLong("ARG_MODULE_ID", getResources().getInteger(R.integer.forum_module_id));
            ForumAccountFragment fragment = new ForumAccountFragment();
            fragment.setArguments(args);
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    /** Rebuilds the options menu, after the signed-in state changed. */
    public void updateMenu() {
        invalidateOptionsMenu();
    }
}
