/*
 * Package-private contract for the page presenter, declaring nothing beyond its parent.
 */
package com.evrirex.yummy.app.business.book;

import com.evrirex.yummy.app.common.base.PresenterContract;

interface PictureBookPageView extends PresenterContract {
}
