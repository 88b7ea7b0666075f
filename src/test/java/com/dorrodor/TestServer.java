package com.dorrodor;

import com.dorrodor.stubserver.ZbbServer;

/** Starts the server replacement once on this machine's loopback, where the pom's zbb.host points the app. */
public final class TestServer {
    private static ZbbServer server;

    public static synchronized ZbbServer get() {
        if (server == null) {
            try {
                server = ZbbServer.start("127.0.0.1", 8080);
            } catch (IllegalStateException alreadyRunningInAnotherSandbox) {
                return null;
            }
        }
        return server;
    }
}
