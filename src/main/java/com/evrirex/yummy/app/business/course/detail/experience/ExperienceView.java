/*
 * Empty presenter-side contract that ExperiencePresenter implements.
 */
package com.evrirex.yummy.app.business.course.detail.experience;

import com.evrirex.yummy.app.common.base.PresenterContract;

public interface ExperienceView extends PresenterContract {
}
