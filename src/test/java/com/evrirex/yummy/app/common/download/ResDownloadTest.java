/*
 * Checks courseware downloading against the backend replacement, where every file lives under
 * FILES for schedule sr101. DownloadHelper is driven directly. Its callbacks arrive off the test
 * thread, so a latch and atomic references carry the length or the error back. Each module test
 * fills a ResourceRespMsg.Data through module() and hands it to run(). run() lets
 * BaseResDownloader.create pick the downloader, attaches a Recorder, and waits until the download
 * finishes or errors. It then checks that no errors came and that this same downloader reported
 * enough. Tests then cast the recorded downloader to read its script paths and check the unpacked
 * files on disk.
 */
package com.evrirex.yummy.app.common.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.data.network.model.ResourceRespMsg;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Courseware downloads against the backend replacement: DownloadHelper assembles a ranged file and
 * reports its completion, and each module's downloader (AI class, speaking, word cards) carries its
 * files through to the state its screen reads.
 */
public class ResDownloadTest extends AppTest {

    /**
     * This prefix is shared by every file the tests fetch, and sr101 is the schedule used for all
     * module paths.
     */
    private static final String FILES = "https://prod.example/files/gen/sr101/";

    @Test
    public void rangedDownloadCompletesWithEveryBlockInPlace() throws Exception {
        // A node video is 327,680 bytes: two 307,200-byte blocks fetched as ranges into one file.
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "n2.mp4");
        // The latch is released by either completion or error, so a failure cannot leave the test
        // waiting until the timeout.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Long> total = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        new DownloadHelper().download(FILES + "sm101a/n2.mp4", target, new DownloadHelper.DownloadCallback() {
            @Override
            public void onProgress(long max, long progress) {
            }

            @Override
            public void onComplete(float speed, long length) {
                total.set(length);
                done.countDown();
            }

