package com.cyvitra.us.wallpaper.hd.utils.schedulers;

import io.reactivex.Scheduler;

/**
 * Callers depend only on this interface; implementations decide what ui() and io()
 * return.
 */
public interface SchedulerProvider {
    Scheduler ui();

    Scheduler io();
}
