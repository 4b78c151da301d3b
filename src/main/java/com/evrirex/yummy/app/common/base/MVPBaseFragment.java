/*
 * Fragment base that builds its presenter through the subclass's createPresenter after
 * super.onCreate and attaches this fragment as its view. It detaches the presenter in onDestroy
 * before the base teardown runs.
 */
package com.evrirex.yummy.app.common.base;

import android.os.Bundle;

import com.evrirex.yummy.app.log.YMLog;

/**
 * MVPBaseFragment
 * <p>
 * 使用MVP的Fragment只需要继承这个类即可
 * <p>
 * V : Base*View
 * T : Base*Presenter
 */
public abstract class MVPBaseFragment<V extends BaseView, T extends BasePresenter<V>> extends BaseFragment {

    public T presenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null return is allowed; attach and detach are skipped when there is no presenter.
        presenter = createPresenter();
        YMLog.debug("MONKEY_ABC", "onCreate>>>>>>{}", this);

        if (presenter != null) {
            // The cast to V is unchecked, so a subclass that does not implement V fails only when
            // the presenter calls a view method.
            presenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * 创建Presenter，并返回泛型类型对象
     *
     * @return
     */
    protected abstract T createPresenter();
}
