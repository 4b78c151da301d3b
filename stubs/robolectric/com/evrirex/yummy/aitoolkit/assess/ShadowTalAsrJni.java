// Stand-in for the speech engine's native binding (com.garrora.speech.asr.talAsrJni), whose
// library cannot run on the JVM: a Robolectric shadow that answers the native calls the way
// TalAssessEngine and DecodeThread expect. Licence, parameters and init succeed; a reference built
// with AssessBuild is kept; AssessDecode listens to the audio it is fed and, on the end packet,
// scores it from its loudness alone (no recognition): the 10 ms windows louder than a silence floor
// count as speech, and their mean RMS gives the score (RMS 4000 or more is 100). Less than 200 ms of
// speech means nothing was said (sentence index -1, score 0). Multi-reference sessions name the
// first reference; single ones score every word of the sentence. Before the end packet it answers
// "no result yet" (result 0). Every Robolectric run registers it (src/test/resources/robolectric.properties);
// it lives in the test-source root stubs/robolectric, since it needs Robolectric's annotations.
package com.evrirex.yummy.aitoolkit.assess;

import com.garrora.speech.asr.talAsrJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@Implements(value = talAsrJni.class, isInAndroidSdk = false)
public class ShadowTalAsrJni {

    private static final int SAMPLE_RATE = 16000;
    private static final int WINDOW = SAMPLE_RATE / 100;
    private static final double SILENCE_RMS = 300;
    private static final double FULL_SCORE_RMS = 4000;
    private static final int MIN_SPEECH_WINDOWS = 20;

    /** One decoding slot: its reference and what it has heard so far. */
    private static final class Slot {
        String reference = "";
        long samples;
        int speechWindows;
        double speechSquares;
        long firstSpeech = -1;
        long lastSpeech = -1;
    }

    private static final Map<Integer, Slot> slots = new HashMap<>();
    private static boolean initialised;

    @Resetter
    public static synchronized void reset() {
        slots.clear();
        initialised = false;
    }

    /** Whether AssessInitial has run since the last Free (for tests that check the engine came up). */
    public static synchronized boolean isInitialised() {
        return initialised;
    }

    @Implementation
    protected static int VerifyLicense(String appId, String license) {
        return 0;
    }

    @Implementation
    protected static int SetLogLevel(int level) {
        return 0;
    }

    @Implementation
    protected static synchronized int Free() {
        slots.clear();
        initialised = false;
        return 0;
    }

    @Implementation
    protected static synchronized int AssessInitial(int handle, String params) {
        initialised = true;
        return 0;
    }

    @Implementation
    protected static int AssessSetParam(int handle, String value) {
        return 0;
    }

    /** Starts a new session on the slot; an empty reference cannot be built. */
    @Implementation
    protected static synchronized int AssessBuild(int handle, String reference) {
        if (reference == null || reference.replace("|", "").trim().isEmpty()) {
            return -1;
        }
        Slot slot = new Slot();
        slot.reference = reference;
        slots.put(handle, slot);
        return 0;
    }

    @Implementation
    protected static synchronized String AssessDecode(int handle, short[] audio, int size, boolean end) {
        Slot slot = slots.get(handle);
        if (slot == null) {
            return "\"result\":-1";
        }
        listen(slot, audio, Math.min(size, audio == null ? 0 : audio.length));
        if (!end) {
            return "\"result\":0";
        }
        slots.remove(handle);
        return answer(slot);
    }

    private static void listen(Slot slot, short[] audio, int size) {
        for (int from = 0; from + WINDOW <= size; from += WINDOW) {
            double squares = 0;
            for (int i = from; i < from + WINDOW; i++) {
                squares += (double) audio[i] * audio[i];
            }
            long at = slot.samples + from;
            if (Math.sqrt(squares / WINDOW) >= SILENCE_RMS) {
                slot.speechWindows++;
                slot.speechSquares += squares;
                if (slot.firstSpeech < 0) {
                    slot.firstSpeech = at;
                }
                slot.lastSpeech = at + WINDOW;
            }
        }
        slot.samples += size;
    }

    private static String answer(Slot slot) {
        boolean single = !slot.reference.contains("|");
        if (slot.speechWindows < MIN_SPEECH_WINDOWS) {
            String silent = "\"result\":1,\"new_sen_idx\":-1,\"total_score\":0,\"speech_duration\":0";
            return single ? silent + ",\"ori_word\":\"" + words(slot.reference, 0) + "\"" : silent;
        }
        double rms = Math.sqrt(slot.speechSquares / (slot.speechWindows * (double) WINDOW));
        int score = (int) Math.min(100, Math.round(100 * rms / FULL_SCORE_RMS));
        String firstReference = slot.reference.split("\\|")[0];
        StringBuilder json = new StringBuilder();
        json.append("\"result\":1,\"new_sen_idx\":0");
        json.append(",\"total_score\":").append(score);
        json.append(",\"cont_score\":").append(score);
        json.append(",\"pron_score\":").append(score);
        json.append(",\"st\":").append(seconds(slot.firstSpeech));
        json.append(",\"ed\":").append(seconds(slot.lastSpeech));
        json.append(",\"speech_duration\":").append(seconds(slot.speechWindows * (long) WINDOW));
        json.append(",\"nbest\":\"").append(escape(firstReference)).append('"');
        if (single) {
            json.append(",\"ori_word\":\"").append(words(slot.reference, score)).append('"');
        }
        return json.toString();
    }

    /** "word:score,word:score" for every word of the sentence, as the engine lists them. */
    private static String words(String sentence, int score) {
        StringBuilder list = new StringBuilder();
        for (String word : sentence.trim().split("[\\s,.!?]+")) {
            if (word.isEmpty() || word.contains(":")) {
                continue;
            }
            if (list.length() > 0) {
                list.append(',');
            }
            list.append(escape(word)).append(':').append(score);
        }
        return list.toString();
    }

    private static String seconds(long samples) {
        return String.format(Locale.ROOT, "%.2f", samples / (double) SAMPLE_RATE);
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
