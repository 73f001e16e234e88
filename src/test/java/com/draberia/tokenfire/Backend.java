package com.draberia.tokenfire;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import backend.BackendServer;

import com.draberia.tokenfire.homeActivity.HomeActivity;
import com.draberia.tokenfire.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

/** Starts the backend stand-in once on loopback and points the app's settings at it. */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer start() {
        if (server == null) {
            try {
                server = new BackendServer(0, 0);
                server.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("app.api.url", server.getApiUrl());
        System.setProperty("app.socket.url", server.getSocketUrl());
        System.setProperty("app.geoip.url", server.getGeoIpUrl());
        return server;
    }

    /** Points the app at a port where nothing listens. */
    public static void down() {
        System.setProperty("app.api.url", "http://127.0.0.1:9/");
    }

    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** The launcher activity, started the way a phone starts it from the manifest. */
    public static LoginActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return (LoginActivity) Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    /** Facebook's login result for an account, as the provider hands it back. */
    public static Intent facebookAccount(String id, String firstName) {
        return new Intent().putExtra("token", "token-" + id).putExtra("id", id).putExtra("first_name", firstName)
                .putExtra("last_name", "Tester").putExtra("email", id + "@example.org");
    }

    /** Plays the user at Facebook: the login started for result comes back with the account. */
    public static void answerFacebookLogin(Activity activity, Intent account) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(login.intent, Activity.RESULT_OK, account);
    }

    /** Signs in through the login screen with a Facebook account and returns Home as it opens. */
    public static HomeActivity signInWithFacebook(String id) {
        final LoginActivity login = launch();
        login.findViewById(R.id.fb_login_button_hack).performClick();
        answerFacebookLogin(login, facebookAccount(id, "Ana"));
        final Intent[] home = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                home[0] = nextStarted(login, HomeActivity.class);
                return home[0] != null;
            }
        });
        return Robolectric.buildActivity(HomeActivity.class, home[0]).setup().get();
    }

    /** The next activity started of the given class, skipping the others, or null. */
    public static Intent nextStarted(Activity activity, Class<?> started) {
        for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null;
             intent = shadowOf(activity).getNextStartedActivity()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(started.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("Timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
