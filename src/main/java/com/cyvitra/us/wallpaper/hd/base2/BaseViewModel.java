/*
 * Gives each screen's view model three things that live as long as the model: a disposable
 * container cleared with it, a scheduler provider and the shared wallpaper repository. It holds
 * its screen only weakly, so the model does not keep that screen alive.
 */
package com.cyvitra.us.wallpaper.hd.base2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.cyvitra.us.wallpaper.hd.repository.WallpaperRepositoryImpl;
import com.cyvitra.us.wallpaper.hd.repository.WallpaperStore;
import com.cyvitra.us.wallpaper.hd.utils.schedulers.AppSchedulerProvider;
import com.cyvitra.us.wallpaper.hd.utils.schedulers.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

public abstract class BaseViewModel<N> extends AndroidViewModel {

    /**
     * getView returns null once the view is collected, and throws if setView was never called.
     */
    private WeakReference<N> dataRef;

    private CompositeDisposable disposables;

    private SchedulerProvider schedulerProvider;

    private WallpaperStore dataManager;

    public BaseViewModel(Application application) {
        super(application);
        this.disposables = new CompositeDisposable();
        this.schedulerProvider = new AppSchedulerProvider();
        dataManager = WallpaperRepositoryImpl.getInstance(application);
    }


    public void setView(N view) {
        this.dataRef = new WeakReference<N>(view);
    }

    @Override
    protected void onCleared() {
        // Disposes every subscription added through getDisposables when the model is cleared.
        disposables.dispose();
        super.onCleared();
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }


    public WallpaperStore getDataManager() {
        return dataManager;
    }

    public N getView() {
        return dataRef.get();
    }

    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }
}
