/*
 * Builds a login screen whose username/password form and social sign-in buttons are switched on by
 * an AuthConfig read from the fragment arguments, and runs a Google+ sign-in through a
 * GoogleApiClient. A click on the Google button connects the client. On connection, onConnected
 * starts LoginTask, which fetches an ID token for the signed-in account and sends it to the login
 * API. On success it stores the returned session and finishes the activity. When connecting fails
 * with a resolution, the fragment launches it with request code 0 and reconnects once a
 * LoginStatusEvent with that code arrives on the EventBus. The client and bus registration are set
 * up in onCreate and released in onDestroy, and onAttach requires the host activity to implement
 * three listener interfaces.
 */
package com.wellaren.auth.fragment;

import android.accounts.Account;
import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaren.activity.auth.AuthConfig;
import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.activity.auth.AuthLoginSuccessListener;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.LoginStatusEvent;
import com.wellaren.data.auth.LoginRequest;
import com.wellaren.data.auth.LoginResult;
import com.wellaren.task.BackgroundTask;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.gbwapp.downloader.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.UUID;

/**
 * Shows a screen which prompts the user for her or his log-in information. The default log-in interface
 * gives users four login options: username/password, Facebook, Twitter or Google+.
 * </br></br>
 * The login options can be configured using {@link com.wellaren.activity.auth.AuthConfig}.
 */
public final class AuthLoginFragment extends AuthBaseFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback {

    /**
     * The Interface AuthLoginFragmentListener callback for fragment interactions.
     */
    public interface AuthLoginFragmentListener {
        
        /**
         * On login with username/password credentials.
         *
         * @param username the username
         * @param password the password
         */
        void onLoginWithCredentials(String username, String password);
        
        /**
         * On login started.
         */
        void onLoginStarted();
    }

    /**
     * Application object cast once in onCreate; LoginTask uses its authManager both to call the
     * login API and to hold the session it returns.
     */
    private ApplicationContext applicationContext;


    /** The usernameInput. */
    EditText usernameInput;

    /** The password input. */
    EditText passwordInput;

    /** The login button. */
    private Button loginButton;

    /** The google api client. */
    GoogleApiClient googleApiClient;

    /** The resolving error. */
    private boolean resolvingError;

    /** The login success listener. */
    private AuthLoginSuccessListener loginSuccessListener;

    /** The signup button. */
    private Button signupButton;

    /** The help button. */
    private TextView helpButton;

    /** The login listener. */
    AuthLoginFragmentListener loginListener;

    /** The Facebook button. */
    private Button facebookButton;

    /** The Twitter button. */
    private Button twitterButton;

    /** The Google button. */
    private Button googleButton;

    /** The Login container. */
    private View loginContainer;

    /** Whether login succeeded. */
    boolean loginSucceeded;

    /** The config. */
    AuthConfig authConfig;

    /**
     * Instantiates a new auth login fragment.
     */
    public AuthLoginFragment() {
    }

    /**
     * Auth login fragment.
     *
     * @param args the args
     * @return the auth login fragment
     */
    public static AuthLoginFragment newInstance(Bundle args) {
        // The config travels through setArguments rather than a field, so the fragment can read it
        // back with getArguments in onCreateView after being recreated.
        AuthLoginFragment fragment = new AuthLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws ClassCastException unless the application's Application class is an
        // ApplicationContext.
        applicationContext = (ApplicationContext) getActivity().getApplicationContext();

        // Built here but not connected; the Google button's click starts the connection, and the
        // callbacks below receive its outcome.
        googleApiClient = new GoogleApiClient.Builder(getActivity()).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Plus.API).addScope(Plus.SCOPE_PLUS_PROFILE).addScope(Plus.SCOPE_PLUS_LOGIN).build();

