/*
 * Hosts the read-aloud book and answers page-fragment clicks and the leave dialog. Play, record
 * and playback clicks are ignored while the presenter reports the page active. Otherwise each
 * click first halts auto-play and audio and resets the page text, then starts the requested
 * action. Back, by key or by button, stops all of that, resets recognition and shows the leave
 * dialog with scrolling locked. Stay unlocks scrolling and resumes play, while leave unlocks it
 * and backs out of the activity.
 */
package com.evrirex.yummy.app.business.book.read;

import android.view.KeyEvent;
import android.view.View;

import com.evrirex.yummy.app.business.book.PictureBookActivity;
import com.evrirex.yummy.app.business.book.PictureBookPresenter;
import com.evrirex.yummy.app.business.book.RecordPlayListener;

public class ReadPictureBookActivity extends PictureBookActivity implements RecordPlayListener, LeaveBookDialog.LeaveDialogCallback {
    private LeaveBookDialog leaveDialog;

    /**
     * The same object createPresenter hands to the base class, kept with its concrete type so its
     * read-mode methods can be called.
     */
    private ReadPicturePresenter presenter;


    private void resetRecognition() {
        presenter.resetRecognition();
    }

    private void showLeaveDialog() {
        presenter.setScrollLocked(true);
        // The dialog is built with the current remaining page count and this activity as its
        // callback.
        leaveDialog = new LeaveBookDialog(this, presenter.getRemainingPages(), this);
        leaveDialog.setCanceledOnTouchOutside(false);
        leaveDialog.show();
    }

    @Override
    protected void setUpContent() {
        presenter.setBookDetail(bookDetail);
    }

    public void onBreakOrResetPlayState() {
        presenter.stopAutoPlay();
        presenter.createHandler();
        presenter.stopAudio();
        presenter.resetCurrentPageText();
    }

    @Override
    public void onClickAIRecord() {
        if (presenter.isPageActive()) {
            return;
        }
        onBreakOrResetPlayState();
        // Unlike the play and playback clicks, recognition is not reset before assessment starts.
        presenter.startAssessment();
    }

    @Override
    public void onClickBackEvent(View view) {
        onBreakOrResetPlayState();
        resetRecognition();
        showLeaveDialog();
    }

    @Override
    public void onClickLeaveBtn() {
        presenter.setScrollLocked(false);
        onBackPressed();
    }

    @Override
    public void onClickPlay() {
        if (presenter.isPageActive()) {
            return;
        }
        onBreakOrResetPlayState();
        resetRecognition();
        presenter.scheduleAutoPlay();
    }

    @Override
    public void onClickPlayRecord(boolean isPlayingRecord, String wavPath) {
        if (presenter.isPageActive()) {
            return;
        }
        onBreakOrResetPlayState();
        resetRecognition();
        presenter.onRecordFinished(isPlayingRecord, wavPath);
    }

    @Override
    public void onClickStayBtn() {
        presenter.setScrollLocked(false);
        // Stay resumes through onClickPlay, which does nothing if the page is active, and then the
        // dialog is dismissed.
        onClickPlay();
        leaveDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        if (leaveDialog != null) {
            // Dismissing here keeps the dialog from outliving the activity's window.
            leaveDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBackEvent(null);
            // For the back key, super.onKeyDown is skipped, so the default back handling does not
            // start and leaving goes only through the dialog.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected PictureBookPresenter createPresenter() {
        // The field is stored before returning, so every other method here expects createPresenter
        // to have run first.
        presenter = new ReadPicturePresenter(this);
        return presenter;
    }
}
