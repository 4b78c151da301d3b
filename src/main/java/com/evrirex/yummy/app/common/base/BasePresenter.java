package com.evrirex.yummy.app.common.base;

import com.evrirex.yummy.app.util.UserSession;

import java.lang.ref.WeakReference;

/**
 * Presenter 基类
 */

public abstract class BasePresenter<T> implements PresenterContract {

    /**
     * Weak, so the presenter never keeps a destroyed view alive; get() may return null once the
     * view is collected.
     */
    protected WeakReference<T> view;


    /**
     * Get the attached view. You should always call {@link #isViewAttached()} to check if the view is attached to avoid NullPointerExceptions.
     *
     * @return the view this presenter works on
     */
    public T getView() {
        if (isViewAttached()) {
            return view.get();
        } else {
            return null;
        }
    }

    /**
     * 清除用户Session
     */
    public void clearUserSession() {
        UserSession.logout();
    }


    /**
     * Check if a view is attached to this presenter. You should always call this method before calling {@link #getView()} to get the view instance.
     *
     * @return <ul>
     * <li>{@code true} if a view is attached and you can safely call {@link #getView()}</li>
     * <li>{@code false} otherwise</li>
     * </ul>
     */
    public boolean isViewAttached() {
        return view != null && view.get() != null;
    }

    /**
     * Set or attach the view to this presenter
     *
     * @param view
     */
    public void attachView(T view) {
        // Replaces any previously attached view.
        this.view = new WeakReference<T>(view);
    }

    /**
     * Will be called if the view has been destroyed. Typically this method will be invoked from onDestroy().
     */

    public void detachView() {
        // Later calls do nothing once view is null, and getView returns null afterwards.
        if (view != null) {
            view.clear();
            view = null;
        }
    }
}
