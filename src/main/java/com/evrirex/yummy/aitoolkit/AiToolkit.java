/*
 * Static facade over one shared AssessEngine for keyword spotting. An engine is built lazily with
 * the F6 path stored by initKeywordEngine and is reused across calls. Each listen call first
 * resets the shared hit and result fields, switches the score mode of a reused engine if needed,
 * then starts it with an adapter that turns engine results into listener callbacks. Callers then
 * feed audio through writePcm, which routes samples by the mode set by the last listen call, and
 * end with stopEngine or release.
 */
package com.evrirex.yummy.aitoolkit;

import android.content.Context;

import com.evrirex.yummy.aitoolkit.assess.AssessEngine;
import com.evrirex.yummy.aitoolkit.assess.TalAssessEngine;
import com.evrirex.yummy.aitoolkit.assess.AssessResult;
import com.evrirex.yummy.aitoolkit.audio.PcmDataListener;

import java.io.File;
import java.util.Arrays;

/**
 * 语音识别工具类，对AssessEngine进行了二次封装
 */
public class AiToolkit {

  /**
   * Shared by every listen call; null until initKeywordEngine or a listen call builds it, and null
   * again after release.
   */
  private static AssessEngine assessEngine;

  /**
   * Routes writePcm: 0 goes to motileEngine, 3 and 4 go to assessEngine, and any other value drops
   * the data. As a static int it starts at 0.
   */
  private static int mode;

  private static PcmDataListener motileEngine;
  /**
   * singleHit, keywordListener and lastSingleResult are read and written by
   * KeywordListenerAdapter; motileHit and lastMotileResult are read and written by
   * KeywordMoreListenerAdapter.
   */
  static boolean singleHit;
  static KeywordListener keywordListener;
  static AssessResult lastSingleResult;
  static boolean motileHit;
  static AssessResult lastMotileResult;
  /**
   * Set only by initKeywordEngine; a listen call made before it builds the engine with a null
   * path.
   */
  private static String f6Path;

  /** Terminate and release all resources */
  public static void release() {
    if (assessEngine != null) {
      // reset runs before release; nulling the field makes the next listen call build a fresh
      // engine.
      assessEngine.reset();
      assessEngine.release();
      assessEngine = null;
    }
  }

  /** Stop the keyword engine if it exists */
  public static void stopKeywordEngine() {
    if (assessEngine != null) {
      assessEngine.stop();
    }
  }

  /** Stop the engine if it exists */
  public static void stopEngine() {
    if (assessEngine != null) {
      assessEngine.stop();
    }
  }

  /** Calls finish on the engine if it exists */
  public static void startEngine() {
    if (assessEngine != null) {
      assessEngine.finish();
    }
  }

  public static void setLogger(AiLogSink logger) {
    AiLog.setLogger(logger);
  }

  /**
   * Start listening for keywords
   *
   * @param context Android context
   * @param keywords array of keywords to listen for
   * @param listener keyword listener
   */
  public static void listenToKeyword(Context context, String[] keywords, KeywordListener listener) {
    AiToolkit.lastSingleResult = null;
    AiToolkit.keywordListener = listener;
    AiToolkit.singleHit = false;
    mode = 3;
    TalAssessEngine.Builder builder;
    // A new engine is built with F6 mode 1; an existing engine whose getResultCode is not 1 is
    // switched to score mode 1 instead, before the multi-keyword start below.
    if (AiToolkit.assessEngine == null) {
      builder = new TalAssessEngine.Builder(context);
      builder.setF6Path(f6Path);
      builder.setLevel(1);
      builder.setF6Mode(1);
      AiToolkit.assessEngine = builder.build();
    } else {
      if (AiToolkit.assessEngine.getResultCode() != 1) {
        AiToolkit.assessEngine.setScoreMode(1);
      }
    }

    // If build yields null, the listener gets error code 2 with a small JSON note, and the shared
    // listener is cleared.
    if (AiToolkit.assessEngine == null) {
      listener.onResult(
              "",
              -1,
              false,
              "{\"sAssessEngine\":\"null\"}",
              2,
              null,
              null,
              null,
              null);
      AiToolkit.keywordListener = null;
    } else {
      AiLog.logFormatted(
          "AIToolkit",
          "listenToKeyword-----sAssessEngine.getEvalueType:{},,0--single,1-multple",
          AiToolkit.assessEngine.getResultCode());
      // The engine gets the replaced keywords while the adapter keeps the original array, so an
      // index reported by the engine maps back to the caller's text; this relies on
      // replaceKeywords keeping length and order.
      String[] keywordReal = replaceKeywords(context, keywords);
      AiToolkit.assessEngine.startMultiple(keywordReal, new KeywordListenerAdapter(keywords, listener));
    }
  }

