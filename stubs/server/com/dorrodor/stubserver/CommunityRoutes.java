/*
 * Part of the server replacement (see ZbbServer): the endpoints of one area of the app,
 * Community and media: voice circle, events, topics, comperes. Its catalogue is in /seed/community.json when it has one.
 */
package com.dorrodor.stubserver;

final class CommunityRoutes {

    private CommunityRoutes() {
    }

    static void install(ZbbServer s) {
    }
}
