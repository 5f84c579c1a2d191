/*
 * Previews a chosen video file and lets the user set it as a live wallpaper. onCreate resolves the
 * file through the view model and finishes if the file is absent. setupViews then shows a progress
 * dialog, wires the buttons and loads the video; the prepared callback keeps the MediaPlayer,
 * applies scale and volume, and starts playback. Mute and scale toggles write to both the view
 * model and the player. Setting the wallpaper runs a blink, an optional prompt to stop
 * ChangeWallpaperService, a saved path, a wallpaper clear on a background thread and the system
 * live wallpaper picker, and onResume then reports the result.
 */
package com.cyvitra.us.wallpaper.hd.ui.video.edit;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.VideoView;

import androidx.lifecycle.ViewModelProviders;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.base2.BaseActivity;
import com.cyvitra.us.wallpaper.hd.d.VideoWallpaperBinding;
import com.cyvitra.us.wallpaper.hd.service.ChangeWallpaperService;
import com.cyvitra.us.wallpaper.hd.service.VideoWallpaperService;
import com.cyvitra.us.wallpaper.hd.utils.AnimationHelper;
import com.cyvitra.us.wallpaper.hd.utils.DialogUtils;
import com.cyvitra.us.wallpaper.hd.utils.FontUtils;
import com.cyvitra.us.wallpaper.hd.utils.ServiceUtils;
import com.cyvitra.us.wallpaper.hd.utils.ToastUtils;
import com.cyvitra.us.wallpaper.hd.utils.download.VideoUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;

public class VideoEditActivity extends BaseActivity<VideoWallpaperBinding, VideoEditViewModel> {


    /**
     * Runs from onCreate only after the video file check passes. The progress dialog shown first
     * stays up until the prepared listener in setupVideoView dismisses it.
     */
    protected void setupViews() {
        progressDialog = DialogUtils.createProgressDialog(this, getString(R.string.preparing_data_text));
        progressDialog.show();
        setupFullscreen();



        // The back button and onBackPressed share this dialog: confirm finishes the activity,
        // cancel only dismisses it, and the back key cannot cancel it.
        exitDialog = DialogUtils.createConfirmDialog(this, getString(R.string.edit_video_confirm_exit));
        exitDialog.setCancelClickListener(Dialog::dismiss);
        exitDialog.setConfirmClickListener(sweetAlertDialog -> finish());
        exitDialog.setCancelable(false);

        // Playback and the wallpaper request both start off; the prepared listener and
        // setLiveWallpaper turn them on.
        isPlaying = false;
        wallpaperRequested = false;

        // videoView must be set before setupVideoView attaches its listeners, and onDestroy calls
        // suspend on it.
        videoView = binding.videoView;
        FontUtils.applySemiboldFont(binding.startSetVideoWallpaperTxt, getAssets());
        setupOptionButtons();
        setupVideoView();



    }

    /**
     * These are the current mute and scale toggles. setupOptionButtons loads muted from the view
     * model but always resets minimized to false.
     */
    private boolean muted = false;
    private boolean minimized = false;