        // The isRegistered check is paired with the one in onDestroy. The registration call runs
        // only when the check fails, and the matching removal only when it passes, so keep both
        // guards in step.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle args = getArguments();
        authConfig = AuthConfig.fromBundle(args, getActivity());
        // These two setters run after the config is read, so they override whatever the arguments
        // held for these options.
        authConfig.setEmailAsUsername(false);
        authConfig.setUsernamePasswordLoginEnabled(false);
        View view = inflater.inflate(R.layout.auth_login_fragment, container, false);
        ImageView appLogo = (ImageView) view.findViewById(R.id.app_logo);

        loginContainer = view.findViewById(R.id.auth_login);

        usernameInput = (EditText) view.findViewById(R.id.login_username_input);
        passwordInput = (EditText) view.findViewById(R.id.login_password_input);
        helpButton = (Button) view.findViewById(R.id.auth_login_help);
        loginButton = (Button) view.findViewById(R.id.auth_login_button);
        signupButton = (Button) view.findViewById(R.id.auth_signup_button);
        facebookButton = (Button) view.findViewById(R.id.facebook_login);
        twitterButton = (Button) view.findViewById(R.id.twitter_login);
        googleButton = (Button) view.findViewById(R.id.google_login);

        // The logo view is optional in the layout, and its image changes only when the config
        // names one.
        if (appLogo != null) {
            if (authConfig.appLogo != null) {
                appLogo.setImageResource(authConfig.appLogo);
            }
        }

        // A null flag counts as false here and for every login option below, so an unset option
        // stays off.
        boolean showLoginView = authConfig.usernamePasswordLoginEnabled == null ? false : authConfig.usernamePasswordLoginEnabled;
        boolean enableUsernamePasswordLogin = true;
        if (!showLoginView) {
            enableUsernamePasswordLogin = false;
        } else {
            if (usernameInput == null) {
                getString(R.string.auth_login_warning_layout_missing_username_field);
            }
            if (passwordInput == null) {
                getString(R.string.auth_login_warning_layout_missing_password_field);
            }
            if (loginButton == null) {
                getString(R.string.auth_login_warning_layout_missing_login_button);
            }
            if (signupButton == null) {
                getString(R.string.auth_login_warning_layout_missing_signup_button);
            }
            if (helpButton == null) {
                getString(R.string.auth_login_warning_layout_missing_login_help_button);
            }
            // some views to log in with username and password are not
            // implemented in the layout
            if (usernameInput == null || passwordInput == null || loginButton == null || signupButton == null || helpButton == null) {
                enableUsernamePasswordLogin = false;
            }
            if (!enableUsernamePasswordLogin) {
                getString(R.string.auth_login_warning_disabled_username_password_login);
            }
        }

