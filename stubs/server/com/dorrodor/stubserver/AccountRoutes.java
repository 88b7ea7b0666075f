/*
 * Part of the server replacement (see ZbbServer): the endpoints of one area of the app,
 * Account: login, register, phone binding, password recovery, personal settings. Its catalogue is in /seed/account.json when it has one.
 */
package com.dorrodor.stubserver;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void install(ZbbServer s) {
    }
}
