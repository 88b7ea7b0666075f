/*
 * Part of the server replacement (see ZbbServer): the endpoints of one area of the app,
 * Buying: cart, orders, pay, rating, refunds, addresses. Its catalogue is in /seed/buy.json when it has one.
 */
package com.dorrodor.stubserver;

final class BuyRoutes {

    private BuyRoutes() {
    }

    static void install(ZbbServer s) {
    }
}
