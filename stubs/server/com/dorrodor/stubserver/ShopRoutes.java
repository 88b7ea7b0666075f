/*
 * Part of the server replacement (see ZbbServer): the endpoints of one area of the app,
 * Home, categories, search and goods detail. Its catalogue is in /seed/shop.json when it has one.
 */
package com.dorrodor.stubserver;

final class ShopRoutes {

    private ShopRoutes() {
    }

    static void install(ZbbServer s) {
    }
}
