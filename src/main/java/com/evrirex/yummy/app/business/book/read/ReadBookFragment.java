/*
 * Builds one page of the read-aloud picture book. Like the listen page it shows text and an image,
 * and it adds play, record and play-recording buttons, a score star and an SVGA animation view.
 * Clicks are debounced and forwarded to the host as RecordPlayListener calls, so the host must
 * implement that interface and PeriodEventListener. The presenter drives the page back through
 * public methods: start and stop animations, convert a recording with preparePcm, grade a score
 * with showStar, and set the playback button. The recordable flag marks a scored page and,
 * together with a known PCM path, decides whether playback of the recording is enabled.
 */
package com.evrirex.yummy.app.business.book.read;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.book.PeriodEventListener;
import com.evrirex.yummy.app.business.book.PictureBookPagePresenter;
import com.evrirex.yummy.app.business.book.PictureBookPageFragment;
import com.evrirex.yummy.app.business.book.RecordPlayListener;
import com.evrirex.yummy.app.util.FontManager;

import java.io.File;

@Instrumented
public class ReadBookFragment extends PictureBookPageFragment implements View.OnClickListener {

    /**
     * Time of the previous click in milliseconds, updated on every click whether or not it was
     * handled.
     */
    private long lastClickTime;
    private RecordPlayListener listener;
    private ImageView playButton;
    private ImageView aiRecordButton;
    private ImageView playRecordButton;
    /**
     * Path of the latest recording in PCM form; when it is empty or null, the playback button is
     * disabled as the views are bound.
     */
    private String pcmPath;
    /**
     * The WAV path built from pcmPath, passed to the host when playback is toggled.
     */
    private String wavPath;
    /**
     * Toggle state of the play-recording button, flipped on each handled click and cleared by
     * resetPlayRecord.
     */
    private boolean playingRecord;
    private ImageView starView;
    /**
     * Set to true by showStar once this page has been scored.
     */
    private boolean recordable;
    /**
     * Package-private so the SVGA loader and listener classes can show, play and hide it.
     */
    SVGAImageView starAnimView;

    private void bindViews() {
        playButton = pageView.findViewById(R.id.iv_book_play);
        aiRecordButton = pageView.findViewById(R.id.iv_book_ai_record);
        playRecordButton = pageView.findViewById(R.id.iv_book_play_record);

        starView = pageView.findViewById(R.id.iv_book_star);

        pageText = pageView.findViewById(R.id.tv_book_word);
        pageText.setTypeface(FontManager.getTypeface("DNAB"));
        pageText.setText(englishText);

        pageImage = pageView.findViewById(R.id.iv_book_picture);
        if (imagePath != null) {
            Glide.with(getActivity()).load(new File(imagePath)).asBitmap().placeholder(R.mipmap.bg_book_default).centerCrop().into(pageImage);
        }

        // Playback is enabled only for a scored page with a known PCM path, and it then starts
        // unselected.
        if (!recordable || TextUtils.isEmpty(pcmPath)) {
            playRecordButton.setEnabled(false);
        } else {
            playRecordButton.setEnabled(true);
            playRecordButton.setSelected(false);
        }
        // The play button gets an animation drawable, which startPlayAnimation and
        // stopPlayAnimation cast to AnimationDrawable.
        playButton.setImageResource(R.drawable.animation_book_play);
        starAnimView = pageView.findViewById(R.id.svga_speaking_result);
    }

    public void preparePcm(String pcmPath) {
        this.pcmPath = pcmPath;
        // String.replace changes every occurrence, so /x/p1.pcm becomes /x/p1.wav. A null path
        // throws NullPointerException here.
        this.wavPath = pcmPath.replace(".pcm", ".wav");
        PcmToWavUtil.pcmToWav(pcmPath, wavPath, false);
    }

    public void bindListeners() {
        playButton.setOnClickListener(this);
        aiRecordButton.setOnClickListener(this);
        playRecordButton.setOnClickListener(this);
    }

    /**
     * @return 该页是否已完成录音评测
     */
    public boolean isRecordable() {
        return recordable;
    }

