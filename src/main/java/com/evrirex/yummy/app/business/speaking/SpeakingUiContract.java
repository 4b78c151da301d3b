/*
 * Empty package-private interface extending PresenterContract, with no members of its own.
 */
package com.evrirex.yummy.app.business.speaking;

import com.evrirex.yummy.app.common.base.PresenterContract;

interface SpeakingUiContract extends PresenterContract {

}
