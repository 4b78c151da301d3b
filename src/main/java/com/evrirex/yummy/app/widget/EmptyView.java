/*
 * Placeholder view that inflates and attaches a fixed layout with a loading indicator, an image
 * and a text, and keeps references to those three children; nothing shown here changes them after
 * lookup. Both constructors go through the three-argument one with default style 0.
 */
package com.evrirex.yummy.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;

public class EmptyView extends RelativeLayout {

    private TextView emptyText;
    private ImageView emptyImage;
    private LoadingBallView loadingView;
    public EmptyView(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }
    public EmptyView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.empty_view_layout,this,true);
        loadingView = findViewById(R.id.loading);
        emptyImage = findViewById(R.id.empty_imageview);
        emptyText = findViewById(R.id.empty_textview);
    }
}
