/*
 * Text watcher on the merge code input. It shows the clear button only while text is present and
 * starts verification as soon as the code reaches six characters.
 */
package com.garrora.user.fusion.accountmerge;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.garrora.user.fusion.R;
import com.garrora.user.fusion.log.UmsLogger;

/**
 * 描述: 合并code观察者<br>
 */
class MergeCodeWatcher implements TextWatcher {

    final MergeCheckPage owner;

    MergeCodeWatcher(MergeCheckPage owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
        // This fires on each edit that leaves length 6, such as typing the sixth digit or deleting
        // from 7 back to 6. verifyCode can therefore run more than once for the same code.
        if (s.length() == 6) {
            UmsLogger.getInstance().reportAttachment(null,
                    owner.context.getResources().getString(R.string.tal_acc_ums_01020100_merge),
                    "合并");

            owner.verifyCode();
        }
    }
}
