/*
 * A volume tip dialog in a transparent style with two layouts. setSpeakMode chooses between them
 * and must be called before the dialog is first created, because onCreate reads the flag only
 * once.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;

public class VolumeTipDialog extends Dialog {
    
    private TextView confirmButton;
    private boolean speakMode = false;
    
    public VolumeTipDialog(Context context) {
        super(context, R.style.Monkey_ENG_Transparent);
    }
    
    public void setSpeakMode(boolean speakMode) {
        this.speakMode = speakMode;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (speakMode) {
            setContentView(R.layout.dialog_volume_tip_speak);
        } else {
            setContentView(R.layout.dialog_volume_tip);
        }
        
        setCanceledOnTouchOutside(true);
        // Both layouts need a TextView with the id btn_confirm; clicking it dismisses the dialog.
        // Tapping outside also cancels the dialog.
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new DismissDialogClickListener(this));
    }
}
