/*
 * Shows one word card: the English and Chinese text of the first exercise from a JSON array
 * argument, a static image drawn onto a TextureView's surface, and the knowledge video played over
 * it on click. Arguments are read in onCreate and views are bound in onActivityCreated. The image
 * is drawn when the surface arrives or on a later reset, whenever both the surface and the file
 * exist. The player, surface and needsPlay flag are shared with VideoClickListener. resetPlayer
 * runs on start, stop and visibility changes; it releases the player and restores the image so the
 * card can be replayed.
 */
package com.evrirex.yummy.app.business.wordcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvilio.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.engine.external.Instrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.download.CoursePaths;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.ExercisesListBean;
import com.evrirex.yummy.app.util.FontManager;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link WordCardFragment.OnFragmentInteractionListener} interface.
 * Use the {@link WordCardFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@Instrumented
public class WordCardFragment extends Fragment implements TextureView.SurfaceTextureListener {

    /**
     * Set in onAttach and cleared in onDetach; the interface has no methods, so it only checks the
     * host type.
     */
    private OnFragmentInteractionListener listener;
    private TextView englishText;
    private TextView chineseText;
    /**
     * Package-private so VideoClickListener can read the view, exercises and directory.
     */
    TextureView videoView;
    /**
     * Stays null if the argument was empty or failed to parse; the card then shows no text and
     * clicks do nothing.
     */
    List<ExercisesListBean> exercises;
    String resourceDirPath;
    /**
     * Set only by newInstance and not stored in the arguments, so it is null on a fragment
     * recreated through the empty constructor.
     */
    SkipAnimationListener skipAnimationListener;
    //卡片静态图
    File imageFile;
    /**
     * Wraps the TextureView's SurfaceTexture and exists only between onSurfaceTextureAvailable and
     * onSurfaceTextureDestroyed.
     */
    Surface surface;

    /**
     * Released and nulled by resetPlayer, then rebuilt by VideoClickListener on a click.
     */
    MediaPlayer mediaPlayer;
    /**
     * True while a click may build and start a new player; cleared once preparing starts and set
     * again by resetPlayer.
     */
    boolean needsPlay = true;

    interface SkipAnimationListener {
        void playSkipAnimation();
    }

    public WordCardFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_skip_word, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        if (view != null) {
            englishText = view.findViewById(R.id.tv_english);
            Typeface typeface = FontManager.getTypeface("ARMB");
            englishText.setTypeface(typeface);
            chineseText = view.findViewById(R.id.tv_chinese);
            videoView = view.findViewById(R.id.video_play);
            // Lets this fragment learn when the surface to draw on exists.
            videoView.setSurfaceTextureListener(this);
            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
            // The margin is 38dp per side, and the height keeps a 302:402 ratio. On a 1080 px
            // screen at 3x density, the width is 1080 - 2 * 114 = 852 px and the height is
            // round(852 * 402 / 302) = 1134 px.
            float videoViewHorizontalMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 38f, getResources().getDisplayMetrics());
            WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            layoutParams.width = Math.round(outMetrics.widthPixels - 2 * videoViewHorizontalMargin);
            layoutParams.height = Math.round(((float) layoutParams.width) * 402f / 302f);
            videoView.setLayoutParams(layoutParams);
            // The whole card, not just the video area, starts playback.
            view.setOnClickListener(new VideoClickListener(this));
            // Runs after the views are found because it writes into them.
            bindCardData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attaching fail with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This first player is released by the resetPlayer in onStart once the view exists, so
        // clicks use players built by VideoClickListener.
        mediaPlayer = new MediaPlayer();
        if (getArguments() != null) {
            String scheduleRefLid = getArguments().getString("scheduleRefLid");
            String moduleLid = getArguments().getString("moduleRefLid");
            // The image and video paths are both built on this directory, chosen by schedule and
            // module ids.
            resourceDirPath = CoursePaths.getWordCardResourcePath(scheduleRefLid, moduleLid);
            String jsonArray = getArguments().getString("jsonArray");
            YMLog.debug("WordCardFragment", "scheduleRefLid={},moduleLid={},mResourceDirPath={},jsonArray={}",
                    scheduleRefLid, moduleLid, resourceDirPath, jsonArray);
            Moshi moshi = new Moshi.Builder()
                    .build();
            Type type = Types.newParameterizedType(List.class, ExercisesListBean.class);
            JsonAdapter<List<ExercisesListBean>> jsonAdapter =
                    moshi.adapter(type);
            try {
                // An empty or absent array leaves exercises null, and a parse failure is only
                // printed.
                if (!TextUtils.isEmpty(jsonArray)) {
                    this.exercises = jsonAdapter.fromJson(jsonArray);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player may already be null after resetPlayer.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("WordCardFragment", "onStart execute!!!");
        View view = getView();
        if (view != null) {
            resetPlayer();
            // Only a fragment marked visible to the user accepts clicks.
            view.setClickable(getUserVisibleHint());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("WordCardFragment", "onStop execute!!!");
        // Leaving the screen stops the video, restores the image and disables clicks.
        resetPlayer();
        View view = getView();
        if (view != null) {
            view.setClickable(false);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        YMLog.debug("WordCardFragment", "onSurfaceTextureAvailable,width={},height={}", width, height);
        // A new Surface is made each time the texture becomes available and is released in
        // onSurfaceTextureDestroyed.
        this.surface = new Surface(surface);
        //如果图片已经准备好,直接发起图片渲染
        if (isImageAvailable(imageFile)) {
            renderImage(imageFile, this.surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("WordCardFragment", hashCode() + "---mUserVisibleHint：" + getUserVisibleHint());
        View view = getView();
        if (view != null) {
            // Every visibility change stops the video and redraws the image, so a page hidden and
            // shown again starts over.
            resetPlayer();
            view.setClickable(getUserVisibleHint());
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    private void bindCardData() {
        if (exercises != null && !exercises.isEmpty()) {
            ExercisesListBean bean = exercises.get(0);
            englishText.setText(bean.getKnowledgeContent());
            chineseText.setText(bean.getChineseContent());
            // Only the path is kept here; the bitmap is decoded each time it is drawn.
            imageFile = new File(resourceDirPath + "/" + bean.getKnowledgeImag().getResourceUrl());
            YMLog.debug("WordCardFragment", "imgFile:" + imageFile);
        }
    }

    /**
     * Stops any playback, redraws the static image over the last video frame, and releases and drops
     * the player so the next click builds a new one. Errors from reset are only logged.
     */
    public void resetPlayer() {
        // Set before the null check so a click can play again even when no player exists.
        needsPlay = true;
        if (mediaPlayer != null) {
            try {
                // Playback is stopped before the image is drawn onto the surface the video used.
                mediaPlayer.reset();
                if (surface != null && isImageAvailable(imageFile)) {
                    renderImage(imageFile, surface);
                }
            } catch (Exception e) {
                YMLog.debug("WordCardFragment", "resetPlayCard execute!!!e={}", e);
            }
            // Release still runs when the reset or drawing threw.
            mediaPlayer.release();
        }
        // Null tells onDestroy and the next reset that there is nothing left to release.
        mediaPlayer = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment WordCardFragment.
     */
    public static WordCardFragment newInstance(String jsonArray, String scheduleRefLid, String moduleRefLid, SkipAnimationListener listener) {
        // The listener is set on the instance directly, while the strings go into arguments that
        // onCreate reads back.
        WordCardFragment fragment = new WordCardFragment();
        fragment.skipAnimationListener = listener;
        Bundle args = new Bundle();
        args.putString("jsonArray", jsonArray);
        args.putString("scheduleRefLid", scheduleRefLid);
        args.putString("moduleRefLid", moduleRefLid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Scales the 18dp shadow radius by ratio, so ratio 0.5 halves it and 0 removes it; roots that
     * are not a ShadowView are left alone.
     */
    public void updateShadowRadius(float ratio) {
        View rootView = getView();
        if (rootView instanceof ShadowView) {
            ShadowView v = (ShadowView) rootView;
            int currentLR = Math.round(WordCardActivity.dpToPixels(18f, v.getContext()) * ratio);
            Log.d("CardFragment", "currentLR:" + currentLR);
            v.setShadowRadius(currentLR);
        }
    }


    /**
     * A null or missing file counts as not ready, so no drawing happens.
     */
    boolean isImageAvailable(File imageFile) {
        return imageFile != null && imageFile.exists();
    }

    /**
     * Decodes the full image file on every call and draws it onto the given surface through
     * BitmapSurfaceRenderer.
     */
    final void renderImage(File imageFile, Surface surface) {
        final Bitmap bmp = BitmapFactoryInstrumentation.decodeFile(imageFile.getAbsolutePath());
        BitmapSurfaceRenderer bitmapRenderer = BitmapSurfaceRenderer.create(bmp);
        bitmapRenderer.setEnabled(true);
        bitmapRenderer.render(surface);
    }

}
