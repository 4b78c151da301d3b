/*
 * Coordinates the purchase flow's three dialogs: AgeStudyTimeDialog, LevelDialog and
 * GradeSelectDialog. showLevelDialog and showGradeDialog show their dialog before dismissing the
 * one it replaces. The age and level dialogs are built once on first show and reused, so stuAge,
 * studyDuration and the level recommendation must be set before the first showLevelDialog call. A
 * GradeSelectDialog is rebuilt on every showGradeDialog.
 */
package com.evrirex.yummy.app.levelrecommend.dialog;

import android.content.Context;

import com.evrirex.yummy.app.model.GenerationListBean;
import com.evrirex.yummy.app.model.LevelRecommendModel;
import com.evrirex.yummy.app.model.StudyDurationListBean;

import java.util.List;

public class PurchaseDialogController {
    static final String TAG = "j";
    Context context;
    int dialogType;
    private GradeSelectDialog gradeDialog;
    LevelDialog levelDialog;
    /**
     * Package-private so the callback classes handed to the dialogs can call these listeners.
     */
    SelectionListener selectionListener;
    PreBookListener preBookListener;
    BackgroundListener backgroundListener;
    private String stageName;
    List<GenerationListBean> generationList;
    private String stuAge;
    private int sourceType;
    List<StudyDurationListBean> studyDurationList;
    private LevelRecommendModel levelRecommend;
    AgeStudyTimeDialog goodsDialog;
    private String studyDuration;

    public interface SelectionListener {

        void onSelected(GenerationListBean generationBean, StudyDurationListBean duration);
    }

    public interface PreBookListener {

        void openPreBookOrderActivity(String selectNum, int selectGrade);
    }

    public interface BackgroundListener {
        void hideDialogBackGround();
    }

    public PurchaseDialogController(Context context, int dialogType, String stageName, List<GenerationListBean> generationList,
                                    List<StudyDurationListBean> studyDurationList) {
        this.context = context;
        this.dialogType = dialogType;
        this.stageName = stageName;
        this.generationList = generationList;
        this.studyDurationList = studyDurationList;
    }

    public void setStudyDuration(String studyDuration) {
        this.studyDuration = studyDuration;
    }

    public void showLevelDialog() {
        if (levelDialog == null) {
            // Constructor arguments are captured only on first creation; later setter calls do not
            // reach an existing LevelDialog.
            levelDialog = new LevelDialog(context, dialogType, stuAge, studyDuration, levelRecommend, new LevelSelectListener(this));
        }
        levelDialog.show();
        // The new dialog is shown before the old one is dismissed.
        if (goodsDialog != null && goodsDialog.isShowing()) {
            goodsDialog.dismiss();
        }
    }

    public void showGoodsDialog() {
        if (goodsDialog == null) {
            // Built once; its lists and stage name come from the constructor.
            goodsDialog = new AgeStudyTimeDialog(context, dialogType, stageName, generationList, studyDurationList, new AgeNextClickListener(this));
        }
        goodsDialog.show();
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    //选择age/study time之后更新的数据
    public void setSelectionListener(PurchaseDialogController.SelectionListener listener) {
        this.selectionListener = listener;
    }

    //预约
    public void setPreBookListener(PurchaseDialogController.PreBookListener preBookListener) {
        this.preBookListener = preBookListener;
    }

    public void setLevelRecommend(LevelRecommendModel levelRecommend) {
        this.levelRecommend = levelRecommend;
    }

    public void setStuAge(String stuAge) {
        this.stuAge = stuAge;
    }

    public void setBackgroundListener(BackgroundListener backgroundListener) {
        this.backgroundListener = backgroundListener;
    }

    public void showGradeDialog(LevelRecommendModel.GradeListBean gradeBean) {
        // Renewal mode is chosen only when sourceType equals 22; any other value, including the
        // default 0, gives the purchase layout.
        gradeDialog = new GradeSelectDialog(context, (sourceType == 22), stuAge, studyDuration, gradeBean,
                new PreBookDialogCallback(this));
        gradeDialog.show();
        // Dismissing the level dialog after showing the grade dialog keeps one of them on screen
        // throughout.
        if (levelDialog != null && levelDialog.isShowing()) {
            levelDialog.dismiss();
        }
    }
}
