/*
 * Picks one of two view navigations depending on whether the application instance reports it has
 * started.
 */
package com.evrirex.yummy.app.business.dispatch;

import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.common.base.BasePresenter;

public class DispatchPresenterImpl extends BasePresenter<DispatchView> implements DispatchPresenter{

    public void dispatchTarget(){
        if(YMApplication.getInstance().isStarted()){
            DispatchView view=getView();
            // The null check skips navigation when no view is attached.
            if(view!=null){
                view.openTargetActivity();
            }
        }else{
            DispatchView view=getView();
            if(view!=null){
                view.openSplashActivity();
            }
        }
    }


}