            @Override
            public void onError(Throwable t) {
                error.set(t);
                done.countDown();
            }
        });
        // await returns false on timeout, which fails with "no completion".
        assertTrue("no completion", done.await(30, TimeUnit.SECONDS));
        assertNull(error.get());
        // Both the reported length and the file on disk must equal the full size, so no block was
        // lost or written twice.
        assertEquals(327_680L, (long) total.get());
        assertEquals(327_680L, target.length());
        byte[] head = new byte[12];
        byte[] secondBlock = new byte[4];
        try (RandomAccessFile file = new RandomAccessFile(target, "r")) {
            file.readFully(head);
            file.seek(307_200);
            file.readFully(secondBlock);
        }
        // In an MP4 header, bytes 4 to 11 hold the ftyp box type and its brand; a readable header
        // shows the first block landed at offset 0.
        assertEquals("ftypisom", new String(head, 4, 8, StandardCharsets.US_ASCII));
        // The generator writes byte (i * 31 + seed) & 0xff at offset 32 + i; seed 2 for n2.
        for (int k = 0; k < 4; k++) {
            // The file offset 307200 + k maps to generator index i = offset − 32; for k = 0, i =
            // 307168, and (307168 × 31 + 2) & 0xff = 34.
            int i = 307_200 + k - 32;
            assertEquals((byte) ((i * 31 + 2) & 0xff), secondBlock[k]);
        }
        // A .tmp file left in the directory would mean the download never replaced its temporary
        // file with the final one.
        assertFalse("the temp file is left", hasTempFile(target.getParentFile()));
    }

    @Test
    public void aFileIsNamedByItsLastPathSegmentWhateverTheQueryHolds() {
        // The query itself contains a slash, so splitting on the last slash of the whole URL would
        // give "cd" instead of the file name.
        assertEquals("n2.mp4", UrlUtils.getFileName(FILES + "sm101a/n2.mp4?sign=ab/cd"));
    }

    @Test
    public void aiClassModuleGetsScriptCoursewareAndNodeVideos() throws Exception {
        ResourceRespMsg.Resource resource = new ResourceRespMsg.Resource();
        resource.aiEngineTreeJson = FILES + "sm101a/enginetree.json";
        resource.coursewareResource = FILES + "sm101a/courseware.zip";
        resource.aiEngineTreeNodeVideoResources = new ArrayList<>();
        String[] nodes = {"n1", "n2", "n2r", "n2w", "n3"};
        for (String node : nodes) {
            ResourceRespMsg.NodeVideoResource video = new ResourceRespMsg.NodeVideoResource();
            video.topicNodeLid = node;
            video.resourceUrl = FILES + "sm101a/" + node + ".zip";
            resource.aiEngineTreeNodeVideoResources.add(video);
        }
        // Type 2 yields an AiRoomResDownloader, as the cast below requires.
        Recorder recorder = run(module("sm101a", 2, resource));

        AiRoomResDownloader ai = (AiRoomResDownloader) recorder.enough;
        assertTrue(new File(ai.getJsonPath()).length() > 0);
        String module = CoursePaths.getModulePath("sr101", "sm101a");
        assertTrue(new File(module + "courseware/index.html").isFile());
        for (int i = 0; i < nodes.length; i++) {
            // Each node video is unpacked into a folder named by its position in the list, so n2r
            // lands at 2/n2r.mp4.
            assertEquals(327_680L, new File(module + i + "/" + nodes[i] + ".mp4").length());
        }
        assertEquals(BaseResDownloader.ResDownloaderStatus.FINISHED, ai.getStatus());
    }

    @Test
    public void speakingAndWordCardModulesGetTheirScriptAndUnpackedResources() throws Exception {
        ResourceRespMsg.Resource speakingFiles = new ResourceRespMsg.Resource();
        speakingFiles.speakingJson = FILES + "sm101s/speaking.json";
        speakingFiles.speakingResourceZip = FILES + "sm101s/speaking.zip";
        // Types 3 and 10 produce the speaking and word-card downloaders, as the casts that follow
        // require.
        Recorder speaking = run(module("sm101s", 3, speakingFiles));
        String json = new String(java.nio.file.Files.readAllBytes(
                new File(((SpeakingResDownloader) speaking.enough).getJsonFilePath()).toPath()), StandardCharsets.UTF_8);
        assertTrue(json.contains("speakingList"));
        // Speaking resources unpack under the module's resource path, and word-card resources go
        // under their own path.
        String resources = CoursePaths.getResourcePath("sr101", "sm101s");
        assertTrue(new File(resources, "img/hello.png").isFile());
        assertTrue(new File(resources, "audio/goodbye.mp3").isFile());

        ResourceRespMsg.Resource cardFiles = new ResourceRespMsg.Resource();
        cardFiles.wordCardJson = FILES + "sm101w/wordcard.json";
        cardFiles.wordCardResourceZip = FILES + "sm101w/wordcard.zip";
        Recorder cards = run(module("sm101w", 10, cardFiles));
        assertTrue(new File(((WordCardResDownloader) cards.enough).getJsonPath()).length() > 0);
        String cardResources = CoursePaths.getWordCardResourcePath("sr101", "sm101w");
        assertTrue(new File(cardResources, "video/friend.mp4").isFile());
    }

    private static ResourceRespMsg.Data module(String lid, int type, ResourceRespMsg.Resource resource) {
        ResourceRespMsg.Data data = new ResourceRespMsg.Data();
        data.moduleRefLid = lid;
        data.moduleType = type;
        data.resource = resource;
        return data;
    }

    /** Starts the module's downloader and waits until it reports enough and finished. */
    private static Recorder run(ResourceRespMsg.Data data) throws InterruptedException {
        // create picks the downloader subclass from moduleType and roots its files under the sr101
        // schedule.
        BaseResDownloader downloader = BaseResDownloader.create(data, "sr101");
        Recorder recorder = new Recorder();
        downloader.setListener(recorder);
        downloader.start();
        // The failure message carries any errors gathered so far, so a timeout shows why.
        assertTrue("the " + data.moduleRefLid + " download did not finish: " + recorder.errors,
                recorder.finished.await(60, TimeUnit.SECONDS));
        assertTrue(recorder.errors.toString(), recorder.errors.isEmpty());
        // A finish without an earlier enough report, or one from another downloader, fails here.
        assertEquals(downloader, recorder.enough);
        return recorder;
    }

    private static boolean hasTempFile(File dir) {
        // listFiles returns null for a path that is not a readable directory, which counts as no
        // temp file.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".tmp")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects one downloader's callbacks: finish or error releases the waiting test, errors keeps
     * each message, and enough keeps the downloader that said its files suffice.
     */
    static final class Recorder implements ResDownloadListener {
        final CountDownLatch finished = new CountDownLatch(1);
        final List<String> errors = new ArrayList<>();
        /**
         * Set on the download thread and read by the test thread, hence volatile.
         */
        volatile BaseResDownloader enough;

        @Override
        public void onDownloadFinished(BaseResDownloader downloader) {
            finished.countDown();
        }

        @Override
        public void onDownloadEnough(BaseResDownloader downloader) {
            enough = downloader;
        }

        @Override
        public void onError(BaseResDownloader downloader, boolean isShowError, String errMsg) {
            // An error also counts the latch down, so run() stops waiting and then fails on the
            // non-empty list.
            errors.add(errMsg);
            finished.countDown();
        }

        @Override
        public void onProgress(BaseResDownloader downloader, double fraction) {
        }

        @Override
        public void onDownloadedBytes(long bytes) {
        }
    }
}
