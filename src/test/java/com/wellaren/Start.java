/*
 * Runs the app headless against local JSON servers on ports 8731 and 8732 and prints what the
 * screens show. First the main screen is set up, its background work is finished and its menu is
 * rebuilt; only then are its cards and visible menu items read. Next, the auth screen is built
 * with three provider extras, and the text of each visible provider button is printed. Both
 * servers are stopped in finally, even when a step fails.
 */
package com.wellaren;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.gbwapp.downloader.R;
import com.wellaren.activity.MainActivity;
import com.wellaren.activity.auth.AuthActivity;
import com.wellaren.activity.auth.AuthConfig;
import com.wellaren.task.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servers.ForumServer;
import servers.JsonServer;
import servers.SignInServer;

import static com.wellaren.forum.account.ForumAccountFragmentTest.card;

/**
 * The app's start (mvn -B test -Dtest=Start): Android is the host and Robolectric stands for it here. Starts the
 * server stand-ins on loopback, launches MainActivity and prints what it shows, then the login screen with the
 * Facebook, Twitter and Google options on.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        JsonServer forum = new ForumServer(8731, "stubs/servers/forum.json").start();
        JsonServer signIn = new SignInServer(8732).start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Tasks.finish();
            // The menu was built at setup; invalidating it makes it rebuild from the current
            // state.
            main.updateMenu();
            // Idling the main looper lets the invalidated menu rebuild before it is read below.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== MainActivity");
            System.out.println("account card: " + card(main, R.id.card_account));
            System.out.println("forum card: " + card(main, R.id.card_forum));
            Menu menu = shadowOf(main).getOptionsMenu();
            // Hidden items stay in the menu, so only the visible ones are printed.
            for (int i = 0; i < menu.size(); i++)
                if (menu.getItem(i).isVisible())
                    System.out.println("menu item: " + menu.getItem(i).getTitle());

            // Only the three provider flags are set, so the username/password part stays off and
            // every other option is left out of the extras.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class)
                    .putExtra(AuthConfig.FACEBOOK_LOGIN_ENABLED, true).putExtra(AuthConfig.TWITTER_LOGIN_ENABLED, true)
                    .putExtra(AuthConfig.GOOGLE_LOGIN_ENABLED, true);
            AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
            System.out.println("== AuthActivity");
            for (int id : new int[]{R.id.facebook_login, R.id.twitter_login, R.id.google_login}) {
                Button button = (Button) auth.findViewById(id);
                // Buttons of providers that are off are hidden, so this prints one line for each
                // enabled provider.
                if (button.getVisibility() == View.VISIBLE)
                    System.out.println("button: " + button.getText());
            }
        } finally {
            // Stopped in finally so the ports are free for the next run, even after a failure.
            forum.stop();
            signIn.stop();
        }
    }
}
