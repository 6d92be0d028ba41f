package lorretro.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

import lorretro.contracts.ConversationContracts;
import lorretro.room.repository.Repository;
import lorretro.utils.Constants;

/**
 * Loads one chat's stored messages for the conversation screen.
 */
public class ConversationPresenter implements ConversationContracts.Presenter {
    private final ConversationContracts.View mView;
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private Context mContext;

    public ConversationPresenter(ConversationContracts.View view) {
        mView = view;
    }

    @Override
    public void start(Context context) {
        mContext = context;
    }

    @Override
    public void chatsOf(String name) {
        mDisposable.add(Repository.openRepository(mContext.getApplicationContext()).allConversationsOfUser(name)
                .map(json -> Constants.deserializeJson(json, new Gson()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mView::loadConversations, Throwable::printStackTrace));
    }

    @Override
    public void clear() {
        mDisposable.clear();
    }

    /**
     * Saves the screen as a PNG in the app's external files folder.
     */
    @Override
    public void takeScreenShot() {
        View root = ((Activity) mContext).getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(mContext.getExternalFilesDir(null), "conversation_" + System.currentTimeMillis() + ".png");
        mDisposable.add(Single.fromCallable(() -> {
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mView::onScreenShotTaken, Throwable::printStackTrace));
    }
}
