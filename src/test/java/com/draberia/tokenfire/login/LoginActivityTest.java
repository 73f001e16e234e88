/*
 * Robolectric tests of the sign-in screen against the BackendServer that Backend.start returns.
 * They check both the local database and the server's records. The helpers count the server's
 * users with a given social id and the registration points of one user, and wait until a local
 * registration point exists. Each test launches LoginActivity through Backend.launch, clicks a
 * login_button_hack view, answers the provider and waits for HomeActivity to start.
 */
package com.draberia.tokenfire.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.draberia.tokenfire.Backend;
import com.draberia.tokenfire.R;
import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.homeActivity.HomeActivity;
import com.draberia.tokenfire.models.Point;
import com.draberia.tokenfire.models.Point_Events;
import com.draberia.tokenfire.models.Point_Types;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // Each test gets a new server, kept here so the helpers can read its users and points.
        server = Backend.start();
    }

    /**
     * Counts the server users whose field equals socialId. Calling socialId.equals means a missing
     * field counts as no match. A second sign-in with "fb-l2" must still give 1.
     */
    private int serverUsersWith(String field, String socialId) {
        int count = 0;
        for (Map<String, Object> user : server.getUsers()) {
            count += socialId.equals(user.get(field)) ? 1 : 0;
        }
        return count;
    }

    /**
     * Counts the points whose user_id_id equals the user and whose event_id_id equals Integer 1.
     * Because Integer.equals is used, an event id held as a Long or a Double would not be counted.
     */
    private int registrationPointsOnServer(Object userId) {
        int count = 0;
        for (Map<String, Object> point : server.getPoints()) {
            count += userId.equals(point.get("user_id_id")) && Integer.valueOf(1).equals(point.get("event_id_id")) ? 1 : 0;
        }
        return count;
    }

    /**
     * Waits until at least one local Point belongs to the event named "User registration".
     */
    private void waitForRegistrationPointsLocally() {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !Point.fetchAllPointsForPointEvent(Point_Events.fetchPointEventByName("User registration").getId()).isEmpty();
            }
        });
    }

    @Test
    public void firstLaunchShowsTheLoginScreenWithBothSignInButtons() {
        // A first launch has no stored user, so the login layout with both buttons appears.
        LoginActivity login = Backend.launch();

        assertEquals(View.VISIBLE, login.findViewById(R.id.fb_login_button_hack).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.google_login_button_hack).getVisibility());
        assertNotNull(login.findViewById(R.id.fb_login_button));
        assertNotNull(login.findViewById(R.id.google_login_button));
    }

    @Test
    public void facebookSignInRegistersANewUserOnceAndAwardsRegistrationOnce() {
        LoginActivity login = Backend.launch();
        // The click starts the Facebook login. answerFacebookLogin then delivers the provider's
        // result with the given account.
        login.findViewById(R.id.fb_login_button_hack).performClick();
        Backend.answerFacebookLogin(login, Backend.facebookAccount("fb-l2", "Ana"));
        Backend.waitForHomeStartedBy(login);
        // HomeActivity can start before the registration point is stored locally, so this waits
        // for it separately.
        waitForRegistrationPointsLocally();

        LoggedUser loggedUser = new LoggedUser(login);
        assertEquals("facebook", loggedUser.getUserLogged().getLoggedWith());
        // The referral code must be exactly five uppercase letters or digits.
        assertTrue(loggedUser.getUserLogged().getReferall_code().matches("[A-Z0-9]{5}"));
        assertEquals("INT", loggedUser.getSelectedCountryCodeInGiftStore());
        assertNotNull(Point_Types.fetchPointTypeByName("Tapjoy"));
        // The sum is returned as a String. "100" is the single registration award.
        assertEquals("100", Point.fetchSumOfAllPoints());
        assertEquals(1, serverUsersWith("facebook_id", "fb-l2"));
        Object userId = loggedUser.getUserLogged().getId();
        assertEquals(1, registrationPointsOnServer(userId));

        // Signed out, the same account signs in again: no second registration or award.
        loggedUser.removeLoggedUser();
        // With both the login and the local data removed, the second sign-in can find the account
        // only through the server.
        loggedUser.removeAllDataForCurrentUserFromLocalDatabase();
        LoginActivity again = Backend.launch();
        again.findViewById(R.id.fb_login_button_hack).performClick();
        Backend.answerFacebookLogin(again, Backend.facebookAccount("fb-l2", "Ana"));
        Backend.waitForHomeStartedBy(again);
        assertEquals(1, serverUsersWith("facebook_id", "fb-l2"));
        // The server still holds one user and one registration point, and the local sum is back to
        // 100. That 100 had to be restored by this sign-in, not awarded again.
        assertEquals(1, registrationPointsOnServer(userId));
        assertEquals("100", Point.fetchSumOfAllPoints());
    }

    @Test
    public void aFacebookResultWithoutProfileAsksToTryAgain() {
        LoginActivity login = Backend.launch();
        login.findViewById(R.id.fb_login_button_hack).performClick();
        // The result has a token but no profile fields. GraphRequest's "me" answer is therefore
        // null because there is no "id", and the app shows its try-again toast.
        Backend.answerFacebookLogin(login, new Intent().putExtra("token", "token-only"));
        // Waits until any toast has been shown; the next line checks its text.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });

        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void googleSignInRegistersSignsInAndOpensHome() {
        LoginActivity login = Backend.launch();
        login.findViewById(R.id.google_login_button_hack).performClick();
        // Google sign-in is started for a result in the package com.google.android.gms. The extras
        // passed back take the place of the account's fields.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms", signIn.getPackage());
        // receiveResult hands the result to the activity's onActivityResult, with the request code
        // the sign-in intent was started with.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("id", "g-l3")
                .putExtra("given_name", "Ben").putExtra("family_name", "Lee").putExtra("email", "ben@example.org"));
        Backend.waitForHomeStartedBy(login);
        waitForRegistrationPointsLocally();

        assertEquals("google", new LoggedUser(login).getUserLogged().getLoggedWith());
        assertEquals("Ben", new LoggedUser(login).getUserLogged().getFirst_name());
        assertEquals(1, serverUsersWith("google_id", "g-l3"));
    }

    @Test
    public void aReturningUserGetsTheSplashThenHomeOnlineAndOffline() {
        LoginActivity login = Backend.launch();
        login.findViewById(R.id.google_login_button_hack).performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("id", "g-l4").putExtra("given_name", "Cy"));
        Backend.waitForHomeStartedBy(login);

        LoginActivity returning = Backend.launch();
        // For a stored user, the launch shows the loading indicator and has no Facebook button, so
        // the login layout was not used.
        assertEquals(R.id.loading_indicator_view, returning.findViewById(R.id.loading_indicator_view).getId());
        assertEquals(null, returning.findViewById(R.id.fb_login_button_hack));
        Backend.waitForHomeStartedBy(returning);

        // When offline, HomeActivity is not started at once. It starts only after the main looper
        // has run for two seconds.
        Backend.offline();
        LoginActivity offline = Backend.launch();
        assertEquals(null, Backend.nextStarted(offline, HomeActivity.class));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Backend.waitForHomeStartedBy(offline);
    }

    @Test
    public void offlineSignInTapsSayThereIsNoConnection() {
        Backend.offline();
        LoginActivity login = Backend.launch();
        login.findViewById(R.id.google_login_button_hack).performClick();
        // The toast appears during the click itself, so no wait is needed before reading it.
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());

        // The reset makes sure the next assertion cannot pass on the earlier Google toast.
        ShadowToast.reset();
        login.findViewById(R.id.fb_login_button_hack).performClick();
        Backend.answerFacebookLogin(login, Backend.facebookAccount("fb-offline", "Dee"));
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        // The login_bottom_info text stays visible after both refused sign-ins.
        assertEquals(View.VISIBLE, ((TextView) login.findViewById(R.id.login_bottom_info)).getVisibility());
    }
}