    @Override
    public void onBackPressed() {
        // While the video wallpaper service runs, back leaves at once; otherwise the user must
        // confirm leaving through exitDialog.
        if (!VideoWallpaperService.getRunning()) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void onDestroy() {
        // a missing file finishes the screen before setupViews sets videoView
        if (videoView != null) videoView.suspend();
        super.onDestroy();
    }


    private void showExitDialog() {
        exitDialog.show();
    }

    /**
     * BlinkAnimationListener calls this when the blink ends. If ServiceUtils and
     * ChangeWallpaperService's own flag both report that service running, the user must confirm
     * stopping it before the video wallpaper is set. Cancelling leaves both services as they are.
     * Otherwise the wallpaper is set at once.
     */
    final void confirmSetLiveWallpaper() {
        if (ServiceUtils.isServiceRunning(ChangeWallpaperService.class, this) && ChangeWallpaperService.isRunning()) {
            SweetAlertDialog dialog = DialogUtils.createConfirmDialog(this, getString(R.string.confirm_shutdown_set_wallpaper_service));
            dialog.setConfirmClickListener(sweetAlertDialog -> {
                ChangeWallpaperService.stopServiceIfRunning();
                dialog.dismiss();
                setLiveWallpaper();
            });
            dialog.setCancelClickListener(Dialog::dismiss);
            dialog.show();
        } else {
            setLiveWallpaper();
        }
    }

    private void setupVideoView() {
        videoView.setVideoPath(viewModel.getVideoPath());
        // Looping is off, so this fires at the end of each play and shows the play icon again; the
        // next tap on the video restarts it.
        videoView.setOnCompletionListener(mp -> {
            binding.icPlayEditVideo.setVisibility(View.VISIBLE);
            isPlaying = false;
        });
        // Taps only start playback; while the video plays they do nothing, so there is no pause.
        videoView.setOnClickListener(view -> {
                    if (!isPlaying) {
                        videoView.start();
                        isPlaying = true;
                        binding.icPlayEditVideo.setVisibility(View.GONE);
                    }
                }
        );


        // mediaPlayer is assigned only here, and applyMuted and applyMinimized call it. The
        // scale mode follows the same mapping as applyMinimized: 3 when not minimized, 1 when
        // minimized.
        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            if (!minimized) {
                VideoUtils.adjustVideoScale(videoView, mp, 3);
            } else {
                VideoUtils.adjustVideoScale(videoView, mp, 1);
            }
            // don't loop video
            mp.setLooping(false);
            // The mute state read from the view model in setupOptionButtons reaches the player
            // only here, once it is prepared.
            float volume = muted ? 0.0F : 1.0F;
            mp.setVolume(volume, volume);
            binding.icPlayEditVideo.setVisibility(View.GONE);
            videoView.start();
            isPlaying = true;

            // Closes the progress dialog opened in setupViews, so it stays up until the video is
            // ready to play.
            progressDialog.dismiss();
        });
    }

    /**
     * setLiveWallpaper sets this just before the picker opens, and the next onResume reads and
     * clears it.
     */
    private boolean wallpaperRequested;
    private VideoEditViewModel viewModel;
    private SweetAlertDialog progressDialog;
    private SweetAlertDialog exitDialog;
    private VideoWallpaperBinding binding;
    private VideoView videoView;
    private boolean isPlaying;
    /**
     * Null until the prepared listener runs.
     */
    private MediaPlayer mediaPlayer;

    private void setupOptionButtons() {
        binding.fabOptionBack.setOnClickListener(view -> showExitDialog());

        binding.setVideoWallpaperArea.setOnClickListener(view -> {
            // The wallpaper flow waits for the fast blink to end, and BlinkAnimationListener then
            // calls confirmSetLiveWallpaper.
            Animation blinkAnimation = AnimationHelper.loadAnimationWithListener(getApplicationContext(), R.anim.blink_fast, new BlinkAnimationListener(this));
            view.startAnimation(blinkAnimation);
        });


        // The stored mute setting chooses the icon now; the prepared listener later applies it to
        // the player.
        muted = viewModel.isMuted();
        if (muted) {
            binding.fabOptionMute.setImageResource(R.drawable.ic_mute);
        } else {
            binding.fabOptionMute.setImageResource(R.drawable.ic_volume);
        }
        binding.fabOptionMute.setOnClickListener(view -> {
            muted = !muted;

            applyMuted();
        });

        // Unlike mute, the scale toggle is not read back from the view model, so each launch
        // starts not minimized with the minimize icon.
        minimized = false;
        binding.fabOptionSeeFullscreen.setImageResource(R.drawable.ic_minimize);
        binding.fabOptionSeeFullscreen.setOnClickListener(view -> {
            minimized = !minimized;
            applyMinimized();
        });
    }

    /**
     * Saves the toggle, swaps the icon and rescales the video: mode 1 when minimized, otherwise 3,
     * matching the prepared listener.
     */
    private void applyMinimized() {
        viewModel.setMinimized(minimized);
        if (minimized) {
            binding.fabOptionSeeFullscreen.setImageResource(R.drawable.ic_expand);
        } else {
            binding.fabOptionSeeFullscreen.setImageResource(R.drawable.ic_minimize);
        }
        VideoUtils.adjustVideoScale(videoView, mediaPlayer, minimized ? 1 : 3);
    }

    /**
     * Saves the toggle, updates the icon and sets both channels of the prepared player to 0 when
     * muted or 1 otherwise.
     */
    private void applyMuted() {
        viewModel.setMuted(muted);
        if (muted) {
            binding.fabOptionMute.setImageResource(R.drawable.ic_mute);
        } else {
            binding.fabOptionMute.setImageResource(R.drawable.ic_volume);
        }
        float volume = muted ? 0.0F : 1.0F;
        mediaPlayer.setVolume(volume, volume);
    }

    private void setLiveWallpaper() {
        // Saves the video path in the data manager before the picker opens.
        viewModel.applyVideoAsWallpaper();

        // Clears the current wallpaper off the main thread, running alongside the picker launch;
        // an IOException is only printed.
        new Thread(() -> {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            try {
                wallpaperManager.clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();

        // The picker opens inside showAdThen's callback. The flag is set there, so onResume
        // reports only after the picker has actually been started.
        showAdThen(() -> {
            wallpaperRequested = true;
            Intent changeLiveWallpaper = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            changeLiveWallpaper.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(this, VideoWallpaperService.class));
            startActivity(changeLiveWallpaper);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return from the picker, success is judged only by whether VideoWallpaperService
        // reports running; a success also shows the rate prompt.
        if (wallpaperRequested) {

            if (VideoWallpaperService.getRunning()) {

                ToastUtils.showShortToast(this, getString(R.string.set_video_wallpaper_success));
                showRatePrompt();
            } else {
                ToastUtils.showShortToast(this, getString(R.string.set_video_wallpaper_fail));
            }
        }
        // Cleared on every resume, so each picker launch is reported once.
        wallpaperRequested = false;
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_edit_video;
    }

    @Override
    public VideoEditViewModel createViewModel() {
        // Stores the instance in the field as well as returning it to BaseActivity.
        viewModel = ViewModelProviders.of(this).get(VideoEditViewModel.class);
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // viewModel is used right after super.onCreate, so it must already be set by then.
        this.binding = getBinding();
        viewModel.setView(this);
        // A missing or empty extra leaves the view model with no file, so the check below shows an
        // error toast and finishes.
        String videoName = getIntent().getStringExtra("ELEMENT_NAME");
        viewModel.setVideoPath(videoName);
        if (!viewModel.hasVideoFile()) {
            ToastUtils.showErrorToast(this, getString(R.string.edit_video_file_not_exist));
            finish();
            return;
        }

        // remove temp file if exists
        viewModel.deleteTempFile();

        setupViews();
    }
}
