package com.valnotor.island;

import com.valnotor.island.standin.ApiServer;

/**
 * Starts the stand-in API server (stubs/, a stand-in for the app's server) once and points the
 * JVM's HTTP proxy at it, the way a device's proxy setting would.
 */
public class StandIn {
    private static ApiServer server;

    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        // Every call re-points the proxy: a test sandbox with its own class loader may have started
        // its own server.
        server.useAsProxy();
        return server;
    }
}
