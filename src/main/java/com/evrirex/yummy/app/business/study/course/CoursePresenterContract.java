/*
 * Marker contract for the course presenter that adds nothing to PresenterContract.
 */
package com.evrirex.yummy.app.business.study.course;

import com.evrirex.yummy.app.common.base.PresenterContract;

interface CoursePresenterContract extends PresenterContract {
}
