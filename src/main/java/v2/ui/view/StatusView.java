/*
 * Callback that receives the loaded status files from StatusPresenter.
 */
package v2.ui.view;

import java.io.File;
import java.util.List;

import v2.ui.base.BaseView;

public interface StatusView extends BaseView {
    void onWhatsAppStatusLoaded(List<File> statusList);
}
