package com.evrirex.yummy.app.business.user;

import com.evrirex.yummy.app.data.network.model.UserCodeLoginRespMsg;

import java.util.List;

/**
 * Calls the level presenter makes back into the level screen.
 */
public interface RegLevelSelectView {

    /**
     * Opens the next registration step for the chosen level; currIndex is passed on as the grade.
     */
    void openRegLevelSelectActivity(String token, String lid, int currIndex);

    void updateLevelList(List<UserCodeLoginRespMsg.GradeCategory> list);

    void updateNextButtonStatus(boolean available);
}
