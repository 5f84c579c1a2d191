package com.cyvitra.us.wallpaper.hd.utils.schedulers;

import d.a.e_2;

public class AppSchedulerProvider implements SchedulerProvider {
    @Override
    public e_2 io(){
        return d.a.i.b.a_2.a();
    }

    @Override
    public e_2 computation(){
        return d.a.o.a_2.a();
    }
}
