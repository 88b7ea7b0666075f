/*
 * Part of the server replacement (see ZbbServer): the endpoints of one area of the app,
 * Buying: cart, orders, pay, rating, refunds, addresses. Its seed is /seed/buy.json (couriers, and
 * one goods row off the shelf beside the shop area's catalogue).
 *
 * Tables: "addresses", "cart", "orders" (with their goods rows inside, "innerUsGoodsList"),
 * "goodsComments" (ratings). Goods and their props come from the table "goods" (props in each
 * row's "innerListProp"); a goods row is off the shelf when its "status" is "0" or "isDelete" is "1".
 * Seckill orders (type 2) price from the table "seckills" (MeGoodsSeckill rows), whose id the app
 * sends in the goods field.
 *
 * Order statuses as the app's order list shows them: 0 cancelled, 1 to pay, 2 paid (to ship),
 * 3 refund withdrawn (to ship), 4 shipped, 5 received (to rate until isComment is "1"), 6 return
 * asked, 7 return accepted, 8 return waybill sent, 9 done, 10 refund asked, 11 refund accepted,
 * 12 request withdrawn. The merchant's side (ship, accept a return) has no screen in the app:
 * ship() and accept() do it for tests and the start command.
 */
package com.dorrodor.stubserver;

import static com.dorrodor.stubserver.ZbbServer.copy;
import static com.dorrodor.stubserver.ZbbServer.json;
import static com.dorrodor.stubserver.ZbbServer.list;
import static com.dorrodor.stubserver.ZbbServer.now;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BuyRoutes {

    /**
     * Reply statuses from this area. 9 means the goods are off the shelf. 10 means the stock
     * cannot cover the asked count, counting what the user already has in the cart or earlier in
     * the same order.
     */
    static final int OFF_SHELF = 9, TOO_FEW = 10;
    /**
     * Indexed by order status, so it has 13 entries for statuses 0 to 12. setStatus reads it
     * directly, so a status outside that range throws.
     */
    private static final String[] STATUS_TEXT = {"已取消", "待付款", "待发货", "待发货", "待收货", "交易成功",
            "退货申请中", "同意退货", "退货中", "交易完成", "退款申请中", "同意退款", "交易关闭"};

    private BuyRoutes() {
    }

    /**
     * Registers every buying endpoint on the server. Handlers registered through onUser act for
     * the user row passed as their second argument and touch only rows whose usUserId matches it.
     * cm_expressName.do and express_query.do go through on() and take only the token.
     */
    static void install(ZbbServer s) {
        // ---- addresses ----
        s.onUser("us_address_list.do", (p, user) -> {
            // Only the first page carries the addresses. A later pageNo, or an empty list, answers
            // null, which ends the app's paging. For example, pageNo "2" always gives null.
            List<JSONObject> mine = s.where("addresses", "usUserId", user.getString("id"));
            boolean first = ZbbServer.empty(p.get("pageNo")) || "1".equals(p.get("pageNo"));
            return ZbbServer.ok(first && !mine.isEmpty() ? mine : null);
        });
        // The address must pass addressComplete before anything is stored. A bad or missing
        // jsonData answers BAD_PARAMS and adds no row.
        s.onUser("us_address_add.do", (p, user) -> {
            JSONObject in = json(p.get("jsonData"));
            if (in == null || !addressComplete(in)) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            JSONObject a = new JSONObject(true);
            a.put("id", s.nextId("addresses"));
            a.put("usUserId", user.getString("id"));
            // The row goes into the table before setAddress fills it. The default-clearing loop
            // therefore also passes over this row, and the final isDefault put overwrites that.
            s.table("addresses").add(a);
            setAddress(s, a, in);
            return ZbbServer.ok(null);
        });
        s.onUser("us_address_modify.do", (p, user) -> {
            JSONObject in = json(p.get("jsonData"));
            // own is given the id from jsonData. A null from it, as for an id it does not return a
            // row for, ends in BAD_PARAMS just as an incomplete address does.
            JSONObject a = in == null ? null : s.own("addresses", in.getString("id"), user);
            if (a == null || !addressComplete(in)) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            setAddress(s, a, in);
            return ZbbServer.ok(null);
        });
        s.onUser("us_address_info.do", (p, user) -> {
            JSONObject a = s.own("addresses", p.get("usAddressId"), user);
            return a == null ? ZbbServer.fail(ZbbServer.BAD_PARAMS) : ZbbServer.ok(a);
        });
        s.onUser("us_address_remove.do", (p, user) -> {
            JSONObject a = s.own("addresses", p.get("usAddressId"), user);
            if (a == null) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            s.table("addresses").remove(a);
            return ZbbServer.ok(null);
        });

        // ---- cart ----
        s.onUser("us_cart_add.do", (p, user) -> {
            JSONObject in = json(p.get("jsonData"));
            int count = in == null ? 0 : in.getIntValue("count");
            if (count <= 0) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            JSONObject goods = s.row("goods", in.getString("meGoodsId"));
            JSONObject prop = prop(goods, in.getString("meGoodsPropId"));
            // Both the shelf check and the prop check run before the failure code is chosen. A
            // missing goods row, or a wrong prop on goods that are on the shelf, gives BAD_PARAMS.
            // Goods that exist but are off the shelf give OFF_SHELF even if the prop is also
            // wrong.
            if (!onShelf(goods) || !propFits(goods, in.getString("meGoodsPropId"), prop)) {
                return goods == null || onShelf(goods) ? ZbbServer.fail(ZbbServer.BAD_PARAMS) : ZbbServer.fail(OFF_SHELF);
            }
            JSONObject line = null;
            // Finds this user's line for the same goods and prop. String.valueOf lets two null
            // prop ids match as "null", so goods without props share one line. If several lines
            // match, the last one is used.
            for (JSONObject c : s.table("cart")) {
                if (user.getString("id").equals(c.getString("usUserId")) && goods.getString("id").equals(c.getString("meGoodsId"))
                        && String.valueOf(in.getString("meGoodsPropId")).equals(String.valueOf(c.getString("meGoodsPropId")))) {
                    line = c;
                }
            }
            // The new count adds to the existing line. It is compared with the prop's countRemain
            // when a prop was found, and with the goods row's otherwise. Example: 3 already in the
            // cart, 2 added, countRemain 4: 5 > 4 gives TOO_FEW and nothing changes.
            int total = count + (line == null ? 0 : line.getIntValue("count"));
            if (total > (prop != null ? prop : goods).getIntValue("countRemain")) {
                return ZbbServer.fail(TOO_FEW);
            }
            if (line == null) {
                line = new JSONObject(true);
                line.put("id", s.nextId("cart"));
                line.put("usUserId", user.getString("id"));
                line.put("meGoodsId", goods.getString("id"));
                line.put("meGoodsPropId", in.getString("meGoodsPropId"));
                line.put("meMerchantId", goods.getString("meMerchantId"));
                line.put("special", in.getString("special"));
                line.put("addTime", now());
                s.table("cart").add(line);
            }
            // The count is stored as a string, as the other numeric fields in these rows are.
            line.put("count", String.valueOf(total));
            return ZbbServer.ok(null);
        });
        s.onUser("us_cart_list.do", (p, user) -> {
            // Groups the user's cart lines by merchant in the order each merchant first appears.
            // String.valueOf puts lines with no merchant id together under the key "null".
            Map<String, JSONObject> byMerchant = new LinkedHashMap<>();
            for (JSONObject c : s.table("cart")) {
                if (!user.getString("id").equals(c.getString("usUserId"))) {
                    continue;
                }
                JSONObject goods = s.row("goods", c.getString("meGoodsId"));
                JSONObject group = byMerchant.computeIfAbsent(String.valueOf(c.getString("meMerchantId")), m -> {
                    JSONObject g = new JSONObject(true);
                    g.put("meMerchant", s.row("merchants", m));
                    g.put("usCarts", new JSONArray());
                    return g;
                });
                JSONObject line = copy(c);
                // The goods are attached without their innerList fields (see plain), while the
                // chosen prop is attached on its own. A goods row that no longer exists gives null
                // for both.
                line.put("innerMeGoods", plain(goods));
                line.put("innerMeGoodsProp", prop(goods, c.getString("meGoodsPropId")));
                group.getJSONArray("usCarts").add(line);
            }
            return list(new ArrayList<>(byMerchant.values()));
        });
        s.onUser("us_cart_remove.do", (p, user) -> {
            String ids = p.get("usCartIds");
            JSONObject in = json(p.get("jsonData"));
            if (ZbbServer.empty(ids) && in != null) {
                ids = in.getString("usCartIds");
            }
            if (ZbbServer.empty(ids)) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            List<String> gone = Arrays.asList(ids.split("[;,]"));
            // Only the caller's own lines are removed. Ids that match nothing are ignored, so the
            // call still answers ok.
            s.table("cart").removeIf(c -> user.getString("id").equals(c.getString("usUserId")) && gone.contains(c.getString("id")));
            return ZbbServer.ok(null);
        });

        // ---- orders ----
        s.onUser("us_order_add.do", (p, user) -> addOrder(s, p, user));
        s.onUser("us_order_list.do", (p, user) -> {
            // A missing pageNo means page 1, and a missing or empty pageSize means 10.
            int pageNo = p.get("pageNo") == null ? 1 : Integer.parseInt(p.get("pageNo"));
            int size = ZbbServer.empty(p.get("pageSize")) ? 10 : Integer.parseInt(p.get("pageSize"));
            // The status parameter picks a tab: "1" to pay, "2" to ship, "4" shipped, "5" to rate,
            // "6" refunds. Any other value, including none, gives -1, which lists every order.
            int tab = Arrays.asList("1", "2", "4", "5", "6").indexOf(p.get("status")); // the tabs' kinds; -1 all
            List<JSONObject> rows = new ArrayList<>();
            int[] counts = new int[5];
            for (JSONObject o : mineAll(s, user)) {
                int st = o.getIntValue("status");
                boolean rated = "1".equals(o.getString("isComment"));
                // Maps an order status to its tab. 1 is to pay; 2 and 3 are to ship; 4 is shipped;
                // 5 is to rate while unrated; 6, 7, 8, 10 and 11 are refunds. Statuses 0, 9 and
                // 12, and rated status 5, give -1 and appear only under the all tab.
                int kind = st == 1 ? 0 : st == 2 || st == 3 ? 1 : st == 4 ? 2 : st == 5 && !rated ? 3 : st == 6 || st == 7 || st == 8 || st == 10 || st == 11 ? 4 : -1;
                if (kind >= 0) {
                    // The counts cover all the user's orders whatever tab was asked, so every
                    // tab's badge is filled on each call.
                    counts[kind]++;
                }
                if (tab < 0 || tab == kind) {
                    rows.add(o);
                }
            }
            // Example: page 3 with size 10 starts at 20. With only 15 rows that answers null,
            // which ends paging. Page 1 always answers the bean, even with no rows, so the counts
            // still arrive.
            int from = (pageNo - 1) * size;
            if (pageNo > 1 && from >= rows.size()) {
                return ZbbServer.ok(null);
            }
            JSONObject bean = new JSONObject(true);
            // Both bounds are clamped to the row count, so a short last page returns what is left.
            bean.put("listUsOrders", rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
            bean.put("unPayCount", counts[0]);
            bean.put("unSendCount", counts[1]);
            bean.put("unReceivingCount", counts[2]);
            bean.put("unCommentCount", counts[3]);
            bean.put("refundCount", counts[4]);
            return ZbbServer.ok(bean);
        });
        s.onUser("us_order_info.do", (p, user) -> {
            JSONObject o = s.own("orders", p.get("usOrderId"), user);
            // An order removed by the user is treated as unknown here. It stays in the table for
            // tracking and tests.
            if (o == null || "1".equals(o.getString("isDelete"))) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            JSONObject r = new JSONObject(true);
            r.put("usOrder", o);
            return ZbbServer.ok(r);
        });
        s.onUser("us_order_remove.do", (p, user) -> {
            JSONObject o = s.own("orders", p.get("usOrderId"), user);
            // Removal is allowed only for finished or closed orders: cancelled, received, done or
            // request withdrawn. It only marks the row, and mineAll skips marked rows.
            if (o == null || !Arrays.asList(0, 5, 9, 12).contains(o.getIntValue("status"))) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            o.put("isDelete", "1");
            o.put("deleteTime", now());
            return ZbbServer.ok(null);
        });
        s.onUser("us_order_modify.do", (p, user) -> modifyOrders(s, p, user));
        s.on("cm_expressName.do", (p, token) -> {
            List<String> names = new ArrayList<>();
            // Answers the courier names in the seed's order, without their codes.
            for (Object c : s.seed.getJSONArray("couriers")) {
                names.add(((JSONObject) c).getString("name"));
            }
            return ZbbServer.ok(names);
        });

        // ---- ratings ----
        s.onUser("us_goods_comment_add.do", (p, user) -> {
            JSONObject in = json(p.get("jsonData"));
            JSONObject goodsLine = null, order = null;
            // Searches every goods line of the user's non-removed orders for innerUsGoodsId. A
            // missing jsonData leaves goodsLine null, which the next check turns into BAD_PARAMS.
            for (JSONObject o : mineAll(s, user)) {
                for (Object g : o.getJSONArray("innerUsGoodsList")) {
                    if (in != null && ((JSONObject) g).getString("id").equals(in.getString("innerUsGoodsId"))) {
                        goodsLine = (JSONObject) g;
                        order = o;
                    }
                }
            }
            int rate = in == null ? 0 : in.getIntValue("descRate");
            // A rating needs the line's order to be received (status 5), the line to be not yet
            // rated, and descRate from 1 to 5. Because goodsLine is tested first, order is never
            // read while null.
            if (goodsLine == null || order.getIntValue("status") != 5 || "1".equals(goodsLine.getString("isComment")) || rate < 1 || rate > 5) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            JSONObject c = new JSONObject(true);
            c.put("id", s.nextId("goodsComments"));
            c.put("meGoodsId", goodsLine.getString("meGoodsId"));
            c.put("usUserId", user.getString("id"));
            c.put("usGoodsId", goodsLine.getString("id"));
            c.put("special", in.getString("special"));
            c.put("descRate", String.valueOf(rate));
            c.put("content", in.getString("content"));
            c.put("addTime", now());
            JSONArray images = new JSONArray();
            for (String path : s.saveUploads("upload/comment/" + c.getString("id"))) {
                images.add(new JSONObject().fluentPut("fileUrl", path));
            }
            c.put("innerImages", images);
            s.table("goodsComments").add(c);
            goodsLine.put("isComment", "1");
            // The order counts as rated only once every one of its lines is. That moves it out of
            // the to-rate tab (see the order list kinds) and makes setStatus show the rated text
            // next time it runs.
            boolean all = true;
            for (Object g : order.getJSONArray("innerUsGoodsList")) {
                all &= "1".equals(((JSONObject) g).getString("isComment"));
            }
            order.put("isComment", all ? "1" : "0");
            return ZbbServer.ok(null);
        });

        // ---- parcel tracking (the app's tracking URL points here through the express.url setting) ----
        s.on("express_query.do", (p, token) -> {
            JSONObject parcel = null; // an order's or a try-out application's: they hold courier and waybill alike
            // A parcel is matched on its waybill (postid against expressCode) and courier (type
            // against cmExpressCode) across orders and try-out applications. An empty postid
            // matches nothing, and the last match found wins.
            for (String table : new String[] {"orders", "tryApplications"}) {
                for (JSONObject o : s.table(table)) {
                    if (!ZbbServer.empty(p.get("postid")) && p.get("postid").equals(o.getString("expressCode"))
                            && String.valueOf(p.get("type")).equals(o.getString("cmExpressCode"))) {
                        parcel = o;
                    }
                }
            }
            JSONObject r = new JSONObject(true);
            // The reply has its own status and message fields and goes out through raw rather than
            // ok. "201" with the not-found message means no parcel matched.
            r.put("status", parcel == null ? "201" : "200");
            r.put("message", parcel == null ? "快递公司参数异常：单号不存在或者已经过期" : "ok");
            if (parcel != null) {
                // A parcel with toTime counts as signed and gets state "3", otherwise "0". The
                // signed entry is added first, so the newest event leads the list.
                boolean signed = parcel.getString("toTime") != null;
                JSONArray data = new JSONArray();
                if (signed) {
                    data.add(new JSONObject(true).fluentPut("time", parcel.getString("toTime")).fluentPut("context", "已签收"));
                }
                data.add(new JSONObject(true).fluentPut("time", parcel.getString("sendTime")).fluentPut("context", parcel.getString("cmExpressName") + " 已揽收"));
                r.put("state", signed ? "3" : "0");
                r.put("data", data);
            }
            return ZbbServer.raw(r);
        });
    }

    // ---- orders ----

    private static ZbbServer.Reply addOrder(ZbbServer s, Map<String, String> p, JSONObject user) {
        JSONObject in = json(p.get("jsonData"));
        JSONArray lines = in == null ? null : in.getJSONArray("innerUsGoodsList");
        String type = in == null ? null : in.getString("type");
        // Type must be "1" or "2", and the receiver's name, phone and address must be present. Any
        // failure answers BAD_PARAMS before a single row changes.
        if (lines == null || lines.isEmpty() || !("1".equals(type) || "2".equals(type))
                || ZbbServer.empty(in.getString("singleName")) || ZbbServer.empty(in.getString("singlePhone"))
                || ZbbServer.empty(in.getString("singleAddress"))) {
            return ZbbServer.fail(ZbbServer.BAD_PARAMS);
        }
        // price every line from the catalogue first; nothing changes unless all lines can be had
        List<JSONObject> items = new ArrayList<>();
        List<JSONObject> stocks = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            JSONObject l = lines.getJSONObject(i);
            int count = l.getIntValue("count");
            JSONObject goods, stock;
            String price;
            // In a seckill order (type 2) the line's meGoodsId holds a seckills id. The price
            // comes from that row, and its counts are the ones checked and taken.
            if ("2".equals(type)) {
                JSONObject kill = s.row("seckills", l.getString("meGoodsId"));
                if (kill == null || count <= 0) {
                    return ZbbServer.fail(ZbbServer.BAD_PARAMS);
                }
                if (!MerchantRoutes.killTimeIn(kill)) {
                    // Returning here is safe because this first pass has not changed any row yet.
                    return ZbbServer.ok(null); // outside its time windows: missed (sold out is 10, below)
                }
                goods = s.row("goods", kill.getString("meGoodsId"));
                if (goods == null) {
                    // If the catalogue no longer has the goods, the copy held inside the seckill
                    // row supplies name, image and prices.
                    goods = kill.getJSONObject("innerMeGoods");
                }
                stock = kill;
                price = kill.getString("seckillPrice");
            } else if (l.getString("meCustomPropId") != null) { // a pre-order: the cycle's price, sold against its base
                goods = s.row("goods", l.getString("meGoodsId"));
                stock = MerchantRoutes.cycle(s, goods, l.getString("meCustomPropId"));
                if (stock == null || count <= 0) {
                    return ZbbServer.fail(ZbbServer.BAD_PARAMS);
                }
                price = stock.getString("currentPrice");
            } else {
                goods = s.row("goods", l.getString("meGoodsId"));
                JSONObject prop = prop(goods, l.getString("meGoodsPropId"));
                // Missing goods or a wrong prop give BAD_PARAMS, and only then is the shelf
                // checked. So off-shelf goods give OFF_SHELF only when the rest of the line is
                // valid.
                if (goods == null || count <= 0 || !propFits(goods, l.getString("meGoodsPropId"), prop)) {
                    return ZbbServer.fail(ZbbServer.BAD_PARAMS);
                }
                if (!onShelf(goods)) {
                    return ZbbServer.fail(OFF_SHELF);
                }
                stock = prop != null ? prop : goods;
                price = stock.getString("currentPrice");
            }
            // taken adds the counts of earlier lines that use the same stock row. Example:
            // countRemain 5 and two lines of 3 on one prop: the second line sees 5 < 3 + 3 and the
            // whole order fails with TOO_FEW.
            if (left(stock) < count + taken(items, stocks, stock)) {
                return ZbbServer.fail(TOO_FEW);
            }
            JSONObject item = new JSONObject(true);
            item.put("meGoodsId", goods.getString("id"));
            item.put("meGoodsPropId", l.getString("meGoodsPropId"));
            item.put("meCustomPropId", l.getString("meCustomPropId"));
            item.put("meMerchantId", goods.getString("meMerchantId"));
            item.put("name", goods.getString("name"));
            item.put("imageUrl", goods.getString("imageUrl"));
            item.put("originalPrice", goods.getString("originalPrice"));
            item.put("currentPrice", price);
            item.put("count", String.valueOf(count));
            item.put("special", l.getString("special"));
            item.put("isComment", "0");
            items.add(item);
            stocks.add(stock);
        }
        // One pay code covers every order this call creates, so one payment can name all of them.
        String payCode = "P" + System.currentTimeMillis() + user.getString("id");
        // Creates one order per merchant. Orders are created, and answered, in the order their
        // merchant's first line appears.
        Map<String, JSONObject> byMerchant = new LinkedHashMap<>();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.get(i), stock = stocks.get(i);
            // The second pass takes stock only after every line passed the first pass.
            take(stock, item.getIntValue("count"));
            JSONObject goods = s.row("goods", item.getString("meGoodsId"));
            // When a prop was the stock, the goods row's own countRemain falls by the same count.
            // Seckill and cycle lines leave the goods row as it is.
            if (goods != null && goods != stock && !"2".equals(type) && item.get("meCustomPropId") == null) { // a prop's stock: the goods row, which the detail reads, too
                goods.put("countRemain", String.valueOf(goods.getIntValue("countRemain") - item.getIntValue("count")));
            }
            JSONObject order = byMerchant.computeIfAbsent(String.valueOf(item.getString("meMerchantId")), m -> {
                JSONObject o = new JSONObject(true);
                o.put("id", s.nextId("orders"));
                o.put("type", type);
                o.put("usUserId", user.getString("id"));
                o.put("meMerchantId", item.getString("meMerchantId"));
                o.put("orderCode", "D" + System.currentTimeMillis() + o.getString("id"));
                o.put("payCode", payCode);
                o.put("singleName", in.getString("singleName"));
                o.put("singlePhone", in.getString("singlePhone"));
                o.put("singleAddress", in.getString("singleAddress"));
                o.put("singlePostcode", in.getString("singlePostcode"));
                o.put("addTime", now());
                o.put("isComment", "0");
                o.put("isDelete", "0");
                o.put("refundCount", "0");
                o.put("refundReason1", "0"); // no refund asked: the detail shows its refund block only otherwise
                o.put("refundReason2", "0");
                o.put("innerMeMerchant", s.row("merchants", m));
                o.put("innerUsGoodsList", new JSONArray());
                setStatus(o, 1);
                s.table("orders").add(o);
                return o;
            });
            // A line id is the order id, then "0", then the line's index in that order. Example:
            // the third line of order 12 gets "1202".
            item.put("id", order.getString("id") + "0" + order.getJSONArray("innerUsGoodsList").size());
            item.put("usOrderId", order.getString("id"));
            order.getJSONArray("innerUsGoodsList").add(item);
            // the ordered goods leave the cart
            s.table("cart").removeIf(c -> user.getString("id").equals(c.getString("usUserId"))
                    && item.getString("meGoodsId").equals(c.getString("meGoodsId"))
                    && String.valueOf(item.getString("meGoodsPropId")).equals(String.valueOf(c.getString("meGoodsPropId"))));
        }
        List<JSONObject> orders = new ArrayList<>(byMerchant.values());
        for (JSONObject o : orders) {
            BigDecimal total = BigDecimal.ZERO;
            for (Object g : o.getJSONArray("innerUsGoodsList")) {
                JSONObject item = (JSONObject) g;
                // Each order's price is the sum of its lines' price times count. It is rounded
                // half up to two places; for example 19.9 x 3 gives "59.70".
                total = total.add(new BigDecimal(item.getString("currentPrice")).multiply(new BigDecimal(item.getString("count"))));
            }
            o.put("price", total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        }
        return ZbbServer.ok(orders);
    }

    /** What a stock row has left: a pre-order cycle its base less its sales, else its remaining count. */
    private static int left(JSONObject stock) {
        // Example: a cycle with countBase 100 and countSale 40 has 60 left. A row without
        // countBase reports its countRemain, with 0 when that is missing.
        return stock.containsKey("countBase") ? stock.getIntValue("countBase") - stock.getIntValue("countSale") : stock.getIntValue("countRemain");
    }

    /** Takes n from a stock row (a negative n puts them back): a cycle counts them as sold. */
    private static void take(JSONObject stock, int n) {
        // Cancelling passes a negative count, which lowers countSale or raises countRemain by that
        // amount.
        if (stock.containsKey("countBase")) {
            stock.put("countSale", String.valueOf(stock.getIntValue("countSale") + n));
        } else {
            stock.put("countRemain", String.valueOf(stock.getIntValue("countRemain") - n));
        }
    }

    /**
     * Compares rows by identity, so only earlier lines priced against this very row object are
     * summed.
     */
    private static int taken(List<JSONObject> items, List<JSONObject> stocks, JSONObject stock) {
        int n = 0;
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i) == stock) {
                n += items.get(i).getIntValue("count");
            }
        }
        return n;
    }

    /** The order changes the app asks for, each allowed only from the statuses that offer it. */
    private static ZbbServer.Reply modifyOrders(ZbbServer s, Map<String, String> p, JSONObject user) {
        JSONArray changes;
        try {
            // Unparsable jsonData raises a runtime exception in fastjson, which is caught here and
            // treated like an empty list.
            changes = JSON.parseArray(p.get("jsonData"));
        } catch (RuntimeException e) {
            changes = null;
        }
        if (changes == null || changes.isEmpty()) {
            return ZbbServer.fail(ZbbServer.BAD_PARAMS);
        }
        List<JSONObject> orders = new ArrayList<>();
        // The first pass checks every change before any is applied. One bad entry fails the whole
        // batch with no order changed.
        for (int i = 0; i < changes.size(); i++) {
            JSONObject c = changes.getJSONObject(i);
            JSONObject o = s.own("orders", c.getString("id"), user);
            int to = c.getIntValue("status");
            // The status string must be present, because getIntValue gives 0 for a missing one,
            // which would otherwise read as cancel. A third refund or return request is refused
            // once refundCount reaches 2. A return waybill needs both courier name and code.
            if (o == null || c.getString("status") == null || !allowed(o.getIntValue("status"), to)
                    || ((to == 6 || to == 10) && o.getIntValue("refundCount") >= 2)
                    || (to == 8 && (ZbbServer.empty(c.getString("usExpressName")) || ZbbServer.empty(c.getString("usExpressCode"))))) {
                return ZbbServer.fail(ZbbServer.BAD_PARAMS);
            }
            orders.add(o);
        }
        for (int i = 0; i < changes.size(); i++) {
            JSONObject c = changes.getJSONObject(i), o = orders.get(i);
            int to = c.getIntValue("status");
            if (to == 6 || to == 10) {
                // The request number picks the reason field. The first request has refundCount
                // "0", so it becomes 1 and fills refundReason1. That replaces the "0" placeholder
                // set at order creation, which the detail treats as no refund.
                int times = o.getIntValue("refundCount") + 1;
                o.put("refundCount", String.valueOf(times));
                o.put("refundReason" + times, c.getString("refundReason" + times) != null ? c.getString("refundReason" + times) : c.getString("returnSelectReason"));
                o.put("refundDetail", c.getString("refundDetail"));
                o.put("returnReason", c.getString("returnReason"));
                o.put(to == 6 ? "applyReturnTime" : "applyRefundTime", now());
                // Uploaded pictures are saved under a folder per order and request number, and
                // their paths are joined with ';'.
                o.put("returnImages", String.join(";", s.saveUploads("upload/refund/" + o.getString("id") + "_" + times)));
            } else if (to == 8) {
                o.put("usExpressName", c.getString("usExpressName"));
                o.put("usExpressCode", c.getString("usExpressCode"));
                o.put("returnTime", now());
                o.put("returnExpressImages", String.join(";", s.saveUploads("upload/return/" + o.getString("id"))));
            } else if (to == 2) {
                o.put("payTime", now());
                o.put("payType", "1"); // the app pays orders only through Alipay
            } else if (to == 0) {
                o.put("cancelTime", now());
                for (Object g : o.getJSONArray("innerUsGoodsList")) { // stock back
                    JSONObject item = (JSONObject) g;
                    JSONObject goods = s.row("goods", item.getString("meGoodsId"));
                    JSONObject cycle = MerchantRoutes.cycle(s, goods, item.getString("meCustomPropId"));
                    // Stock goes back to the cycle row for pre-orders, to the prop for goods with
                    // props, and otherwise to the goods row. Seckill orders (type 2) restore
                    // nothing.
                    JSONObject stock = "2".equals(o.getString("type")) ? null : cycle != null ? cycle : prop(goods, item.getString("meGoodsPropId"));
                    stock = stock != null ? stock : goods;
                    if (stock != null && !"2".equals(o.getString("type"))) {
                        take(stock, -item.getIntValue("count"));
                        // Mirrors addOrder: when a prop took the stock, the goods row's
                        // countRemain rises as well.
                        if (stock != goods && cycle == null) {
                            goods.put("countRemain", String.valueOf(goods.getIntValue("countRemain") + item.getIntValue("count")));
                        }
                    }
                }
            } else if (to == 5 && o.getIntValue("status") == 4) { // received
                o.put("toTime", now());
            }
            setStatus(o, to);
        }
        return ZbbServer.ok(null);
    }

    private static boolean allowed(int from, int to) {
        // Any target not listed is refused. Statuses 4, 7, 9 and 11 therefore cannot be asked for
        // by the app; ship and accept set 4, 7 and 11.
        switch (to) {
            case 0: return from == 1; // cancel
            case 2: return from == 1 || from == 10; // paid; refund withdrawn (list)
            case 3: return from == 10; // refund withdrawn (detail)
            case 5: return from == 4 || from == 6; // received; return withdrawn (list)
            case 6: return from == 5; // return asked
            case 8: return from == 7; // return waybill
            case 10: return from == 2 || from == 3; // refund asked
            case 12: return from == 6 || from == 10; // request withdrawn
            default: return false;
        }
    }

    static void setStatus(JSONObject order, int status) {
        // The app shows zbbStatus. A received order that is fully rated shows the rated text
        // instead of the status text. Status 8 appends the user's courier name and waybill, for
        // example the status text then " X 123".
        order.put("status", String.valueOf(status));
        order.put("zbbStatus", status == 5 && "1".equals(order.getString("isComment")) ? "已评价"
                : status == 8 ? STATUS_TEXT[status] + " " + order.getString("usExpressName") + " " + order.getString("usExpressCode") // the return waybill
                : STATUS_TEXT[status]);
    }

    /** The merchant ships a paid order with a courier (its code and name, from the seed's couriers) and waybill. */
    public static void ship(ZbbServer s, String orderId, String courierCode, String waybill) {
        // Locks on the server object, as issuedCode does, while the order row changes. It does not
        // check the order's current status.
        synchronized (s) {
            JSONObject o = s.row("orders", orderId);
            for (Object c : s.seed.getJSONArray("couriers")) {
                // The courier name is set only when the code is among the seed's couriers. An
                // unknown code still stores the code and waybill.
                if (courierCode.equals(((JSONObject) c).getString("code"))) {
                    o.put("cmExpressName", ((JSONObject) c).getString("name"));
                }
            }
            o.put("cmExpressCode", courierCode);
            o.put("expressCode", waybill);
            o.put("sendTime", now());
            setStatus(o, 4);
        }
    }

    /** The merchant accepts the return or refund asked for on an order (status 6 to 7, 10 to 11). */
    public static void accept(ZbbServer s, String orderId) {
        synchronized (s) {
            JSONObject o = s.row("orders", orderId);
            // Meant for orders at 6 or 10. Any other status is still raised by one and stamped
            // with acceptRefundTime.
            o.put(o.getIntValue("status") == 6 ? "acceptReturnTime" : "acceptRefundTime", now());
            setStatus(o, o.getIntValue("status") + 1);
        }
    }

    /** A table's rows, for tests to read (orders, cart, addresses, goods, goodsComments). */
    public static List<JSONObject> rows(ZbbServer s, String table) {
        synchronized (s) {
            // The returned list is a new list, but it holds the same row objects the server keeps.
            return new ArrayList<>(s.table(table));
        }
    }

    // ---- helpers ----

    private static List<JSONObject> mineAll(ZbbServer s, JSONObject user) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : s.table("orders")) {
            if (user.getString("id").equals(o.getString("usUserId")) && !"1".equals(o.getString("isDelete"))) {
                // Adding at the front reverses table order. Rows appended as they are created
                // therefore come out newest first. Removed orders are left out.
                rows.add(0, o); // newest first
            }
        }
        return rows;
    }

    private static boolean addressComplete(JSONObject in) {
        // cmCityId and cmCityId1 must be positive, while cmCityId2 and postcode may be missing.
        return !ZbbServer.empty(in.getString("name")) && !ZbbServer.empty(in.getString("cellPhone"))
                && !ZbbServer.empty(in.getString("details")) && !ZbbServer.empty(in.getString("address"))
                && in.getIntValue("cmCityId") > 0 && in.getIntValue("cmCityId1") > 0;
    }

    private static void setAddress(ZbbServer s, JSONObject a, JSONObject in) {
        for (String k : new String[]{"name", "cellPhone", "details", "address", "postcode"}) {
            a.put(k, in.getString(k));
        }
        for (String k : new String[]{"cmCityId", "cmCityId1", "cmCityId2"}) {
            // City ids are stored as ints, with 0 for a missing one, unlike the string fields
            // above.
            a.put(k, in.getIntValue(k));
        }
        boolean isDefault = "1".equals(in.getString("isDefault"));
        // Making this address the default clears isDefault on every address of the same user, this
        // one included, before the line below sets its own value.
        if (isDefault) { // one default per user
            for (JSONObject other : s.table("addresses")) {
                if (a.getString("usUserId").equals(other.getString("usUserId"))) {
                    other.put("isDefault", 0);
                }
            }
        }
        a.put("isDefault", isDefault ? 1 : 0);
    }

    private static boolean onShelf(JSONObject goods) {
        // A null goods row counts as off the shelf.
        return goods != null && !"0".equals(goods.getString("status")) && !"1".equals(goods.getString("isDelete"));
    }

    private static JSONObject prop(JSONObject goods, String propId) {
        JSONArray props = goods == null ? null : goods.getJSONArray("innerListProp");
        for (int i = 0; props != null && i < props.size(); i++) {
            // A null propId matches no prop, since equals(null) is false.
            if (props.getJSONObject(i).getString("id").equals(propId)) {
                return props.getJSONObject(i);
            }
        }
        return null;
    }

    /** A prop id names one of the goods' props; goods with props ("isProp" "1") need one. */
    private static boolean propFits(JSONObject goods, String propId, JSONObject prop) {
        // Example: goods with isProp "1" and no prop id fail. Goods without props and no prop id
        // pass. A given prop id passes only if it was found among the goods' props.
        return ZbbServer.empty(propId) ? !"1".equals(goods.getString("isProp")) : prop != null;
    }

    /** A goods row as a cart line carries it: without its lists. */
    private static JSONObject plain(JSONObject goods) {
        if (goods == null) {
            return null;
        }
        JSONObject g = copy(goods);
        // Drops every key starting with innerList, such as innerListProp.
        g.keySet().removeIf(k -> k.startsWith("innerList"));
        return g;
    }
}
