/*
 * Screen with three ways into video wallpapers. The pick button asks the system for any video
 * through ACTION_GET_CONTENT. onActivityResult turns the returned Uri into a local path, directly
 * for a file Uri or by copying the content into the app cache, and passes that path to navigate
 * with code 11. The other two buttons open the GIF list through handleMenuAction and open the
 * camera live wallpaper screen.
 */
package com.cyvitra.us.wallpaper.hd.ui.video.create;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProviders;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.base2.BaseActivity;
import com.cyvitra.us.wallpaper.hd.d.GuideBinding;
import com.cyvitra.us.wallpaper.hd.ui.video.edit.VideoEditViewModel;
import com.cyvitra.us.wallpaper.hd.ui.video.live.LiveWallpaperActivity;
import com.cyvitra.us.wallpaper.hd.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The video wallpaper screen: pick a video file for the video editor, open the GIF wallpaper
 * list, or open the camera live wallpaper screen.
 */
public class VideoCreateActivity extends BaseActivity<GuideBinding, VideoEditViewModel> {

    /**
     * Checked in onActivityResult so that results of other requests are ignored.
     */
    private static final int REQUEST_PICK_VIDEO = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuideBinding binding = getBinding();
        binding.pickVideoButton.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // Any video type is offered, yet a copied file is still named .mp4 whatever its real
            // format.
            intent.setType("video/*");
            startActivityForResult(intent, REQUEST_PICK_VIDEO);
        });
        binding.gifWallpapersButton.setOnClickListener(v -> handleMenuAction(12));
        binding.cameraWallpaperButton.setOnClickListener(v -> startActivity(new Intent(this, LiveWallpaperActivity.class)));
        getSupportActionBar().setTitle(getString(R.string.menu_item_video_wallpaper));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * A picked file is handed on by its path; other content is copied into the cache first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result ends here with nothing shown.
        if (requestCode != REQUEST_PICK_VIDEO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // A file Uri already holds a path to the video, so no copy is made.
        if ("file".equals(uri.getScheme())) {
            navigate(11, uri.getPath());
            return;
        }
        // The millisecond timestamp keeps copies from different picks from sharing a name.
        File copy = new File(getCacheDir(), "picked_video_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            // Copies 8 KiB at a time until read returns -1 at end of stream; both streams close
            // when the block exits.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Navigates only after the whole copy has been written.
            navigate(11, copy.getAbsolutePath());
        } catch (Exception e) {
            // Any error opening or copying the content shows the file-missing message, and nothing
            // else happens.
            ToastUtils.showErrorToast(this, getString(R.string.edit_video_file_not_exist));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_create_video;
    }

    @Override
    public VideoEditViewModel createViewModel() {
        return ViewModelProviders.of(this).get(VideoEditViewModel.class);
    }

    @Override
    protected void initView() {
    }
}
