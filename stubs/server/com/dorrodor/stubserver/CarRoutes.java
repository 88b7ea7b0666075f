/*
 * Part of the server replacement (see ZbbServer): the endpoints of one area of the app,
 * Used-car module. Its catalogue is in /seed/car.json: the cars on sale ("cars"), the provinces and
 * cities of the place chooser ("carCities", a city's parentId is its province) and the ranges behind
 * the search screen's option codes ("carRanges"). Bids arrive over the bidding room's socket
 * (CarAuctionServer, started here); each user's bids on a car are one row of "auctions".
 */
package com.dorrodor.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

final class CarRoutes {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long AUCTION_DAYS = 7;
    /** Filters of us_car_list.do that a car's field of the same name must equal. */
    private static final String[] EQUAL = {"usUserId", "grade", "isUrgently", "type", "status",
            "carBrandId", "carSeriesId", "carModelId", "carCityId"};

    private CarRoutes() {
    }

    static void install(ZbbServer s) {
        s.onUser("us_car_list.do", (p, user) -> list(s, p));
        s.onUser("us_car_info.do", (p, user) -> {
            JSONObject car = s.row("cars", p.get("usCarId"));
            return car == null ? ZbbServer.fail(ZbbServer.BAD_PARAMS) : ZbbServer.ok(view(car));
        });
        s.onUser("us_car_add.do", (p, user) -> add(s, p, user));
        s.onUser("us_car_modify.do", (p, user) -> modify(s, p, user));
        s.onUser("us_car_remove.do", (p, user) -> {
            JSONObject car = s.row("cars", p.get("usCarId"));
            if (car == null) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            if (!user.getString("id").equals(car.getString("usUserId"))) {
                return ZbbServer.fail(ZbbServer.ERROR);
            }
            s.table("cars").remove(car);
            return ZbbServer.ok(null);
        });
        s.onUser("car_city_list.do", (p, user) -> {
            String parent = ZbbServer.empty(p.get("carCityId")) ? "0" : p.get("carCityId");
            if (!"0".equals(parent) && s.row("carCities", parent) == null) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            JSONArray out = new JSONArray();
            for (JSONObject c : s.table("carCities")) {
                if (parent.equals(c.getString("parentId"))) {
                    out.add(c);
                }
            }
            return ZbbServer.ok(out);
        });
        s.onUser("us_auction_list.do", (p, user) -> {
            JSONObject q = ZbbServer.filter(p.get("jsonData"));
            if (q == null || !user.getString("id").equals(q.getString("usUserId"))) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            JSONArray out = new JSONArray();
            for (JSONObject a : s.table("auctions")) {
                JSONObject car = s.row("cars", a.getString("usCarId"));
                if (user.getString("id").equals(a.getString("usUserId")) && car != null) {
                    out.add(auctionView(a, car));
                }
            }
            return ZbbServer.list(out);
        });
        s.onUser("us_auction_info.do", (p, user) -> {
            JSONObject a = s.row("auctions", p.get("usAuctionId"));
            JSONObject car = a == null ? null : s.row("cars", a.getString("usCarId"));
            if (car == null || !user.getString("id").equals(a.getString("usUserId"))) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            return ZbbServer.ok(auctionView(a, car));
        });
        CarAuctionServer.start(s);
    }

    /** Cars matching the filters in jsonData ("" for all); null when none match. */
    private static ZbbServer.Reply list(ZbbServer s, Map<String, String> p) {
        JSONObject q = ZbbServer.filter(p.get("jsonData"));
        if (q == null) {
            return ZbbServer.fail(ZbbServer.BAD_PARAMS);
        }
        JSONObject ranges = s.seed.getJSONObject("carRanges");
        for (String field : ranges.keySet()) {
            String code = q.getString(field);
            if (!ZbbServer.empty(code) && !code.matches("\\d+")
                    || !ZbbServer.empty(code) && (Integer.parseInt(code) < 1 || Integer.parseInt(code) > ranges.getJSONArray(field).size())) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
        }
        JSONArray out = new JSONArray();
        cars:
        for (JSONObject car : s.table("cars")) {
            for (String field : EQUAL) {
                if (!ZbbServer.same(q.getString(field), car.getString(field))) {
                    continue cars;
                }
            }
            for (String field : ranges.keySet()) {
                String code = q.getString(field);
                if (!ZbbServer.empty(code)) {
                    JSONArray range = ranges.getJSONArray(field).getJSONArray(Integer.parseInt(code) - 1);
                    double v = "age".equals(field) ? age(car) : number(car.getString(field));
                    if (Double.isNaN(v) || v < range.getDoubleValue(0) || range.get(1) != null && v >= range.getDoubleValue(1)) {
                        continue cars;
                    }
                }
            }
            out.add(view(car));
        }
        return ZbbServer.list(out);
    }

