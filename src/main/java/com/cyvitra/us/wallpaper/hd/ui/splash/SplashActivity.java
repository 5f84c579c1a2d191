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

/**
 * Plays the splash animation while SplashViewModel syncs data, and moves on only when both have
 * finished.
 */
public class SplashActivity extends BaseActivity<SplashBinding, SplashViewModel>
		implements SplashContract {

	private SplashViewModel viewModel10;
	private boolean updateRequired;
	private boolean canEnterMain;
	private boolean animationDone;
	private SplashBinding binding10;
	private Timer timer;

	@Override
	protected void initView() {

	}

	protected void openAbout() {
		setupFullscreen();

		this.animationDone = false;
		this.canEnterMain = false;

		FontUtils.applyGreatVibesFont(binding10.txtSplash, getAssets());
		FontUtils.applyCrimsonFont(binding10.txtIntro,getAssets());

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
									openCategoryList();
								});
							}
						}, getIntegerRes(R.integer.anim_short_length));
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
		binding10.txtSplash.startAnimation(animation);
	}

	/**
	 * Called by both the animation timer and the view model, so whichever finishes last moves on.
	 * If both flags are set, exiting wins over entering main.
	 */
	public void openCategoryList() {
		if (updateRequired && animationDone) {
			this.finishAndRemoveTask();
			return;
		}

		if (canEnterMain && animationDone) {
			Intent mainActivity = new Intent(this, MainActivity.class);
			mainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(mainActivity);
			finish();
		}
	}

	@Override
	public void onExitRequired() {
		ToastUtils.showNetworkError(getApplicationContext());
		this.updateRequired = true;
		openCategoryList();
	}

	@Override
	public void onReady() {
		this.canEnterMain = true;
		openCategoryList();
	}

	@Override
	public int getBindingVariable() {
		return 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.binding10 = getBinding();
		this.viewModel10.setView(this);
		// Cleared before start(), which sets it at once when offline. openAbout resets the other
		// flags but not this one, so an early exit request is kept until the animation ends.
		this.updateRequired = false;

		this.viewModel10.start();

		openAbout();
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
		this.viewModel10 = ViewModelProviders.of(this).get(SplashViewModel.class);
		return this.viewModel10;
	}
}
