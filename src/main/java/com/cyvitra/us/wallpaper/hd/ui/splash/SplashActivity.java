/*
 * Runs the splash screen. It starts SplashViewModel's checks and loads while a bounce animation
 * plays, and leaves only once both the animation, with a short delay after it, and the view
 * model's result are in. Three flags record those events, and each event calls proceedIfReady.
 * proceedIfReady exits the app if an exit was requested, or opens MainActivity as the root of a
 * new task once loading has finished.
 */
package com.cyvitra.us.wallpaper.hd.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.lifecycle.ViewModelProviders;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.base2.BaseActivity;
import com.cyvitra.us.wallpaper.hd.d.SplashBinding;
import com.cyvitra.us.wallpaper.hd.ui.main.MainActivity;
import com.cyvitra.us.wallpaper.hd.utils.AnimationHelper;
import com.cyvitra.us.wallpaper.hd.utils.FontUtils;
import com.cyvitra.us.wallpaper.hd.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity<SplashBinding, SplashViewModel>
		implements SplashContract {

	private SplashViewModel viewModel;
	/**
	 * Set by onExitRequired; canEnterMain is set by onReady and animationDone after the
	 * post-animation delay.
	 */
	private boolean exitRequired;
	private boolean canEnterMain;
	private boolean animationDone;
	private SplashBinding binding;
	private Timer timer;

	@Override
	protected void initView() {

	}

	protected void setupViews() {
		setupFullscreen();

		this.animationDone = false;
		this.canEnterMain = false;

		FontUtils.applyGreatVibesFont(binding.txtSplash, getAssets());
		FontUtils.applyCrimsonFont(binding.txtIntro,getAssets());

		final Animation animation = AnimationHelper.loadAnimationWithListener(
				getApplicationContext(),
				R.anim.bounce,
				new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// After a further anim_short_length delay, the timer's thread hands the
						// step to the main thread, where the view model's result arrives too.
						timer = new Timer();
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(() -> {
									animationDone = true;
									proceedIfReady();
								});
							}
						}, getIntegerRes(R.integer.anim_short_length));
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
		binding.txtSplash.startAnimation(animation);
	}

	public void proceedIfReady() {
		// An exit request wins over a ready signal. Either one waits for animationDone, so
		// whichever of the two sides arrives last triggers the move.
		if (exitRequired && animationDone) {
			this.finishAndRemoveTask();
			return;
		}

		if (canEnterMain && animationDone) {
			Intent mainIntent = new Intent(this, MainActivity.class);
			// NEW_TASK with CLEAR_TASK empties the current task, so MainActivity becomes its root
			// and back does not return to the splash.
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(mainIntent);
			finish();
		}
	}

	@Override
	public void onExitRequired() {
		// The toast appears right away, but the app only closes once the animation side is done.
		ToastUtils.showNetworkError(getApplicationContext());
		this.exitRequired = true;
		proceedIfReady();
	}

	@Override
	public void onReady() {
		this.canEnterMain = true;
		proceedIfReady();
	}

	@Override
	public int getBindingVariable() {
		return 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.binding = getBinding();
		// The view must be set before start(), which may call it at once.
		this.viewModel.setView(this);
		// Cleared before start(), which sets it at once when offline. setupViews resets the other
		// flags but not this one, so an early exit request is kept until the animation ends.
		this.exitRequired = false;

		this.viewModel.start();

		setupViews();
	}

	@Override
	protected void onDestroy() {
		// A splash left before its delay ends moves on no more.
		if (timer != null) timer.cancel();
		super.onDestroy();
	}

	@Override
	public int getLayoutRes() {
		return R.layout.activity_splash;
	}

	@Override
	public SplashViewModel createViewModel() {
		this.viewModel = ViewModelProviders.of(this).get(SplashViewModel.class);
		return this.viewModel;
	}
}
