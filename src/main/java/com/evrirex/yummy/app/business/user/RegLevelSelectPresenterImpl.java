package com.evrirex.yummy.app.business.user;

import com.evrirex.yummy.app.data.network.model.UserCodeLoginRespMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the grade categories handed over by login and which one is selected. Exactly one category
 * can be selected, and next is enabled once one is.
 */
public class RegLevelSelectPresenterImpl implements RegLevelSelectPresenter {
    final RegLevelSelectView view;
    private final List<UserCodeLoginRespMsg.GradeCategory> levels = new ArrayList<>();
    private final String token;
    private final String lid;
    /**
     * -1 means nothing is selected yet.
     */
    private int selectedIndex = -1;

    /**
     * A null list shows an empty screen with next disabled.
     */
    public RegLevelSelectPresenterImpl(RegLevelSelectView view, List<UserCodeLoginRespMsg.GradeCategory> levels,
                                       String token, String lid) {
        this.view = view;
        if (levels != null) {
            this.levels.addAll(levels);
        }
        this.token = token;
        this.lid = lid;
    }

    @Override
    public void start() {
        view.updateLevelList(levels);
        view.updateNextButtonStatus(selectedIndex != -1);
    }

    @Override
    public void selectLevel(int position) {
        if (position < 0 || position >= levels.size()) {
            return;
        }
        for (int i = 0; i < levels.size(); i++) {
            levels.get(i).setSelectStatus(i == position);
        }
        selectedIndex = position;
        view.updateLevelList(levels);
        view.updateNextButtonStatus(true);
    }

    @Override
    public void next() {
        if (selectedIndex == -1) {
            return;
        }
        UserCodeLoginRespMsg.GradeCategory level = levels.get(selectedIndex);
        // The registration screen stores this as the student's grade; 1 is its own default when
        // none is given.
        int grade = level.grade != null ? level.grade : 1;
        view.openRegLevelSelectActivity(token, lid, grade);
    }
}
