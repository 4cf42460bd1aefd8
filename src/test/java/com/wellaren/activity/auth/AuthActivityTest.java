/*
 * Drives AuthActivity against a local sign-in server on port 8732. The tests cover which provider
 * buttons the extras show, a Google login through to a stored session, the missing-account case
 * that comes back through onActivityResult and the event bus, closing the screen mid-login, an
 * answer other than success, and the checks on the sign-up and login-help forms. Each test gets a
 * new server in setUp, which tearDown stops.
 */
package com.wellaren.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gbwapp.downloader.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.task.Tasks;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import servers.JsonServer;
import servers.SignInServer;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {
    /**
     * Can be replaced inside a test, so tearDown stops whichever server is current.
     */
    private JsonServer server;
    private ApplicationContext app;
    /** The activity that launch() opened last. */
    private ActivityController<AuthActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SignInServer(8732).start();
        // This is the ApplicationContext the activities use, so its authManager.session shows
        // whether a login was stored.
        app = (ApplicationContext) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each name becomes a boolean extra set to true, so launch(EMAIL_AS_USERNAME) turns that
     * option on; with no names the screen uses its defaults.
     */
    private AuthActivity launch(String... enabledOptions) {
        Intent intent = new Intent(app, AuthActivity.class);
        for (String option : enabledOptions)
            intent.putExtra(option, true);
        controller = Robolectric.buildActivity(AuthActivity.class, intent).setup();
        return controller.get();
    }

    private void addGoogleAccount() {
        // Gives the account manager a Google-type account for the Google login to use; without
        // one, the flow asks for an account through an activity result.
        shadowOf(AccountManager.get(app)).addAccount(new Account("bob@example.com", "com.google"));
    }

    /** Opens the login screen with Google on and clicks that button; the client connects. */
    private AuthActivity clickGoogle() {
        AuthActivity activity = launch(AuthConfig.GOOGLE_LOGIN_ENABLED);
        activity.findViewById(R.id.google_login).performClick();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs the messages queued on the main looper, such as fragment transactions committed
        // after a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginScreenShowsTheEnabledProviderButtons() {
        Intent intent = new Intent(app, AuthActivity.class).putExtra(AuthConfig.TWITTER_LOGIN_ENABLED, true)
                .putExtra(AuthConfig.GOOGLE_LOGIN_ENABLED, true).putExtra(AuthConfig.USERNAME_PASSWORD_LOGIN_ENABLED, true)
                .putExtra(AuthConfig.GOOGLE_LOGIN_BUTTON_TEXT, "Continue with Google");
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        // Facebook is not in the extras, so it stays hidden; the username/password part stays
        // hidden even though its extra is true.
        assertEquals(View.GONE, activity.findViewById(R.id.facebook_login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.auth_login).getVisibility());
        Button twitter = (Button) activity.findViewById(R.id.twitter_login);
        assertEquals(View.VISIBLE, twitter.getVisibility());
        // Without a button-text extra the layout's own label stays; with one, as for Google, the
        // extra's text replaces it.
        assertEquals("Log in with Twitter", twitter.getText().toString());
        Button google = (Button) activity.findViewById(R.id.google_login);
        assertEquals(View.VISIBLE, google.getVisibility());
        assertEquals("Continue with Google", google.getText().toString());
    }

    @Test
    public void googleSignInStoresTheSessionAndFinishes() throws Exception {
        addGoogleAccount();
        AuthActivity activity = clickGoogle();
        Tasks.finish();
        // On success the toast shows "SUCCESS", a session is stored, and onLoginSuccess finishes
        // the screen.
        assertEquals("SUCCESS", ShadowToast.getTextOfLatestToast());
        assertNotNull(app.authManager.session);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void googleSignInWithoutAccountResolvesThenReconnectsThroughTheBus() throws Exception {
        AuthActivity activity = clickGoogle();
        // With no account, the click starts an activity for a result with request code 0.
        assertEquals(0, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        addGoogleAccount();
        // Calling onActivityResult directly posts LoginStatusEvent(0, RESULT_OK) on the bus; the
        // fragment connects again and now finds the added account.
        activity.onActivityResult(0, Activity.RESULT_OK, null);
        idle();
        Tasks.finish();
        assertNotNull(app.authManager.session);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingTheLoginScreenBeforeTheAnswerDoesNotCrash() throws Exception {
        addGoogleAccount();
        clickGoogle();
        // The activity is torn down while the login is still pending; the test passes if finishing
        // the background work afterwards throws nothing.
        controller.pause().stop().destroy();
        Tasks.finish();
    }

    @Test
    public void serverAnswerOtherThanSuccessToastsFailed() throws Exception {
        server.stop();
        // This server answers every /login with status DENIED and uses the same port that
        // SignInServer used.
        server = new JsonServer(8732).route("/login", request -> new JSONObject().put("status", "DENIED")).start();
        addGoogleAccount();
        AuthActivity activity = clickGoogle();
        Tasks.finish();
        // Any status other than SUCCESS shows the toast "failed", stores no session and keeps the
        // screen open.
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
        assertNull(app.authManager.session);
        assertFalse(activity.isFinishing());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the latest toast, which names the first rule the form breaks.
     */
    private static String submitSignup(Activity activity) {
        activity.findViewById(R.id.create_account).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void signupRulesApplyInOrder() {
        AuthActivity activity = launch();
        // Prefills a username and the three-letter password "abc". With no MIN_PASSWORD_LENGTH
        // extra, the expected message asks for 6 characters.
        activity.showSignup("bob", "abc");
        idle();
        assertEquals("bob", ((EditText) activity.findViewById(R.id.signup_username_input)).getText().toString());
        // Each message appears only when all earlier checks pass. The steps below show the order:
        // username, password, password length, confirmation, match, email, name.
        assertEquals("The password must be at least 6 characters long", submitSignup(activity));
        type(activity, R.id.signup_username_input, "");
        assertEquals("Please enter a username", submitSignup(activity));
        type(activity, R.id.signup_username_input, "bob");
        type(activity, R.id.signup_password_input, "");
        assertEquals("Please enter a password", submitSignup(activity));
        type(activity, R.id.signup_password_input, "secret");
        assertEquals("Please re-enter your password", submitSignup(activity));
        // The match is case-sensitive, so "secreT" does not match "secret".
        type(activity, R.id.signup_confirm_password_input, "secreT");
        assertEquals("The passwords do not match", submitSignup(activity));
        type(activity, R.id.signup_confirm_password_input, "secret");
        assertEquals("Please enter your email", submitSignup(activity));
        type(activity, R.id.signup_email_input, "bob@example.com");
        assertEquals("Please enter your name", submitSignup(activity));

        // This second launch replaces controller. With email as username, the email field is
        // hidden, and an empty username fails with the email message instead of the username one.
        AuthActivity emailAsUsername = launch(AuthConfig.EMAIL_AS_USERNAME);
        emailAsUsername.showSignup(null, null);
        idle();
        assertEquals(View.GONE, emailAsUsername.findViewById(R.id.signup_email_input).getVisibility());
        assertEquals("Please enter your email", submitSignup(emailAsUsername));
    }

    @Test
    public void loginHelpNeedsAnEmailThenStartsLoading() {
        AuthActivity activity = launch();
        activity.showLoginHelp();
        idle();
        activity.findViewById(R.id.login_help_submit).performClick();
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());
        // The empty-email check stops before loading, so no progress dialog exists yet.
        assertNull(ShadowDialog.getLatestDialog());
        type(activity, R.id.login_help_email_input, "bob@example.com");
        activity.findViewById(R.id.login_help_submit).performClick();
        // With an email entered, the submit starts loading, and AuthActivity answers with its
        // progress dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
