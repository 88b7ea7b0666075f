/*
 * Part of the server replacement (see ZbbServer): the endpoints of one area of the app,
 * Try-outs. Its catalogue is in /seed/tryout.json when it has one.
 */
package com.dorrodor.stubserver;

final class TryRoutes {

    private TryRoutes() {
    }

    static void install(ZbbServer s) {
    }
}
