/*
 * Part of the server replacement (see ZbbServer): the endpoints of one area of the app,
 * Used-car module. Its catalogue is in /seed/car.json when it has one.
 */
package com.dorrodor.stubserver;

final class CarRoutes {

    private CarRoutes() {
    }

    static void install(ZbbServer s) {
    }
}
