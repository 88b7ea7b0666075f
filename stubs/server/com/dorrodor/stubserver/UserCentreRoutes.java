/*
 * Part of the server replacement (see ZbbServer): the endpoints of one area of the app,
 * User centre: messages, collections, feedback. Its catalogue is in /seed/usercentre.json when it has one.
 */
package com.dorrodor.stubserver;

final class UserCentreRoutes {

    private UserCentreRoutes() {
    }

    static void install(ZbbServer s) {
    }
}
