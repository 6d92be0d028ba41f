package v2.ui.presenter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import v2.ui.base.BasePresenter;
import v2.ui.view.StatusView;

import whatsappstatus.AppUtils;

/**
 * Lists the messenger's current statuses (pictures and .mp4 videos), newest first, off the main
 * thread, and hands the list to the view on the main thread.
 */
public class StatusPresenter extends BasePresenter<StatusView> {

    public StatusPresenter(StatusView view) {
        super(view);
    }

    public void fetchWhatsAppStatus() {
        Single.fromCallable(() -> {
            List<File> statuses = new ArrayList<>();
            File[] files = new File(AppUtils.WHATSAPP_STATUS_DIR).listFiles();
            if (files != null) {
                for (File file : files) {
                    String name = file.getName().toLowerCase();
                    if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".mp4")) {
                        statuses.add(file);
                    }
                }
            }
            Collections.sort(statuses, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            return statuses;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statuses -> {
                    if (mView != null) {
                        mView.onWhatsAppStatusLoaded(statuses);
                    }
                });
    }
}