    public void stopAiAnimation() {
        // The instanceof check skips the call when the button shows a static image, so calling it
        // twice is harmless.
        if (aiRecordButton.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) (aiRecordButton.getDrawable())).stop();
            // Restores the FIT_CENTER scale and the static microphone icon that startAiAnimation
            // replaced.
            aiRecordButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            aiRecordButton.setImageResource(R.mipmap.icon_record);
        }
    }

    public void playExcellentAnim() {
        SVGAParser mSVGAParser = new SVGAParser(getContext());
        // ExcellentAnimLoader receives the parsed asset and plays it on starAnimView.
        mSVGAParser.parse("native_anim/speaking_excellent.svga", new ExcellentAnimLoader(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each cast throws ClassCastException if the host lacks that interface.
        this.listener = (RecordPlayListener) context;
        periodListener = (PeriodEventListener) context;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, ReadBookFragment.class);
        long thisClickTime = System.currentTimeMillis();
        // 500ms 内的重复点击不处理
        if ((thisClickTime - lastClickTime) > 500) {
            switch (v.getId()) {
                case R.id.iv_book_play:
                    listener.onClickPlay();
                    break;
                case R.id.iv_book_ai_record:
                    listener.onClickAIRecord();
                    break;
                case R.id.iv_book_play_record:
                    // The toggle flips before the host is notified, so the host receives the new
                    // state along with the WAV path.
                    playingRecord = !playingRecord;
                    listener.onClickPlayRecord(playingRecord, wavPath);
                    break;
            }
        }
        // Updated even for ignored clicks, so taps spaced under 500 ms keep being ignored. For
        // example, with taps at 0, 400 and 800 ms, only the first runs.
        lastClickTime = thisClickTime;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageView = inflater.inflate(R.layout.fragment_read_book, container, false);
        bindViews();
        bindListeners();
        return pageView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // starAnimView is set in bindViews, so this expects the view to have been created; a
        // running star animation is stopped when the fragment detaches.
        if (starAnimView.isAnimating()) {
            starAnimView.stopAnimation();
        }
    }

    public void playGoodJobAnim() {
        SVGAParser mSVGAParser = new SVGAParser(getContext());
        // GoodJobAnimLoader receives the parsed asset and plays it on the same star view used by
        // the excellent animation.
        mSVGAParser.parse("native_anim/speaking_goodjob.svga", new GoodJobAnimLoader(this));
    }

    /**
     * 恢复录音回放按钮为未播放状态
     */
    public void resetPlayRecord() {
        // Only a scored page gets its button re-enabled and unselected; on an unscored page the
        // button is left as it is.
        if (isRecordable()) {
            playingRecord = false;
            playRecordButton.setEnabled(true);
            playRecordButton.setSelected(playingRecord);
        }
    }

    public void setPlayRecordOn() {
        // Unlike resetPlayRecord, this applies whether or not the page is scored, and it leaves
        // the button selected.
        playingRecord = true;
        playRecordButton.setEnabled(true);
        playRecordButton.setSelected(playingRecord);
    }

    public void startAiAnimation() {
        // The scale type and image switch to the microphone animation before it starts;
        // stopAiAnimation undoes both.
        aiRecordButton.setScaleType(ImageView.ScaleType.CENTER);
        aiRecordButton.setImageResource(R.drawable.animation_speaking_micing_white);
        if (aiRecordButton != null && aiRecordButton.getDrawable() != null) {
            ((AnimationDrawable) (aiRecordButton.getDrawable())).start();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            recordable = isRecordable();
        }
    }

    public void startPlayAnimation() {
        // Skipped when the button is not yet bound or has no drawable.
        if (playButton != null && playButton.getDrawable() != null) {
            ((AnimationDrawable) (playButton.getDrawable())).start();
        }
    }

    public void stopPlayAnimation() {
        ((AnimationDrawable) (playButton.getDrawable())).stop();
        ((AnimationDrawable) (playButton.getDrawable())).selectDrawable(0);
    }

    public static ReadBookFragment newInstance(int position, String imagePath, String voiceUrl, String englishText) {
        // Uses the same argument keys as the listen page, with the voice URL stored under
        // audioPath.
        ReadBookFragment fragment = new ReadBookFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("imagePath", imagePath);
        args.putString("audioPath", voiceUrl);
        args.putString("english", englishText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PictureBookPagePresenter createPresenter() {
        return new PictureBookPagePresenter();
    }

    public void showStar(double score) {
        // Scores map to stars by band: below 70 gives one star, 70 up to 90 gives two, and 90 or
        // more gives three, so 85 shows star2. Every call also marks the page as scored.
        if (score < 70) {
            starView.setImageResource(R.mipmap.icon_book_star1);
        } else if (score < 90) {
            starView.setImageResource(R.mipmap.icon_book_star2);
        } else {
            starView.setImageResource(R.mipmap.icon_book_star3);
        }
        starView.setVisibility(View.VISIBLE);
        setRecordable(true);
    }

    //设置该页是否已完成录音评测的标志
    public void setRecordable(boolean recordable) {
        this.recordable = recordable;
    }
}
