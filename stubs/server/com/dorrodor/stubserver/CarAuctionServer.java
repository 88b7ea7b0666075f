/*
 * Part of the server replacement (see ZbbServer): the used-car bidding room's TCP server, which
 * OfferPriceActivity reaches at the server's host, port 2048. Written from that screen's frames:
 * each frame is int32 length (bytes after it), int32 cmd, payload, all big-endian.
 *   1001 join   uid, 32-byte password MD5, room (= car id)  -> 2001 flag, last price, bid count
 *   1002 leave  uid, room                                  -> 2002 flag
 *   1003 beat   uid                                        -> 2003 flag
 *   1004 bid    uid, room, price                           -> 2004 uid, flag, bid count
 *        flag 1 accepted, 0 not above the last bid (or, before the first, below the start price), 2 auction over,
 *        3 no such room; an accepted bid goes to the room's other members as 3001 uid, price, count.
 * The room is the car's row in "cars" (its auctionPrice, auctionTimes and auctionUserId follow the
 * bids); each user's bids on a car are a row of "auctions".
 */
package com.dorrodor.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CarAuctionServer {

    static final int PORT = 2048;

    private final ZbbServer s;
    private final Map<String, List<Member>> rooms = new HashMap<>(); // car id -> members

    /** One connection: the user it joined as and the room it is in. */
    private static final class Member {
        final DataOutputStream out;
        String uid, room;

        Member(Socket socket) throws IOException {
            out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized void send(int cmd, Object... fields) {
            try {
                int length = 4;
                for (Object f : fields) {
                    length += f instanceof Byte ? 1 : 4;
                }
                out.writeInt(length);
                out.writeInt(cmd);
                for (Object f : fields) {
                    if (f instanceof Byte) {
                        out.writeByte((Byte) f);
                    } else {
                        out.writeInt((Integer) f);
                    }
                }
                out.flush();
            } catch (IOException e) {
                // the client has gone; its reader ends the connection
            }
        }
    }

    private CarAuctionServer(ZbbServer s) {
        this.s = s;
    }

    static void start(ZbbServer s) {
        ServerSocket server;
        try {
            server = new ServerSocket(PORT, 50, InetAddress.getByName(s.host));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        CarAuctionServer rooms = new CarAuctionServer(s);
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread t = new Thread(() -> rooms.serve(socket), "car-auction-client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "car-auction");
        accept.setDaemon(true);
        accept.start();
    }

    private void serve(Socket socket) {
        Member m = null;
        try (Socket sock = socket) {
            m = new Member(sock);
            DataInputStream in = new DataInputStream(sock.getInputStream());
            while (true) {
                int length = in.readInt();
                int cmd = in.readInt();
                switch (cmd) {
                    case 1001: {
                        int uid = in.readInt();
                        byte[] md5 = new byte[32];
                        in.readFully(md5);
                        join(m, String.valueOf(uid), new String(md5, StandardCharsets.US_ASCII), String.valueOf(in.readInt()));
                        break;
                    }
                    case 1002:
                        in.readInt();
                        in.readInt();
                        leave(m);
                        m.send(2002, (byte) 1);
                        break;
                    case 1003:
                        in.readInt();
                        m.send(2003, (byte) 1);
                        break;
                    case 1004: {
                        int uid = in.readInt();
                        int room = in.readInt();
                        bid(m, uid, String.valueOf(room), in.readInt());
                        break;
                    }
                    default:
                        in.skipBytes(length - 4);
                }
            }
        } catch (IOException e) {
            // connection closed
        } finally {
            if (m != null) {
                leave(m);
            }
        }
    }

    private void join(Member m, String uid, String md5, String room) {
        int last = 0, count = 0;
        boolean ok;
        synchronized (s) {
            JSONObject user = s.users.get(uid);
            JSONObject car = s.row("cars", room);
            ok = user != null && car != null && password(user, md5);
            if (ok) {
                leave(m);
                m.uid = uid;
                m.room = room;
                rooms.computeIfAbsent(room, k -> new ArrayList<>()).add(m);
                last = lastPrice(car);
                count = car.getIntValue("auctionTimes");
            }
        }
        m.send(2001, (byte) (ok ? 1 : 0), last, count);
    }

    /** The MD5 of the user's password, as the login hands it to the app (passwordMD5). */
    private static boolean password(JSONObject user, String md5) {
        return user.get("password") != null && md5.equalsIgnoreCase(AccountRoutes.md5(user.getString("password")));
    }

    private void leave(Member m) {
        synchronized (s) {
            if (m.room != null && rooms.containsKey(m.room)) {
                rooms.get(m.room).remove(m);
            }
            m.room = null;
        }
    }

    /** The last bid, or the start price before the first bid. */
    private static int lastPrice(JSONObject car) {
        return car.get("auctionPrice") != null ? car.getIntValue("auctionPrice") : (int) car.getDoubleValue("startPrice");
    }

    private void bid(Member m, int uid, String room, int price) {
        byte flag;
        int count = 0;
        List<Member> others = new ArrayList<>();
        synchronized (s) {
            JSONObject car = s.row("cars", room);
            if (car == null || !room.equals(m.room) || !String.valueOf(uid).equals(m.uid)) {
                flag = 3;
            } else if (CarRoutes.ended(car)) {
                flag = 2;
            } else if (car.get("auctionPrice") != null ? price <= lastPrice(car) : price < lastPrice(car)) {
                flag = 0;
            } else {
                flag = 1;
                count = car.getIntValue("auctionTimes") + 1;
                car.put("auctionPrice", String.valueOf(price));
                car.put("auctionTimes", String.valueOf(count));
                car.put("auctionUserId", m.uid);
                car.put("auctionTime", ZbbServer.now());
                record(m.uid, room, price);
                for (Member o : rooms.get(room)) {
                    if (o != m) {
                        others.add(o);
                    }
                }
            }
            if (flag != 1 && car != null) {
                count = car.getIntValue("auctionTimes");
            }
        }
        m.send(2004, uid, flag, count);
        for (Member o : others) {
            o.send(3001, uid, price, count);
        }
    }

    /** The user's row of "auctions" for the car: last price and how many times they bid. */
    private void record(String uid, String carId, int price) {
        for (JSONObject a : s.table("auctions")) {
            if (uid.equals(a.getString("usUserId")) && carId.equals(a.getString("usCarId"))) {
                a.put("auctionPrice", String.valueOf(price));
                a.put("auctionTimes", String.valueOf(a.getIntValue("auctionTimes") + 1));
                return;
            }
        }
        JSONObject a = new JSONObject(new LinkedHashMap<>());
        a.put("id", s.nextId("auctions"));
        a.put("usUserId", uid);
        a.put("usCarId", carId);
        a.put("auctionPrice", String.valueOf(price));
        a.put("auctionTimes", "1");
        a.put("addTime", ZbbServer.now());
        s.table("auctions").add(a);
    }

    /** For tests: the car's row as the server holds it now (a copy), or null. */
    public static JSONObject car(ZbbServer s, String id) {
        synchronized (s) {
            JSONObject car = s.row("cars", id);
            return car == null ? null : new JSONObject(new LinkedHashMap<>(car));
        }
    }

    /** For tests: the car's auction ends now, as it would when its end time comes. */
    public static void endAuction(ZbbServer s, String id) {
        synchronized (s) {
            s.row("cars", id).put("endTime", CarRoutes.format(System.currentTimeMillis() - 1000));
        }
    }
}
