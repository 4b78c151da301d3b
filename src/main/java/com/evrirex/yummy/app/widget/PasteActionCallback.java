package com.evrirex.yummy.app.widget;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Refuses the text selection menu, so nothing can be cut, copied or pasted in the field.
 */
class PasteActionCallback implements ActionMode.Callback {
    final PasteListenEditText editText;

    PasteActionCallback(PasteListenEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // false cancels the action mode before its menu shows.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