  public static void singleListenToKeyword(Context context, String keyword, SingleKeywordListener singleListener) {
    AiToolkit.lastSingleResult = null;
    AiToolkit.singleHit = false;
    mode = 4;
    TalAssessEngine.Builder builder;
    if (AiToolkit.assessEngine == null) {
      builder = new TalAssessEngine.Builder(context);
      builder.setF6Path(f6Path);
      builder.setLevel(1);
      // Single-keyword listening uses F6 mode and score mode 0, where keyword lists use 1.
      builder.setF6Mode(0);
      AiToolkit.assessEngine = builder.build();
    } else {
      if (AiToolkit.assessEngine.getResultCode() != 0) {
        AiToolkit.assessEngine.setScoreMode(0);
      }
    }

    if (AiToolkit.assessEngine == null) {
      singleListener.onSingleResult(2, "", 0, keyword, 0.0,
          "{\"sAssessEngine\":\"null\"}","",null,null,null);
    } else {
      AiLog.logFormatted(
              "AIToolkit",
              "singleListenToKeyword-----sAssessEngine.getEvalueType:{},,0--single,1-multple",
              AiToolkit.assessEngine.getResultCode());
      AiToolkit.assessEngine.startSingle(keyword, new SingleKeywordListenerAdapter(singleListener, keyword));
    }
  }

  private static String[] replaceKeywords(Context context, String[] keywords) {
    loadReplaceKeywords(context);
    AiLog.logMessage("AIToolkit", "before replaceKeyWords:" + Arrays.toString(keywords));
    // Copies first, so the caller's array, which is handed to the adapter, keeps its original
    // words.
    String[] keywordReal = Arrays.copyOf(keywords, keywords.length);
    for (int i = 0; i < keywordReal.length; i++) {
      String str = keywordReal[i];
      str = KeywordReplacer.getInstance().replaceWords(str);
      keywordReal[i] = str;
    }
    AiLog.logMessage("AIToolkit", "after replaceKeyWords:" + Arrays.toString(keywordReal));
    return keywordReal;
  }

  private static void loadReplaceKeywords(Context context) {
    // The directory comes from AppContextHolder, not the passed context, so setAppContext must
    // have stored a context before this runs. When getExternalFilesDir returns null, init is
    // skipped and replaceWords uses whatever map was loaded before.
    Context appContext = AppContextHolder.getAppContext();
    File externalFilesDir = appContext.getExternalFilesDir(null);
    if (externalFilesDir != null) {
      KeywordReplacer.getInstance()
              .init(context, "ai_keywords_replace.json", externalFilesDir.getPath());
    }
  }

  /**
   * @param data pcm data to write
   * @param length data length
   */
  public static void writePcm(short[] data, int length) {
    // Samples are dropped without notice when the engine for the current mode is null.
    if (mode == 0) {
      if (motileEngine != null) {
        motileEngine.onPcmData(data, length);
      }
    } else if (mode == 3) {
      if (assessEngine != null) {
        assessEngine.putPcmData(data, length);
      }
    } else if (mode == 4) {
      if (assessEngine != null) {
        assessEngine.putPcmData(data, length);
      }
    }
  }

  /**
   * Initialize the engine with a data directory
   *
   * @param context Android context
   * @param dataDirPath path used as the engine's f6 path
   */
  public static void initKeywordEngine(Context context, String dataDirPath) {
    AiLog.logFormatted("AIToolkit", "will init assess engine,f6path={}", dataDirPath);
    long sTime = System.currentTimeMillis();
    // The path is stored even when an engine already exists; it only takes effect at the next
    // build, for example after release.
    AiToolkit.f6Path = dataDirPath;
    if (AiToolkit.assessEngine == null) {
      TalAssessEngine.Builder builder = new TalAssessEngine.Builder(context);
      builder.setF6Path(f6Path);
      builder.setLevel(1);
      AiToolkit.assessEngine = builder.build();
    }
    AiLog.logMessage("AIToolkit", "InitKeywordEngine finish. [time]:" + (System.currentTimeMillis() - sTime));
  }

  public static void listenToKeywordMore(
      Context context, String[] keywords, KeywordMoreListener listener) {
    AiLog.logFormatted("AIToolkit", "listenToKeywordMore listenToKeywordMore,keywords={}", Arrays.toString(keywords));
    // Resets only the motile fields and leaves keywordListener alone, because
    // KeywordMoreListenerAdapter calls its own listener.
    AiToolkit.lastMotileResult = null;
    mode = 3;
    AiToolkit.motileHit = false;
    TalAssessEngine.Builder builder;
    if (AiToolkit.assessEngine == null) {
      builder = new TalAssessEngine.Builder(context);
      builder.setF6Path(f6Path);
      builder.setLevel(1);
      builder.setF6Mode(1);
      AiToolkit.assessEngine = builder.build();
    } else {
      if (AiToolkit.assessEngine.getResultCode() != 1) {
        AiToolkit.assessEngine.setScoreMode(1);
      }
    }

    if (AiToolkit.assessEngine == null) {
      listener.onMoreResult(
              2,
              "",
              0,
              "{\"sAssessEngine\":\"null\"}",
              null,
              null,
              null,
              null);
    } else {
      AiLog.logFormatted(
          "AIToolkit",
          "listenToKeywordMore-----sAssessEngine.getEvalueType:{},,0--single,1-multple",
          AiToolkit.assessEngine.getResultCode());
      String[] keywordReal = replaceKeywords(context, keywords);
      AiToolkit.assessEngine.startMultiple(keywordReal, new KeywordMoreListenerAdapter(listener, keywords));
    }
  }
}
