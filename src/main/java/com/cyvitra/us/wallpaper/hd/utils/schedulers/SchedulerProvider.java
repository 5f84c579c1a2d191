package com.cyvitra.us.wallpaper.hd.utils.schedulers;

import d.a.e_2;

/**
 * Callers depend only on this interface; implementations decide what io() and computation()
 * return.
 */
public interface SchedulerProvider {
    e_2 io();

    e_2 computation();
}