    private static ZbbServer.Reply add(ZbbServer s, Map<String, String> p, JSONObject user) {
        if (user.get("username") == null && user.get("phone") == null) {
            return ZbbServer.fail(ZbbServer.BAD_TOKEN); // a visitor: only signed-in users sell
        }
        JSONObject q = ZbbServer.filter(p.get("jsonData"));
        if (q == null) {
            return ZbbServer.fail(ZbbServer.BAD_PARAMS);
        }
        for (String need : new String[]{"registerTime", "kilometer", "linkman", "phone", "expectPrice", "engineCode", "carCityName"}) {
            if (ZbbServer.empty(q.getString(need))) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
        }
        long registered;
        try {
            registered = new SimpleDateFormat("yyyy-MM-dd").parse(q.getString("registerTime")).getTime();
        } catch (ParseException e) {
            return ZbbServer.fail(ZbbServer.BAD_PARAMS);
        }
        if (registered >= System.currentTimeMillis() || !q.getString("phone").matches("\\d{11}")
                || !q.getString("kilometer").matches("\\d+(\\.\\d+)?") || !q.getString("expectPrice").matches("\\d+(\\.\\d+)?")
                || !ZbbServer.empty(q.getString("carCityId")) && s.row("carCities", q.getString("carCityId")) == null) {
            return ZbbServer.fail(ZbbServer.BAD_PARAMS);
        }
        JSONObject car = ZbbServer.copy(q);
        car.put("id", s.nextId("cars"));
        car.put("usUserId", user.getString("id"));
        car.put("name", name(q));
        car.put("registerTime", q.getString("registerTime") + " 00:00:00");
        car.put("startPrice", q.getString("expectPrice"));
        car.put("status", "1");
        car.put("addTime", format(System.currentTimeMillis()));
        car.put("endTime", format(System.currentTimeMillis() + AUCTION_DAYS * 86400000L));
        car.put("innerListUsCarFiles", new JSONArray());
        s.table("cars").add(0, car);
        return ZbbServer.ok(null);
    }

    /** The app sends no name: the series and model chosen, else the brand. */
    private static String name(JSONObject q) {
        String series = q.getString("seriesName"), model = q.getString("modelName");
        String name = ((series == null ? "" : series) + " " + (model == null ? "" : model)).trim();
        return name.isEmpty() ? q.getString("brandName") : name;
    }

    private static ZbbServer.Reply modify(ZbbServer s, Map<String, String> p, JSONObject user) {
        JSONObject q = ZbbServer.filter(p.get("jsonData"));
        JSONObject car = q == null ? null : s.row("cars", q.getString("id"));
        if (car == null) {
            return ZbbServer.fail(ZbbServer.BAD_PARAMS);
        }
        if (!user.getString("id").equals(car.getString("usUserId"))) {
            return ZbbServer.fail(ZbbServer.ERROR);
        }
        String price = q.getString("expectPrice"), urgent = q.getString("isUrgently");
        if (price == null && urgent == null || price != null && !price.matches("\\d+(\\.\\d+)?")
                || urgent != null && !urgent.matches("[01]")) {
            return ZbbServer.fail(ZbbServer.BAD_PARAMS);
        }
        if (price != null) {
            car.put("expectPrice", price);
        }
        if (urgent != null) {
            car.put("isUrgently", urgent);
        }
        return ZbbServer.ok(null);
    }

    /** The car as the app reads it: its picture list always an array; once its auction is over with a bid, the deal. */
    static JSONObject view(JSONObject car) {
        JSONObject v = ZbbServer.copy(car);
        if (v.get("innerListUsCarFiles") == null) {
            v.put("innerListUsCarFiles", new JSONArray());
        }
        if (ended(car) && car.get("auctionUserId") != null) {
            v.put("tradePrice", car.getString("auctionPrice"));
            v.put("tradeTime", car.getString("endTime"));
        }
        return v;
    }

    /** A user's bids on a car, with the car; status 1 bidding, 2 won, 3 outbid at the end. */
    private static JSONObject auctionView(JSONObject a, JSONObject car) {
        JSONObject v = ZbbServer.copy(a);
        v.put("status", !ended(car) ? "1" : a.getString("usUserId").equals(car.getString("auctionUserId")) ? "2" : "3");
        v.put("innerUsCar", view(car));
        return v;
    }

    static boolean ended(JSONObject car) {
        return time(car.getString("endTime")) <= System.currentTimeMillis();
    }

    static long time(String s) {
        try {
            return new SimpleDateFormat(TIME).parse(s).getTime();
        } catch (ParseException | NullPointerException e) {
            return Long.MAX_VALUE; // no end set
        }
    }

    static String format(long millis) {
        return new SimpleDateFormat(TIME).format(millis);
    }

    private static double age(JSONObject car) {
        Calendar now = Calendar.getInstance(), reg = Calendar.getInstance();
        reg.setTimeInMillis(time(car.getString("registerTime")));
        return now.get(Calendar.YEAR) - reg.get(Calendar.YEAR);
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException | NullPointerException e) {
            return Double.NaN;
        }
    }
}
