/*
 * Callbacks that SplashViewModel sends to the splash screen.
 */
package com.cyvitra.us.wallpaper.hd.ui.splash;

public interface SplashContract {
	void onExitRequired();

	void onReady();
}
