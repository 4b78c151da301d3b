/*
 * Title bar built by inflating a fixed layout into this view, with setters for the title,
 * right-hand text and the close, share and camera-switch icons. The constructor reads the title,
 * right text and back-area visibility from the XML attributes. It applies them through the same
 * public setters later callers use, then recycles the attribute array. Right-hand text is made
 * visible once non-empty text or any resource id is set, and none of these setters hides it again.
 */
package com.evrirex.yummy.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;

public class BackTitle extends RelativeLayout {

    private RelativeLayout backLayout;

    private TextView rightText;

    private ImageView closeImage;

    private ImageView switchCameraImage;

    private ImageView shareImage;

    private TextView titleText;

    public BackTitle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Values are fetched by styleable index (4, 3 and 0), so these numbers must follow the
        // attribute order in the BackTitle styleable; the back area defaults to visible when its
        // attribute is absent.
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet,
                R.styleable.BackTitle);
        String titleStr = obtainStyledAttributes.getString(4);
        String rightTextStr = obtainStyledAttributes.getString(3);
        boolean backLayoutVisibility = obtainStyledAttributes
                .getBoolean(0, true);
        // Inflating with this as root attaches the children directly, and it must come before the
        // findViewById lookups, which only find views that already exist.
        LayoutInflater.from(context).inflate(R.layout.layout_back_title, this);

        titleText = findViewById(R.id.tv_title);
        closeImage = findViewById(R.id.img_close);
        shareImage = findViewById(R.id.img_share);
        switchCameraImage = findViewById(R.id.img_camera_switch);
        rightText = findViewById(R.id.tv_right);
        backLayout = findViewById(R.id.backRL);
        // The setters run after the lookups because setTitle and setRightText use the views
        // without null checks.
        setBackRLVisibility(backLayoutVisibility);
        setTitle(titleStr);
        setRightText(rightTextStr);
        obtainStyledAttributes.recycle();
    }

    public void setTitleBold(){
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
    }
    public View getBackView() {
        return backLayout;
    }

    public TextView getTv_right() {
        return rightText;
    }

    public void setBackRLVisibility(boolean z) {
        if (backLayout != null) {
            if (z) {
                backLayout.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the hidden back area takes no layout space.
                backLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setCloseImageOnclickListen(OnClickListener onClickListener) {
        closeImage.setOnClickListener(onClickListener);
    }

    public void setCloseImageVisible(boolean z) {
        if (z) {
            closeImage.setVisibility(View.VISIBLE);
        } else {
            closeImage.setVisibility(GONE);
        }
    }

    public void setRightText(String str) {
        // An empty or null string leaves visibility unchanged: a right text hidden by the layout
        // stays hidden while its text is cleared.
        if (!TextUtils.isEmpty(str) && rightText.getVisibility() != View.VISIBLE) {
            rightText.setVisibility(View.VISIBLE);
        }

        rightText.setText(str);
    }

    public void setShareImageOnclickListen(OnClickListener onClickListener) {
        shareImage.setOnClickListener(onClickListener);
    }

    public void setShareImageVisible(boolean z) {
        if (z) {
            shareImage.setVisibility(View.VISIBLE);
        } else {
            shareImage.setVisibility(View.GONE);
        }
    }

    public void setSwitchCameraOnclickListen(OnClickListener onClickListener) {
        switchCameraImage.setOnClickListener(onClickListener);
    }

    public void setSwitchCameraVisible(boolean z) {
        if (z) {
            switchCameraImage.setVisibility(View.VISIBLE);
        } else {
            switchCameraImage.setVisibility(View.GONE);
        }
    }

    public void setTitle(String str) {
        titleText.setText(str);
    }

    public void setRightTextWithIcon(String str, Drawable drawable) {
        if (!TextUtils.isEmpty(str) && rightText.getVisibility() != View.VISIBLE) {
            rightText.setVisibility(View.VISIBLE);
        }
        rightText.setText(str);
        // Puts 10 pixels between the icon and the text; the drawable goes on the left, and passing
        // null removes any left icon.
        rightText.setCompoundDrawablePadding(10);
        rightText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setTitle(int i) {
        titleText.setText(i);
    }

    public void setRightText(int i) {
        // The resource-id form always shows the view, even if the resource resolves to empty text.
        if (rightText.getVisibility() != View.VISIBLE) {
            rightText.setVisibility(View.VISIBLE);
        }
        rightText.setText(i);
    }
}
