/*
 * Builds the camera preview on the UI thread after InitClassRunnable has prepared recording. A
 * full-size TextureView is placed at the back of cameraLayout and clipped to rounded corners where
 * outlines are supported. It is then handed a RecordSurfaceListener, which starts the preview once
 * the surface is ready.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.os.Build;
import android.view.TextureView;
import android.widget.RelativeLayout;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.log.YMLog;

class CreateRecordViewRunnable implements Runnable {

    final InitClassRunnable parent;

    CreateRecordViewRunnable(InitClassRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.cameraTextureView = new TextureView(parent.activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // Index 0 puts the preview behind every other child of cameraLayout.
        parent.activity.cameraLayout.addView(
                parent.activity.cameraTextureView,
                0,
                params
        );

        // 摄像机相关视图圆角
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Outlines and outline clipping need API 21, so older devices keep square corners.
            parent.activity.cameraTextureView.setOutlineProvider(
                    parent.activity.new RoundRectOutline(
                            parent.activity.getResources().getDimensionPixelOffset(R.dimen.dp_d_12)
                    )
            );
            parent.activity.cameraTextureView.setClipToOutline(true);
        }

        parent.activity.cameraTextureView.setSurfaceTextureListener(new RecordSurfaceListener(CreateRecordViewRunnable.this));
        // In the toggle listener's scheme, status 2 is the open state. It is set here, although
        // the preview itself starts only when the surface arrives.
        parent.activity.cameraStatus = 2;
        YMLog.debug("AIClassActivity", "开启录像成功");
    }
}
