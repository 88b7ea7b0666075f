/*
 * Part of the server replacement (see ZbbServer): the endpoints of one area of the app,
 * Merchants, seckill, vouchers, pre-order. Its catalogue is in /seed/merchant.json when it has one.
 */
package com.dorrodor.stubserver;

final class MerchantRoutes {

    private MerchantRoutes() {
    }

    static void install(ZbbServer s) {
    }
}
