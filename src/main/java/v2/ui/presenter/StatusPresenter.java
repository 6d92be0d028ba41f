package v2.ui.presenter;

import v2.ui.base.BasePresenter;
import v2.ui.view.StatusView;

import whatsappstatus.helper.FilesHelper;

/**
 * Hands the messenger's current statuses (pictures and videos, newest first) to the view on the
 * main thread, unless the view has gone.
 */
public class StatusPresenter extends BasePresenter<StatusView> {

    public StatusPresenter(StatusView view) {
        super(view);
    }

    public void fetchWhatsAppStatus() {
        new FilesHelper(statusList -> {
            if (mView != null) {
                mView.onWhatsAppStatusLoaded(statusList);
            }
        }).loadHelper();
    }
}
