/*
 * Builds one page of the listen-only picture book. The static factory packs the page index, local
 * image path, audio path and English text into the fragment arguments. When the view is created,
 * the page inflates its layout, shows the text in the DNAB typeface and loads the image. loadViews
 * relies on the inherited englishText and imagePath fields already being set by the time
 * onCreateView runs, and the host activity must implement PeriodEventListener.
 */
package com.evrirex.yummy.app.business.book.listen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.book.PeriodEventListener;
import com.evrirex.yummy.app.business.book.PictureBookPagePresenter;
import com.evrirex.yummy.app.business.book.PictureBookPageFragment;
import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.util.FontManager;

import java.io.File;

public class ListenBookFragment extends PictureBookPageFragment implements BaseView {

    /**
     * @param position    页数
     * @param imagePath   图片地址
     * @param voiceUrl    聆听语音地址
     * @param englishText 英语文本
     */
    public static ListenBookFragment newInstance(int position, String imagePath, String voiceUrl, String englishText) {
        ListenBookFragment fragment = new ListenBookFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("imagePath", imagePath);
        // The voice URL is stored under the key audioPath, so anything reading the arguments must
        // use that key.
        args.putString("audioPath", voiceUrl);
        args.putString("english", englishText);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadViews() {
        pageText = pageView.findViewById(R.id.tv_book_word);
        pageText.setTypeface(FontManager.getTypeface("DNAB"));
        pageText.setText(englishText);

        pageImage = pageView.findViewById(R.id.iv_book_picture);
        // A null path skips loading. A non-null path is read as a local file, shows the default
        // book background until it loads, and is center-cropped.
        if (imagePath != null) {
            Glide.with(getActivity()).load(new File(imagePath)).asBitmap().placeholder(R.mipmap.bg_book_default).centerCrop().into(pageImage);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting activity does not implement
        // PeriodEventListener.
        periodListener = (PeriodEventListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework attaches the returned view to
        // the container itself.
        pageView = inflater.inflate(R.layout.fragment_listen_book, container, false);
        loadViews();
        return pageView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected PictureBookPagePresenter createPresenter() {
        return new PictureBookPagePresenter();
    }
}
