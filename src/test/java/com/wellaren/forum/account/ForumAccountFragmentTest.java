package com.wellaren.forum.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.gbwapp.downloader.R;
import com.wellaren.activity.MainActivity;
import com.wellaren.activity.forum.ForumProfileActivity;
import com.wellaren.activity.forum.ForumSearchActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.model.forum.ForumAccount;
import com.wellaren.task.Tasks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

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
        server = new ForumServer(8731, "stubs/servers/forum.json");
        server.start();
        app = (ApplicationContext) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Tasks.finish();
        return activity;
    }

    private void storeSession(String token, String secret) {
        ForumAccount account = app.forumManager.getAccount(1);
        app.preferences.setSessionToken(account, token);
        app.preferences.setSessionSecret(account, secret);
    }

    /** The header title, then the row labels, of a card. */
    static List<String> card(View root, int cardId) {
        List<String> texts = new ArrayList<String>();
        collect(root.findViewById(cardId), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getId() == R.id.card_header_title || view.getId() == R.id.row_label)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    private static void clickRow(MainActivity activity, int cardId, String label) {
        ViewGroup card = (ViewGroup) activity.findViewById(cardId);
        for (int i = 0; i < card.getChildCount(); i++) {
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
        assertEquals(Arrays.asList("Account", "Sign in", "Sign up"), card(activity.getWindow().getDecorView(), R.id.card_account));
        assertEquals(Arrays.asList("Forum", "Statistics"), card(activity.getWindow().getDecorView(), R.id.card_forum));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_account).getVisibility());
    }

    @Test
    public void storedSessionIsRestoredAndShowsTheMember() throws Exception {
        storeSession("alice-token", "alice-secret");
        MainActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        assertEquals(Arrays.asList("alice", "Messages", "Conversations", "Profile", "Sign out"), card(root, R.id.card_account));
        assertEquals(Arrays.asList("Forum", "People", "Statistics"), card(root, R.id.card_forum));
    }
}
