/*
 * Supplies RxJava schedulers: ui() returns the Android main thread and io() returns the shared
 * RxJava I/O pool.
 */
package com.cyvitra.us.wallpaper.hd.utils.schedulers;

import io.reactivex.Scheduler;

public class AppSchedulerProvider implements SchedulerProvider {
    @Override
    public Scheduler ui(){
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler io(){
        return io.reactivex.schedulers.Schedulers.io();
    }
}
