package com.cyvitra.us.wallpaper.hd;

import wallpaperserver.WallpaperServer;

import java.io.IOException;
import java.net.ServerSocket;

/** Starts the stand-in wallpaper server once on a free loopback port and routes the app's http to it. */
public final class StandInServer {

    private static WallpaperServer server;

    private StandInServer() {
    }

    public static synchronized int start() throws IOException {
        if (server == null) {
            server = new WallpaperServer(0, WallpaperServer.DEFAULT_DATA);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server.getPort();
    }

    /** Points the app's http at a closed loopback port until the next start(). */
    public static void unreachable() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }
}
