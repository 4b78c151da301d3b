/*
 * Pairs a SystemClassModel current-phase bean with a next-phase bean.
 */
package com.evrirex.yummy.app.model;

public class PhaseModel {
  private SystemClassModel.CurrentPhaseBean mCurrentPhase;
  private SystemClassModel.NextPhaseBean mNextPhase;

  /**
   * The only constructor takes both beans, so there is no no-argument form; either may be passed
   * as null and later replaced through the setters.
   */
  public PhaseModel(SystemClassModel.CurrentPhaseBean mCurrentPhase,
      SystemClassModel.NextPhaseBean mNextPhase) {
    this.mCurrentPhase = mCurrentPhase;
    this.mNextPhase = mNextPhase;
  }

  public SystemClassModel.CurrentPhaseBean getmCurrentPhase() {
    return mCurrentPhase;
  }

  public SystemClassModel.NextPhaseBean getmNextPhase() {
    return mNextPhase;
  }

  public void setmCurrentPhase(SystemClassModel.CurrentPhaseBean mCurrentPhase) {
    this.mCurrentPhase = mCurrentPhase;
  }

  public void setmNextPhase(SystemClassModel.NextPhaseBean mNextPhase) {
    this.mNextPhase = mNextPhase;
  }
}