        // Only reached when all five form views were found, so the calls on them below cannot hit
        // null.
        if (enableUsernamePasswordLogin) {
            loginContainer.setVisibility(View.VISIBLE);

            // With email as username, the hint and keyboard switch to email entry.
            if (authConfig.isEmailAsUsername()) {
                usernameInput.setHint(R.string.auth_email_input_hint);
                usernameInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }

            if (authConfig.loginButtonText != null) {
                loginButton.setText(authConfig.loginButtonText);
            }
            loginButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    
                    String username = usernameInput.getText().toString();
                    String password = passwordInput.getText().toString();

                    // Checks stop at the first empty field, username before password, so one click
                    // shows at most one toast.
                    if (username.length() == 0) {
                        if (authConfig.isEmailAsUsername()) {
                            showToast(R.string.auth_no_email_toast);
                        } else {
                            showToast(R.string.auth_no_username_toast);
                        }
                    } else if (password.length() == 0) {
                        showToast(R.string.auth_no_password_toast);
                    }

                }
            });

            if (authConfig.signupButtonText != null) {
                signupButton.setText(authConfig.signupButtonText);
            }
            signupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            if (authConfig.loginHelpText != null) {
                helpButton.setText(authConfig.loginHelpText);
            }
            helpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        // Each social option follows one rule: a null or false flag, or its button missing from
        // the layout, leaves the button untouched; otherwise it is made visible, relabelled when
        // the config gives text, and given a click handler.
        boolean showFacebookLogin = authConfig.facebookLoginEnabled == null ? false : authConfig.facebookLoginEnabled;
        if (showFacebookLogin) {
            if (facebookButton == null) {
                getString(R.string.auth_login_warning_disabled_facebook_login);
                showFacebookLogin = false;
            }

        }
        if (showFacebookLogin) {
            facebookButton.setVisibility(View.VISIBLE);
            if (authConfig.facebookLoginButtonText != null) {
                facebookButton.setText(authConfig.facebookLoginButtonText);
            }

            facebookButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    
                }
            });
        }

        // Same rule as the option above, applied to twitterButton.
        boolean showTwitterLogin = authConfig.twitterLoginEnabled == null ? false : authConfig.twitterLoginEnabled;
        if (showTwitterLogin) {
            if (twitterButton == null) {
                getString(R.string.auth_login_warning_disabled_twitter_login);
                showTwitterLogin = false;
            }

        }
        if (showTwitterLogin) {
            twitterButton.setVisibility(View.VISIBLE);
            if (authConfig.twitterLoginButtonText != null) {
                twitterButton.setText(authConfig.twitterLoginButtonText);
            }

            twitterButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    
                }
            });
        }

        // Same rule again, applied to googleButton.
        boolean showGoogleLogin = authConfig.googleLoginEnabled == null ? false : authConfig.googleLoginEnabled;
        if (showGoogleLogin) {
            if (googleButton == null) {
                getString(R.string.auth_login_warning_disabled_google_login);
                showGoogleLogin = false;
            }
        }
        if (showGoogleLogin) {
            googleButton.setVisibility(View.VISIBLE);
            if (authConfig.googleLoginButtonText != null) {
                googleButton.setText(authConfig.googleLoginButtonText);
            }

            googleButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The isConnecting check keeps a second click from restarting a connection
                    // already under way; onConnected or onConnectionFailed report the outcome.
                    if (!googleApiClient.isConnecting()) {
                        // Set before connecting; onEventMainThread clears it when a resolution
                        // returns anything but RESULT_OK.
                        loginSucceeded = true;
                        googleApiClient.connect();
                    }
                }
            });
        }

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        // Each required interface is checked in turn and the first one missing throws
        // IllegalArgumentException, so the fragment can attach only to an activity that implements
        // all three.
        if (activity instanceof AuthLoginFragmentListener) {
            loginListener = (AuthLoginFragmentListener) activity;
        } else {
            throw new IllegalArgumentException("Activity must implemement AuthLoginFragmentListener");
        }

        if (activity instanceof AuthLoginSuccessListener) {
            loginSuccessListener = (AuthLoginSuccessListener) activity;
        } else {
            throw new IllegalArgumentException("Activity must implemement AuthOnLoginSuccessListener");
        }

        if (activity instanceof AuthLoadingListener) {
            loadingListener = (AuthLoadingListener) activity;
        } else {
            throw new IllegalArgumentException("Activity must implemement AuthOnLoadingListener");
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The people request reports to onResult on this fragment, but the login does not wait for
        // it, since LoginTask starts right away.
        Plus.PeopleApi.loadVisible(googleApiClient, null).setResultCallback(this);

        // A new task starts on every connection, so each reconnect after a suspension or a
        // resolution runs the login again.
        new LoginTask().execute();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects straight away, whatever the cause code.
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // resolvingError stays true while a resolution activity is open, so further failures are
        // ignored until onEventMainThread clears it; failures that have no resolution are dropped.
        if (!resolvingError) {
            if (result.hasResolution()) {
                try {
                    resolvingError = true;
                    // onEventMainThread acts only on events carrying this same request code 0.
                    getActivity().startIntentSenderForResult(result.getResolution().getIntentSender(), 0, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    // There was an error with the resolution intent. Try again.
                    resolvingError = false;
                    googleApiClient.connect();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Ends the connection opened by the Google button; the client is only rebuilt in the next
        // onCreate.
        googleApiClient.disconnect();

        super.onDestroy();
    }

    /**
     * EventBus runs onEventMainThread handlers on the main thread. Only request code 0, the one
     * used for the resolution in onConnectionFailed, is handled. A non-OK result clears
     * loginSucceeded, and resolvingError is reset so a later failure can be resolved again. The
     * client then reconnects unless it is already connected, which leads back to onConnected and a
     * new LoginTask.
     */
    public void onEventMainThread(LoginStatusEvent event) {
        if (event.requestCode == 0) {
            if (event.resultCode != Activity.RESULT_OK) {
                loginSucceeded = false;
            }
            resolvingError = false;
            if (!googleApiClient.isConnected()) {
                googleApiClient.reconnect();
            }
        }

    }

    @Override
    public final void onResult(com.google.android.gms.common.api.Result result) {
        
    }

    /**
     * Runs the token fetch and server login as a BackgroundTask, keeping the server's answer in
     * loginResult for onPostExecute.
     */
    private final class LoginTask extends BackgroundTask {
        private LoginResult loginResult;
        /**
         * The server client ID becomes the token audience in fetchGoogleToken, while the Android
         * client ID is sent as clientId in the login request.
         */
        private String serverClientId = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
        private String androidClientId = "YOUR_ANDROID_CLIENT_ID.apps.googleusercontent.com";

        @Override
        protected final Object doInBackground() {
            // onPostExecute ignores this return value and works from the loginResult field set
            // along the way.
            return this.fetchGoogleToken();
        }

        @Override
        protected final void onPostExecute(Object result) {
            // The login screen can be closed before the answer comes, and the toasts below need
            // the activity.
            if (!isAdded())
                return;
            // loginResult is still null when no person was loaded or the fetch threw before the
            // login call returned; reading its status then throws, and the catch shows the failure
            // toast.
            try {
                Toast.makeText(getActivity(), loginResult.status, Toast.LENGTH_LONG).show();
                // Only the exact status SUCCESS counts. It stores the session on the shared auth
                // manager and finishes the hosting activity; any other status gets a second toast
                // after the status toast.
                if (loginResult.status.equals("SUCCESS")) {
                    applicationContext.authManager.session = loginResult.session;
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), "failed", Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                Toast.makeText(getActivity(), "failed", Toast.LENGTH_LONG).show();                
            }

        }

        /**
         * Returns null when no Google+ person is loaded for the client, the empty string when
         * getToken throws, and otherwise the token, even if the later login call throws;
         * loginResult is set only when that call returns.
         */
        private String fetchGoogleToken() {
            String token = "";
            Person currentPerson = Plus.PeopleApi.getCurrentPerson(googleApiClient);
            if (currentPerson == null) {
                return null;
            }
            String displayName = currentPerson.getDisplayName();
            currentPerson.getImage();
            currentPerson.getUrl();
            String accountName = Plus.AccountApi.getAccountName(googleApiClient);
            String name = Plus.AccountApi.getAccountName(googleApiClient);
            Account account = new Account(name, "com.google");
            // The audience:server:client_id: prefix asks GoogleAuthUtil for an ID token aimed at
            // the named server client instead of an OAuth access token.
            String scope = "audience:server:client_id:" + serverClientId;
            try {
                token = GoogleAuthUtil.getToken(getActivity(), account, scope);
                // The request bundles the provider name, the token, the display and account names
                // and the Android client ID.
                LoginRequest lr = new LoginRequest();
                lr.appId = UUID.fromString("00000000-0000-0000-0000-000000000000");
                lr.provider = "GOOGLE";
                lr.token = token;
                lr.displayName = displayName;
                lr.accountName = accountName;
                lr.clientId = androidClientId;
                loginResult = applicationContext.authManager.authApi.login(lr);
            } catch(IOException e) {
                Log.e("Brightlane", "Error retrieving ID token.", e);
            } catch(GoogleAuthException e) {
                Log.e("Brightlane", "Error retrieving ID token.", e);
            } catch (Exception e)
            {
                Log.e("Brightlane", "Error retrieving ID token.", e);
            }

            return token;
        }


    }
}
