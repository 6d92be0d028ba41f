package v2.ui.base;

/**
 * Holds the view only until destroyPresenter runs.
 */
public class BasePresenter<T extends BaseView> {

    protected T mView;

    public BasePresenter(T view) {
        mView = view;
    }

    protected void destroyPresenter() {
        // After this, mView is null, so later callbacks must check it.
        mView = null;
    }

}
