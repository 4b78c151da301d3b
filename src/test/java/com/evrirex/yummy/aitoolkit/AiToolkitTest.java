package com.evrirex.yummy.aitoolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evrirex.yummy.aitoolkit.assess.DecodeThread;
import com.evrirex.yummy.app.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Voice answers through the speech toolkit (AiToolkit over TalAssessEngine and its decode and
 * recording threads, the native engine replaced by ShadowTalAsrJni, which scores loudness): the
 * keyword rules (a score of 70 or more is a hit reported at once; a lower one is reported as a miss
 * with its keyword when listening stops; silence is a miss without keyword) and the sentence rules
 * (each word at 70 or more is a hit; otherwise every word is reported as a miss at the end).
 */
public class AiToolkitTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void release() {
        AiToolkit.release();
    }

    @Test
    public void keywordAnswersAreHitsFromSeventyAndMissesBelowOrWhenSilent() throws Exception {
        KeywordResults loud = listenToKeywords(6000);
        assertEquals(1, loud.code);
        assertEquals("hello", loud.keyword);
        assertTrue("score " + loud.score, loud.score >= 70);
        assertTrue(loud.hit);
        assertTrue("no recording " + loud.pcm, loud.pcm.await(10, TimeUnit.SECONDS));
        assertTrue(new File(loud.pcmPath).isFile());

        KeywordResults quiet = listenToKeywords(1500);
        assertEquals(0, quiet.code);
        assertEquals("hello", quiet.keyword);
        assertTrue("score " + quiet.score, quiet.score > 0 && quiet.score < 70);
        // A new question hears no more than its own second, not the end of the one before.
        assertTrue("heard " + quiet.duration, quiet.duration <= 1000);

        KeywordResults silent = listenToKeywords(0);
        assertEquals(0, silent.code);
        assertEquals("", silent.keyword);
        assertEquals(0, silent.score, 0);
    }

    @Test
    public void sentenceWordsAreHitsOneByOneOrAllMissedAtTheEnd() throws Exception {
        List<String> loud = listenToSentence(6000);
        assertEquals(2, loud.size());
        assertTrue(loud.toString(), loud.get(0).startsWith("1 good ") && loud.get(1).startsWith("1 morning "));

        List<String> quiet = listenToSentence(1000);
        assertEquals(2, quiet.size());
        assertTrue(quiet.toString(), quiet.get(0).startsWith("0 good ") && quiet.get(1).startsWith("0 morning "));
        assertFalse(quiet.get(0).endsWith(" 0"));
    }

    @Test
    public void anEngineWhoseFilesCannotBeCopiedIsReportedAsAnError() throws Exception {
        // The licence and model are copied into the external files folder; a plain file stands there.
        File dir = context.getExternalFilesDir(null);
        for (File file : dir.listFiles()) {
            file.delete();
        }
        assertTrue(dir.delete() && dir.createNewFile());
        KeywordResults results = new KeywordResults();
        AiToolkit.listenToKeyword(context, new String[]{"hello"}, results);
        assertEquals(2, results.code);
    }

    /** Says a one-second tone of this amplitude to a two-keyword question, then stops listening. */
    private KeywordResults listenToKeywords(int amplitude) throws InterruptedException {
        KeywordResults results = new KeywordResults();
        AiToolkit.listenToKeyword(context, new String[]{"hello", "goodbye"}, results);
        speak(amplitude);
        AiToolkit.stopKeywordEngine();
        assertTrue("no keyword result", results.done.await(10, TimeUnit.SECONDS));
        // The toolkit drops its listener right after reporting; the next question starts after.
        while (AiToolkit.keywordListener != null) {
            Thread.sleep(5);
        }
        return results;
    }

    /** Says a one-second tone of this amplitude to a sentence, then ends the sentence. */
    private List<String> listenToSentence(int amplitude) throws InterruptedException {
        List<String> words = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(2);
        AiToolkit.singleListenToKeyword(context, "good morning", new SingleKeywordListener() {
            @Override
            public void onSingleResult(int code, String word, int wordScore, String sentence, double score,
                                       String json, String nBest, Long start, Long end, Long duration) {
                synchronized (words) {
                    words.add(code + " " + word + " " + wordScore);
                }
                done.countDown();
            }

            @Override
            public void onPcmRecord(String path) {
            }
        });
        speak(amplitude);
        AiToolkit.startEngine();
        assertTrue("no word results: " + words, done.await(10, TimeUnit.SECONDS));
        // The engine hands the next sentence its audio only once this one's decoding has ended.
        long deadline = System.currentTimeMillis() + 10_000;
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof DecodeThread)) {
            assertTrue("the sentence's decoding did not end", System.currentTimeMillis() < deadline);
            Thread.sleep(5);
        }
        return words;
    }

    /** One second of a 300 Hz tone, written as the microphone hands it over (40 ms frames). */
    private static void speak(int amplitude) throws InterruptedException {
        for (int frame = 0; frame < 25; frame++) {
            short[] samples = new short[640];
            for (int i = 0; i < samples.length; i++) {
                int t = frame * samples.length + i;
                samples[i] = (short) (amplitude * Math.sin(2 * Math.PI * 300 * t / 16000.0));
            }
            AiToolkit.writePcm(samples, samples.length);
            Thread.sleep(5);
        }
    }

    static final class KeywordResults implements KeywordListener {
        final CountDownLatch done = new CountDownLatch(1);
        final CountDownLatch pcm = new CountDownLatch(1);
        volatile String keyword;
        volatile double score;
        volatile boolean hit;
        volatile int code = -1;
        volatile String pcmPath;
        volatile Long duration;

        @Override
        public void onResult(String keyword, double score, boolean hit, String json, int code, String nBest,
                             Long start, Long end, Long duration) {
            if (done.getCount() == 0) {
                return;
            }
            this.keyword = keyword;
            this.score = score;
            this.hit = hit;
            this.code = code;
            this.duration = duration;
            done.countDown();
        }

        @Override
        public void onPcmRecord(String path) {
            pcmPath = path;
            pcm.countDown();
        }
    }
}
