/*
 * Called by the study-time list after each row click has updated its selection.
 */
package com.evrirex.yummy.app.levelrecommend.dialog.callback;

public interface StudyTimeSelectListener {
    void onSelectionChanged();
}
