package com.cyvitra.us.wallpaper.hd;

import wallpaperserver.WallpaperServer;

import java.io.IOException;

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
}
