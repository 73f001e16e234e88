/*
 * Checks AuxilirayMethods. The current timestamp comes from the server's server_time cut to
 * milliseconds, or from the device date when the server is down, and points and gifts are encoded
 * as comma-separated name=value=type fields.
 */
package com.draberia.tokenfire.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draberia.tokenfire.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AuxilirayMethodsTest {

    @Test
    public void timeStampIsTheServersTimeOrTheDevicesWhenTheServerFails() {
        Backend.answering(200, 0, "{\"server_time\": \"2020-01-02 03:04:05.123456\"}");
        // The server's six fractional digits come back as three, so the time is truncated to
        // milliseconds.
        assertEquals("2020-01-02 03:04:05.123", AuxilirayMethods.getCurrentTimeStamp());

        Backend.down();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(AuxilirayMethods.getCurrentTimeStamp().startsWith(today));
    }

    @Test
    public void pointDataListsEveryValueAsNameValueType() {
        // Arguments go in as point type, user, event and value, yet value is listed first. The
        // overload without an event leaves event_id_id out.
        assertEquals("value=10=int,point_type_id=2=int,user_id_id=7=int,event_id_id=3=int",
                AuxilirayMethods.generateDataForSavingPoint(2, 7, 3, 10));
        assertEquals("value=10=int,point_type_id=2=int,user_id_id=7=int",
                AuxilirayMethods.generateDataForSavingPoint(2, 7, 10));
    }

    @Test
    public void giftDataNamesUserRedeemFlagAndStore() {
        // The empty third argument does not appear in the encoded data.
        assertEquals("user_id_id=7=int,is_reedemed=False=str,store_id_id=4=int",
                AuxilirayMethods.generateDataForSavingGift(7, "False", "", 4));
    }
}
