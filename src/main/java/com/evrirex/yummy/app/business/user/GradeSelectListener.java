/*
 * Passes item clicks from the level list adapter to the level screen's presenter, read from the
 * activity at each click.
 */
package com.evrirex.yummy.app.business.user;

/**
 * Forwards the tapped level to the presenter.
 */
class GradeSelectListener implements GradeLevelAdapter.OnItemClickListener {
    final RegLevelSelectActivity activity;

    GradeSelectListener(RegLevelSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // selectLevel ignores positions outside the list, so an out-of-range position changes
        // nothing.
        activity.presenter.selectLevel(position);
    }
}
