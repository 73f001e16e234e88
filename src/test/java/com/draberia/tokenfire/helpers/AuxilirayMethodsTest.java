package com.draberia.tokenfire.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draberia.tokenfire.Backend;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AuxilirayMethodsTest {

    @Test
    public void timeStampIsTheServersTimeOrTheDevicesWhenTheServerFails() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/serverTime", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "{\"server_time\": \"2020-01-02 03:04:05.000006\"}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        try {
            System.setProperty("app.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            assertEquals("2020-01-02 03:04:05.006", AuxilirayMethods.getCurrentTimeStamp());
        } finally {
            server.stop(0);
        }

        Backend.down();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(AuxilirayMethods.getCurrentTimeStamp().startsWith(today));
    }

    @Test
    public void pointDataListsEveryValueAsNameValueType() {
        assertEquals("value=10=int,point_type_id=2=int,user_id_id=7=int,event_id_id=3=int",
                AuxilirayMethods.generateDataForSavingPoint(2, 7, 3, 10));
        assertEquals("value=10=int,point_type_id=2=int,user_id_id=7=int",
                AuxilirayMethods.generateDataForSavingPoint(2, 7, 10));
    }

    @Test
    public void giftDataNamesUserRedeemFlagAndStore() {
        assertEquals("user_id_id=7=int,is_reedemed=False=str,store_id_id=4=int",
                AuxilirayMethods.generateDataForSavingGift(7, "False", "", 4));
    }
}
