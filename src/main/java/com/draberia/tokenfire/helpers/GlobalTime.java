/*
 * Fetches the current time from the server in the background and returns it as a Date. It falls
 * back to the device clock when the request fails, returns no body, or the time string cannot be
 * parsed. getCurrentTimeStamp runs this task and waits on its result.
 */
package com.draberia.tokenfire.helpers;

import android.os.AsyncTask;

import com.draberia.tokenfire.models.ServerTime;
import com.draberia.tokenfire.rest.RestGenerator;
import com.draberia.tokenfire.rest.ServerTimeService;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

public class GlobalTime extends AsyncTask<String, Void, Date> {
    /**
     * The pattern must match the server_time string, or parsing falls back to the device time. The
     * server's fraction has six digits, microseconds, of which the first three are the milliseconds.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private ServerTimeService serverTimeService;

    @Override
    protected Date doInBackground(String... params) {
        Date date;
        try {

           // A new service is created on every run, and the call executes synchronously on the
           // task's background thread.
           serverTimeService =  RestGenerator.createService(ServerTimeService.class);
                Call<ServerTime> serverTimeCall = serverTimeService.getServerTime();
                Response<ServerTime> serverTimeResponse = serverTimeCall.execute();

                ServerTime serverTime = serverTimeResponse.body();
                // A failed response has no body. Raising an IOException sends it to the
                // device-time fallback below, with the HTTP code in the message.
                if (serverTime == null) {
                    throw new IOException("No server time: HTTP " + serverTimeResponse.code());
                }
                // The regex keeps the first three fraction digits and drops the rest, e.g.
                // "12:00:00.123456" becomes "12:00:00.123", so SSS reads them as milliseconds.
                Date serverTimeDate = timeFormat.parse(serverTime.getServer_time().replaceFirst("(\\.\\d{3})\\d*$", "$1"));

                Calendar cal = Calendar.getInstance();    // creates calendar
                TimeZone tz = cal.getTimeZone();
            timeFormat.setTimeZone(tz);
                date = timeFormat.parse(timeFormat.format(serverTimeDate));

        } catch (IOException | ParseException e) {
            // Any network or parse failure returns the device's current time instead, so the task
            // never returns null.
            date = new Date();
        }

        return date;
    }
}
