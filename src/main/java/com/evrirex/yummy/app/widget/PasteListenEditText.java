/*
 * Edit text with long-press, text selection and context-menu actions turned off.
 * onTextContextMenuItem reports every item as handled without running it, so cut, copy and paste
 * do nothing. A PasteActionCallback given this view is installed for the selection action mode.
 */
package com.evrirex.yummy.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PasteListenEditText extends AppCompatEditText {
    public PasteListenEditText(Context context, AttributeSet attrs){
        super(context,attrs);
        setLongClickable(false);
        setTextIsSelectable(false);

        //设置自定义ActionMode菜单项
        setCustomSelectionActionModeCallback(new PasteActionCallback(this));
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        return true;
    }
}
