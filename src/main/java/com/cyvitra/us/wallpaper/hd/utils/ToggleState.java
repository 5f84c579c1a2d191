package com.cyvitra.us.wallpaper.hd.utils;

/**
 * A process-wide flag that starts active and flips on each toggle; it gates every other ad.
 */
public final class ToggleState {

    private static final ToggleState instance = new ToggleState();

    private boolean active = true;

    private ToggleState() {
    }

    public static ToggleState getInstance() {
        return instance;
    }

    public synchronized boolean isActive() {
        return active;
    }

    public synchronized void toggle() {
        active = !active;
    }
}
