/*
 * Robolectric tests of the account and forum cards that MainActivity shows. Each test runs a local
 * ForumServer on port 8731 loaded from forum.json, launches the activity, and reads a card back as
 * its header title followed by its row labels. A session is put in the preferences before a launch
 * so that startup restores it. Tasks.finish follows any step that starts background loading, so
 * the cards are rebuilt before they are checked. Tests then click rows, menu items and dialog
 * buttons, and check the started intents, the stored session and the server's data.
 */
package com.wellaren.forum.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gbwapp.downloader.R;
import com.wellaren.activity.MainActivity;
import com.wellaren.activity.forum.ForumProfileActivity;
import com.wellaren.activity.forum.ForumSearchActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.activity.forum.ForumStatisticsActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.model.forum.ForumAccount;
import com.wellaren.task.Tasks;
import com.wellaren.util.ColorUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import servers.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class ForumAccountFragmentTest {
    private ForumServer server;
    private ApplicationContext app;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test rereads the data file, so edits a test makes to server.data
        // never reach the next test; the relative path is resolved against the working directory.
        server = new ForumServer(8731, "stubs/servers/forum.json");
        server.start();
        app = (ApplicationContext) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity launch() throws Exception {
        // setup() drives the activity through create, start and resume; Tasks.finish then lets the
        // loading started on the way complete, so the cards are filled when this returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Tasks.finish();
        return activity;
    }

    /** Stores the session of the forum stand-in's member, as a sign-in would. */
    private void storeSession() {
        // Account 1 is the one whose id the started intents carry as ARG_MODULE_ID in the tests
        // below.
        ForumAccount account = app.forumManager.getAccount(1);
        // ForumServer answers /forum/user with a member only when both token and secret match, so
        // these two values must match a member in forum.json.
        app.preferences.setSessionToken(account, "alice-token");
        app.preferences.setSessionSecret(account, "alice-secret");
    }

    /** The header title, then the row labels, of a card. */
    public static List<String> card(Activity activity, int cardId) {
        List<String> texts = new ArrayList<String>();
        // Walks the card depth-first, so the header title comes before the rows and the rows keep
        // layout order; an unknown cardId gives a null view, and collect then throws.
        collect(activity.findViewById(cardId), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getId() == R.id.card_header_title || view.getId() == R.id.row_label)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    private static boolean searchVisible(MainActivity activity) {
        // Runs what is already posted to the main looper, such as a pending menu rebuild, before
        // the visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getOptionsMenu().findItem(R.id.menu_search).isVisible();
    }

    private static void clickRow(MainActivity activity, int cardId, String label) {
        ViewGroup card = (ViewGroup) activity.findViewById(cardId);
        for (int i = 0; i < card.getChildCount(); i++) {
            // Only direct children of the card are searched; a child without a row_label, such as
            // the header, yields null and is skipped.
            TextView row = (TextView) card.getChildAt(i).findViewById(R.id.row_label);
            if (row != null && row.getText().toString().equals(label)) {
                card.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void guestLoadShowsSignInSignUpAndForumCard() throws Exception {
        MainActivity activity = launch();
        assertEquals(Arrays.asList("Account", "Sign in", "Sign up"), card(activity, R.id.card_account));
        assertEquals(Arrays.asList("Forum", "Statistics"), card(activity, R.id.card_forum));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_account).getVisibility());
        // Advancing the main-looper clock by a second lets delayed steps, such as hiding the
        // progress indicator, run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void storedSessionIsRestoredAndShowsTheMember() throws Exception {
        storeSession();
        MainActivity activity = launch();
        // The member's rows replace Sign in and Sign up, headed by the user name the server
        // returned.
        assertEquals(Arrays.asList("alice", "Messages", "Conversations", "Profile", "Sign out"), card(activity, R.id.card_account));
        assertEquals(Arrays.asList("Forum", "People", "Statistics"), card(activity, R.id.card_forum));
    }

    @Test
    public void rowClicksStartTheirActivitiesWithExtras() throws Exception {
        MainActivity guest = launch();
        clickRow(guest, R.id.card_account, "Sign in");
        ShadowActivity.IntentForResult signIn = shadowOf(guest).getNextStartedActivityForResult();
        assertEquals(ForumSignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // Sign-in is started for a result with request code 3, carrying forum account id 1.
        assertEquals(3, signIn.requestCode);
        assertEquals(1L, signIn.intent.getLongExtra("ARG_MODULE_ID", 0));

        // The session is stored only now, so the guest activity above started without it and only
        // the second launch restores it.
        storeSession();
        MainActivity member = launch();
        clickRow(member, R.id.card_account, "Profile");
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(ForumProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("alice", profile.getStringExtra("ARG_USER_NAME"));
        // User id 7 and the name alice come from the member in forum.json.
        assertEquals(7L, profile.getLongExtra("ARG_USER_ID", 0));
        clickRow(member, R.id.card_forum, "Statistics");
        assertEquals(ForumStatisticsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signOutClearsTheStoredSessionAndEndsItOnTheServer() throws Exception {
        storeSession();
        MainActivity activity = launch();
        activity.updateMenu();
        assertTrue(searchVisible(activity));
        clickRow(activity, R.id.card_account, "Sign out");
        // Sign-out happens only after the confirmation dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Tasks.finish();
        assertFalse(searchVisible(activity));
        assertEquals(Arrays.asList("Account", "Sign in", "Sign up"), card(activity, R.id.card_account));
        ForumAccount account = app.forumManager.getAccount(1);
        assertNull(account.user);
        assertNull(app.preferences.getSessionToken(account));
        assertNull(app.preferences.getSessionSecret(account));
        assertNull(app.forumManager.token);
        // The server's /forum/signout removes the member's token, so the old token and secret
        // would no longer match.
        assertFalse(server.data.getJSONArray("members").getJSONObject(0).has("token"));
    }

    @Test
    public void refreshAndResult111ReloadTheCards() throws Exception {
        MainActivity activity = launch();
        // The session is stored after launch, so only the refresh below can pick it up.
        storeSession();
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        Tasks.finish();
        assertEquals("alice", card(activity, R.id.card_account).get(0));

        // Dropping the cached user makes the reload ask the server again, so it sees the renamed
        // member.
        app.forumManager.getAccount(1).user = null;
        server.data.getJSONArray("members").getJSONObject(0).put("userName", "alice2");
        // Request code 111 is delivered straight to the fragment in the content view, with result
        // code 0 and no data.
        activity.getFragmentManager().findFragmentById(android.R.id.content).onActivityResult(111, 0, null);
        Tasks.finish();
        assertEquals("alice2", card(activity, R.id.card_account).get(0));
    }

    @Test
    public void searchShowsWhenAllowedAndSubmitsTheQuery() throws Exception {
        MainActivity guest = launch();
        guest.updateMenu();
        assertFalse(searchVisible(guest));
        // Dropping the cached config makes the next launch fetch the changed one; the server sends
        // the flag as the string "1".
        app.forumManager.getAccount(1).config = null;
        server.data.getJSONObject("config").put("guestSearchEnabled", "1");
        MainActivity allowedGuest = launch();
        allowedGuest.updateMenu();
        assertTrue(searchVisible(allowedGuest));

        storeSession();
        MainActivity member = launch();
        member.updateMenu();
        assertTrue(searchVisible(member));
        MenuItem search = shadowOf(member).getOptionsMenu().findItem(R.id.menu_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("needle", true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ForumSearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("needle", intent.getStringExtra("ARG_SEARCH_QUERY"));
        assertEquals(1L, intent.getLongExtra("ARG_MODULE_ID", 0));
    }

    @Test
    public void peopleRowFollowsTheMemberListRule() throws Exception {
        server.data.getJSONObject("config").put("guestMemberListEnabled", "1");
        assertEquals(Arrays.asList("Forum", "People", "Statistics"), card(launch(), R.id.card_forum));

        app.forumManager.getAccount(1).config = null;
        // After the cached config is dropped, this flag hides People even for a signed-in member.
        server.data.getJSONObject("config").put("memberListDisabled", "1");
        storeSession();
        assertEquals(Arrays.asList("Forum", "Statistics"), card(launch(), R.id.card_forum));
    }

    @Test
    public void darkThemeAndActionBarContrast() throws Exception {
        // Set before launch so the views are built with the dark colours.
        app.themeManager.theme.PrimaryBgColor = "DARK";
        MainActivity activity = launch();
        TextView title = (TextView) activity.findViewById(R.id.card_account).findViewById(R.id.card_header_title);
        assertEquals(app.getResources().getColor(R.color.theme_dark_title), title.getCurrentTextColor());
        assertEquals(app.getResources().getColor(R.color.theme_dark_bg),
                ((ColorDrawable) activity.getFragmentManager().findFragmentById(android.R.id.content).getView().getBackground()).getColor());

        // A dark indigo gets white text, and a bright yellow gets black.
        assertEquals(Color.WHITE, ColorUtils.getContrastColor(Color.parseColor("#3F51B5")));
        assertEquals(Color.BLACK, ColorUtils.getContrastColor(Color.parseColor("#FFEB3B")));
    }

    @Test
    public void failedLoadLeavesSignInAndStatistics() throws Exception {
        // With the server down every load fails: the account card keeps only Sign in, and the
        // forum card keeps only Statistics.
        server.stop();
        MainActivity activity = launch();
        assertEquals(Arrays.asList("Account", "Sign in"), card(activity, R.id.card_account));
        assertEquals(Arrays.asList("Forum", "Statistics"), card(activity, R.id.card_forum));
    }
}
