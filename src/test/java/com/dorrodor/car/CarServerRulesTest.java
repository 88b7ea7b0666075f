/*
 * Checks the refusals the car screens depend on, through the stub server and the bidding room's
 * socket. The first test posts to the car endpoints and asserts each reply's `status`. The
 * expected values are 1 where the request is served, 2 for an unknown or visitor token, and 3 for
 * a request the endpoint cannot serve. The second test speaks the room's binary protocol directly.
 * It joins with a wrong password and expects the refusal reply.
 */
package com.dorrodor.car;

import static org.junit.Assert.*;

import com.dorrodor.TestServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The refusals the car screens rest on: statuses of the car endpoints, and the room's join check. */
@RunWith(RobolectricTestRunner.class)
public class CarServerRulesTest {

    /**
     * Posts the key/value pairs to the path and reads only the `status` field of the JSON reply,
     * so each case below is one assertion.
     */
    static int status(String path, String... pairs) throws Exception {
        return TestServer.post(path, pairs).getIntValue("status");
    }

    /**
     * Builds a complete sale listing where only the register time and the phone vary, so each
     * refused add differs from the accepted one in a single field.
     */
    static String sale(String registerTime, String phone) {
        return "{\"seriesName\":\"帕萨特\",\"registerTime\":\"" + registerTime + "\",\"kilometer\":\"1000\",\"linkman\":\"周\","
                + "\"phone\":\"" + phone + "\",\"expectPrice\":\"50000\",\"engineCode\":\"E1\",\"carCityName\":\"广州\"}";
    }

    @Test
    public void carEndpointsRefuseWhatTheyCannotServe() throws Exception {
        TestServer.get();
        com.alibaba.fastjson.JSONObject user = Cars.logIn("rules");
        String token = user.getString("token");
        String id = user.getString("id");
        // A token the server never issued is refused with 2 before the request body is looked at,
        // even though `jsonData` is empty.
        assertEquals(2, status("us_car_list.do", "token", "unknown", "jsonData", ""));
        // A signed-in token with a filter the list cannot serve gets 3, not 2.
        assertEquals(3, status("us_car_list.do", "token", token, "jsonData", "{\"startPrice\":\"13\"}"));
        assertEquals(3, status("us_car_info.do", "token", token, "usCarId", "999"));
        // A device-only token from `us_imei.do` stands for a visitor, so adding a car with it gets
        // 2, while the signed-in token on the next line gets 1 for the same listing.
        String visitor = TestServer.post("us_imei.do", "imei", "car-rules-device").getJSONObject("resultData").getString("token");
        assertEquals(2, status("us_car_add.do", "token", visitor, "jsonData", sale("2019-01-01", "13900000000")));
        assertEquals(1, status("us_car_add.do", "token", token, "jsonData", sale("2019-01-01", "13900000000")));
        // A register time in the future is refused.
        assertEquals(3, status("us_car_add.do", "token", token, "jsonData", sale("2099-01-01", "13900000000")));
        // A six-digit phone is refused while the eleven-digit one above passes.
        assertEquals(3, status("us_car_add.do", "token", token, "jsonData", sale("2019-01-01", "139000")));
        assertEquals(3, status("us_car_add.do", "token", token, "jsonData", "{\"registerTime\":\"2019-01-01\"}"));
        assertEquals(3, status("us_car_modify.do", "token", token, "jsonData", "{\"id\":\"999\",\"expectPrice\":\"1\"}"));
        assertEquals(3, status("car_city_list.do", "token", token, "carCityId", "999"));
        // The auction list is only served for the caller's own user id: another id gives 3, the
        // caller's own `id` gives 1.
        assertEquals(3, status("us_auction_list.do", "token", token, "jsonData", "{\"usUserId\":\"13000\"}"));
        assertEquals(1, status("us_auction_list.do", "token", token, "jsonData", "{\"usUserId\":\"" + id + "\"}"));
        assertEquals(3, status("us_auction_info.do", "token", token, "usAuctionId", "999"));
    }

    @Test
    public void theRoomRefusesAWrongPassword() throws Exception {
        TestServer.get();
        int uid = Integer.parseInt(Cars.logIn("wrongpw").getString("id"));
        try (Socket s = new Socket(System.getProperty("zbb.host", "127.0.0.1"), 2048)) {
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            DataInputStream in = new DataInputStream(s.getInputStream());
            // The leading 44 equals the byte count of what follows: 4 (1001) + 4 (uid) + 32
            // (password text) + 4 (the final int).
            out.writeInt(44);
            out.writeInt(1001);
            out.writeInt(uid);
            // Thirty-two zero characters take the place of the password MD5 that `Cars.logIn`
            // stored for "pw", so the join cannot match.
            out.write("00000000000000000000000000000000".getBytes("US-ASCII"));
            out.writeInt(1);
            // The reply carries 13 and 2001, then a single 0 byte as the refusal the test expects.
            assertEquals(13, in.readInt());
            assertEquals(2001, in.readInt());
            assertEquals(0, in.readByte());
        }
    }
}
