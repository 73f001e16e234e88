package com.draberia.tokenfire;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.draberia.tokenfire.homeActivity.HomeActivity;
import com.draberia.tokenfire.login.LoginActivity;
import com.draberia.tokenfire.models.Point;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The backend stand-in and the ways a test plays the user, the providers and the device. */
public final class Backend {
    private static BackendServer server;
    private static HttpServer answering;

    private Backend() {
    }

    /**
     * Starts the backend stand-in once on loopback and points the app's settings at it. Also drops
     * Glide and its application request manager of an earlier test, whose requests waited on that
     * test's main looper and never finish in this one.
     */
    public static synchronized BackendServer start() {
        try {
            Field glide = Glide.class.getDeclaredField("glide");
            glide.setAccessible(true);
            glide.set(null, null);
            Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
            manager.setAccessible(true);
            manager.set(RequestManagerRetriever.get(), null);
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
        try (InputStream in = new URL(server.getApiUrl() + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper through what is due now, with time moved on by the given millis. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** The shown TextView whose text is exactly this, under the view, or null. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                TextView found = findText(((ViewGroup) view).getChildAt(index), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pulls the list down: the refresh layout starts refreshing and tells its listener. */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the toolbar's up arrow. */
    public static void tapUp(Toolbar toolbar) {
        ArrayList<View> found = new ArrayList<>();
        toolbar.findViewsWithText(found, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    /**
     * Points the app at a loopback server that answers every request, after the delay, with this
     * status and body, as a failing or slow API would.
     */
    public static void answering(final int status, final long delayMillis, final String body) {
        try {
            if (answering != null) {
                answering.stop(0);
            }
            answering = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            answering.setExecutor(Executors.newCachedThreadPool());
            answering.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    try {
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    byte[] answer = body.getBytes("UTF-8");
                    exchange.sendResponseHeaders(status, answer.length);
                    exchange.getResponseBody().write(answer);
                    exchange.close();
                }
            });
            answering.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("app.api.url", "http://127.0.0.1:" + answering.getAddress().getPort() + "/");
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
        LoginActivity login = launch();
        login.findViewById(R.id.fb_login_button_hack).performClick();
        answerFacebookLogin(login, facebookAccount(id, "Ana"));
        return Robolectric.buildActivity(HomeActivity.class, waitForHomeStartedBy(login)).setup().get();
    }

    /** Waits until the activity starts Home, and returns the intent it started it with. */
    public static Intent waitForHomeStartedBy(final Activity activity) {
        final Intent[] home = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                home[0] = nextStarted(activity, HomeActivity.class);
                return home[0] != null;
            }
        });
        return home[0];
    }

    /** Home as a new Facebook account first sees it: the registration points saved. */
    public static HomeActivity signedInHome(String account) {
        start();
        final HomeActivity home = signInWithFacebook(account + "-" + System.nanoTime());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Point.fetchSumOfAllPoints().equals("100");
            }
        });
        return home;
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
