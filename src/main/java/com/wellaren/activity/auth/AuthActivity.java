/*
 * Hosts the login flow as fragments in the content view. The login fragment comes first and gets
 * the intent's extras. Sign-up and login help replace it on the back stack. The fragments call
 * back through the listener interfaces to show a spinner, to finish with RESULT_OK on success, or
 * to pop the help screen. Results of activities started for a result are not handled here; they
 * are posted as a LoginStatusEvent on the default EventBus for the fragments to pick up.
 */
package com.wellaren.activity.auth;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.wellaren.auth.fragment.AuthLoginFragment;
import com.wellaren.auth.fragment.AuthLoginHelpFragment;
import com.wellaren.auth.fragment.AuthSignupFragment;
import com.wellaren.data.LoginStatusEvent;

import de.greenrobot.event.EventBus;

/**
 * The auth screens: the login screen, configured by the extras (see AuthConfig), then sign-up and login help.
 * Activity results go to the fragments on the event bus.
 */
public class AuthActivity extends Activity implements AuthLoginFragment.AuthLoginFragmentListener,
        AuthLoginSuccessListener, AuthLoadingListener, AuthLoginHelpFragment.AuthLoginHelpListener {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, because the restored fragment manager already holds the login
        // fragment.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().add(android.R.id.content, AuthLoginFragment.newInstance(getIntent().getExtras())).commit();
    }

    public void showSignup(String username, String password) {
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle is replaced by an empty one here, while showLoginHelp passes the
        // extras on as they are.
        show(AuthSignupFragment.newInstance(extras == null ? new Bundle() : extras, username, password));
    }

    public void showLoginHelp() {
        show(AuthLoginHelpFragment.newInstance(getIntent().getExtras()));
    }

    private void show(Fragment fragment) {
        // addToBackStack lets Back, or the popBackStack in onHelpSuccess, return to the login
        // screen.
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes are passed on, so a fragment can tell which of its requests came back; the
        // result Intent is not passed on.
        EventBus.getDefault().post(new LoginStatusEvent(requestCode, resultCode));
    }

    @Override
    public void onLoginWithCredentials(String username, String password) {
        // The login screen keeps its username/password part off, so no credentials arrive here.
    }

    @Override
    public void onLoginStarted() {
        onLoadingStart();
    }

    @Override
    public void onLoginSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onLoadingStart() {
        // Keeps to one dialog: if a second loading start arrives while a dialog shows, that dialog
        // stays and no new one is opened.
        if (progressDialog == null || !progressDialog.isShowing())
            progressDialog = ProgressDialog.show(this, null, null, true);
    }

    @Override
    public void onHelpSuccess() {
        getFragmentManager().popBackStack();
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog does not outlive the window it belongs to.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }
}
