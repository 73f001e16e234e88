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

    /**
     * Also drops Glide and its application request manager of an earlier test, whose requests
     * waited on that test's main looper and never finish in this one.
     */
    public static synchronized BackendServer start() {
        try {
            java.lang.reflect.Field glide = com.bumptech.glide.Glide.class.getDeclaredField("glide");
            glide.setAccessible(true);
            glide.set(null, null);
            java.lang.reflect.Field manager = com.bumptech.glide.manager.RequestManagerRetriever.class.getDeclaredField("applicationManager");
            manager.setAccessible(true);
            manager.set(com.bumptech.glide.manager.RequestManagerRetriever.get(), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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

    /** Calls the backend stand-in directly, as another device or the operator would. */
    public static String call(String path) {
        try (java.io.InputStream in = new java.net.URL(start().getApiUrl() + path).openStream()) {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper through what is due now, with time moved on by the given millis. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The shown TextView whose text is exactly this, under the view, or null. */
    public static android.widget.TextView findText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return (android.widget.TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int index = 0; index < ((android.view.ViewGroup) view).getChildCount(); index++) {
                android.widget.TextView found = findText(((android.view.ViewGroup) view).getChildAt(index), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pulls the list down: the refresh layout starts refreshing and tells its listener. */
    public static void pullToRefresh(android.support.v4.widget.SwipeRefreshLayout layout) {
        try {
            java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the toolbar's up arrow. */
    public static void tapUp(android.support.v7.widget.Toolbar toolbar) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        toolbar.findViewsWithText(found, toolbar.getNavigationContentDescription(), android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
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

    /** Runs the main looper, its clock moving with real time, until the condition holds (ten seconds at most). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("Timed out waiting");
                }
                Thread.sleep(10);
                idleFor(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
