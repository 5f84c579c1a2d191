/*
 * Tests of the ImageDownloader singleton against StandInServer. download hands either the fetched
 * result or a DownloadError to a listener, which records each into events. downloadTo then writes
 * a fetched result into a file and reports through its own success listener. Because answers
 * arrive asynchronously, the tests wait for a count of events before checking them.
 */
package com.cyvitra.us.wallpaper.hd.utils.imaging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitra.us.wallpaper.hd.StandInServer;
import com.cyvitra.us.wallpaper.hd.TestSupport;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Downloading a wallpaper from the stand-in server into a file, as the favourites and the service do. */
@RunWith(RobolectricTestRunner.class)
public class ImageDownloaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Collects callbacks in arrival order: first the download result or error, then "saved" or the
     * save error.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Uses >= so that extra events never stall the wait.
     */
    private void awaitEvent(int count) {
        TestSupport.await(() -> events.size() >= count);
    }

    /**
     * Progress is ignored, so only results and errors are counted as events.
     */
    private ImageDownloader.DownloadListener recorder() {
        return new ImageDownloader.DownloadListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onResult(Object result) {
                events.add(result);
            }

            @Override
            public void onError(ImageDownloader.DownloadError error) {
                events.add(error);
            }
        };
    }

    @Test
    public void aGifIsWrittenWithItsOwnBytes() throws Exception {
        StandInServer.start();
        Wallpaper gif = new Wallpaper();
        gif.setImageUpload("sparkle.gif");
        ImageDownloader downloader = ImageDownloader.getInstance();
        downloader.setListener(recorder());
        downloader.download(gif, true);
        awaitEvent(1);
        File file = new File(folder.getRoot(), "saved/sparkle_w1.gif");
        // The first recorded event, the downloaded result, is passed to downloadTo as the content
        // to write into file.
        ImageDownloader.downloadTo(file, events.get(0), gif, new ImageDownloader.DownloadSuccessListener() {
            @Override
            public void onSuccess() {
                events.add("saved");
            }

            @Override
            public void onError(ImageDownloader.DownloadError error) {
                events.add(error);
            }
        }, true);
        awaitEvent(2);
        assertEquals("saved", events.get(1));
        // The written file must match the server's stored data byte for byte. That data file is
        // read relative to the working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/images/sparkle.gif")), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aMissingImageEndsInError() throws Exception {
        StandInServer.start();
        Wallpaper missing = new Wallpaper();
        missing.setImageUpload("nothing-here.png");
        ImageDownloader downloader = ImageDownloader.getInstance();
        downloader.setListener(recorder());
        downloader.download(missing, true);
        awaitEvent(1);
        // A name the server does not hold ends in onError, so the only event is a DownloadError.
        assertTrue(events.get(0) instanceof ImageDownloader.DownloadError);
    }
}
