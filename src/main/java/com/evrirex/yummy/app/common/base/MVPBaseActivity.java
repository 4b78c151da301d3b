package com.evrirex.yummy.app.common.base;

import android.os.Bundle;

/**
 * MVPBaseActivity
 * <p>
 * 使用MVP的Activity只需要继承这个类即可
 * <p>
 * V : Base*View
 * T : Base*Presenter
 */
public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenter<V>> extends BaseActivity {

    public T presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created and attached before super.onCreate, and may be null. The cast is unchecked, so a
        // class not implementing V fails only when the view is used.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Detached before super.onDestroy runs.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * 创建Presenter，并返回泛型类型对象
     * <p>
     * Subclasses implement either this or applyScreenAdapter(), the other name the presenter
     * factory has in some of them; by default this asks applyScreenAdapter().
     *
     * @return
     */
    protected T createPresenter() {
        return applyScreenAdapter();
    }

    /**
     * The presenter factory under its other name; null when a subclass implements neither.
     */
    protected T applyScreenAdapter() {
        return null;
    }
}
