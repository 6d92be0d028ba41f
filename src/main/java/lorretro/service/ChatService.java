package lorretro.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.teltetro.whatsweb.R;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import service.NotificationPreference;
import v2.AppConstant;

import whatsappstatus.helper.MediaPreferences;

import lorretro.room.entity.Chat;
import lorretro.room.entity.Conversation;
import lorretro.room.repository.Repository;
import lorretro.utils.Constants;

/**
 * This service records all the messages from whatsapp
 */
public class ChatService extends NotificationListenerService {


    public static final String SERVICE_ACTION = "com.teltetro.android.NOTIFICATION_ACTION";
    private MediaPreferences mPreference;
    private Bitmap dp;
    private NotificationPreference notificationPreference;


    @Override
    public void onCreate() {
        super.onCreate();
        mPreference = new MediaPreferences(getApplicationContext());

        notificationPreference = new NotificationPreference(getApplicationContext()) ;
        // Runs only until the once-enabled flag is set. The service is switched on and the
        // broadcast sent a single time, on the first creation.
        if(!notificationPreference.isOnceEnabled()){
            notificationPreference.enableService( true );
            this.sendBroadcast(new Intent(AppConstant.SETTINGS_ACTION));
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);

        // A null preference object lets recording proceed; only an explicit disable stops it.
        if(mPreference != null && !mPreference.isChatDeleteServiceEnabled()) return;

        Notification notification = sbn.getNotification();
        int flag  = notification.flags;

        // A group summary repeats what its child notifications carry. Recording it too would store
        // the same text twice.
        if((flag & Notification.FLAG_GROUP_SUMMARY) != 0) {
            // Do not report group summary notifications
            return;
        }

        // Notification.extras exists only from API 19, so older devices record nothing.
        if (sbn.getPackageName().equals("com.whatsapp") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                Bundle extras = sbn.getNotification().extras;

                // The title is the key for the stored chat row, so each distinct title gets its
                // own history.
                String name = extras.getString(Notification.EXTRA_TITLE);
                String text;
                // Missing text becomes an empty string so the equals checks below cannot throw.
                if (extras.getCharSequence(Notification.EXTRA_TEXT) != null) {
                    text = extras.getCharSequence(Notification.EXTRA_TEXT).toString();
                } else {
                    text = "";
                }

                // The large icon is a Bitmap on some releases and an Icon on others. A failed cast
                // falls through to the Icon path, then to the bundled user_icon.
                try{
                    dp = (Bitmap) extras.get(Notification.EXTRA_LARGE_ICON);
                } catch (Exception e){
                    try {
                        Icon ic = (Icon) extras.get(Notification.EXTRA_LARGE_ICON);
                        Drawable draw = ic.loadDrawable(this);
                        dp= ((BitmapDrawable)draw).getBitmap();
                    } catch (Exception ee){
                        dp = BitmapFactory.decodeResource(getResources(), R.drawable.user_icon);
                    }
                }


                // Without a title there is no key to store under, so the notification is skipped.
                if (name == null) {
                    return;
                }
                System.out.println("printing me first message");

                // These titles and texts belong to WhatsApp's own status notifications, not chats.
                // The comparisons are exact and case-sensitive.
                if (name.equals("WhatsApp") || name.equals("WhatsApp Web")|| name.equals("Finished backup") || name.equals("Backup in progress") || name.equals("Backup paused") || text.equals("Checking for new messages")) {
                    return;
                }

                if (text.equals("WhatsApp Web is currently active") || text.equals("Tap for more info") || text.equals("Waiting for Wi-Fi") || text.equals("You")) {
                    return;
                }


                // A deletion replaces the visible text, so nothing new is stored. Instead, the
                // newest stored entry for this name is flagged as deleted.
                if (text.equals("This message was deleted")) {

                    //Get old conversations of this user and alter it to shown it is deleted
                    Repository.openRepository(getApplicationContext()).allConversationsOfUser(name).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(@NonNull String s) {
                                    //After loading the old conversations filter it and create an alteration request
                                    Gson gson = new Gson();
                                    List<Conversation> all = Constants.deserializeJson(s, gson);
                                    if(all.size() > 0 ) {
                                        // Only the last entry is flagged, because the notification
                                        // does not say which message was removed. An empty history
                                        // leaves nothing to flag.
                                        Conversation latestConversation = all.get(all.size() - 1);
                                        latestConversation.setDeleted( true );
                                        //Alternation done now update the changes
                                        String jsonArray = gson.toJson( all );
                                        // This update is synchronous, which works here only
                                        // because onNext runs on the io scheduler.
                                        Repository.openRepository(getApplicationContext()).updateConversationsOfUser(jsonArray, name);
                                        //show notification is user has set the option
                                        if (mPreference.isNotifyOnChatDelete()) {
                                            Log.d("ChatService", "Hello onNext noti chat");
                                            mPreference.allowNotificationOnChatDeleteFile( true );

                                            String title = name + " " + getResources().getString( R.string.has_deleted_msg );
                                            String message = getResources().getString( R.string.tap_to_view_msg );

                                            // The notification is built off the main thread.
                                            // Completion needs no handling, so the action is
                                            // empty.
                                            Completable.fromAction( () -> Constants.showDeleteMessageNotification( getApplicationContext(), title, message, name ) )
                                                    .subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() ).subscribe( () -> {
                                            } );
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });


                } else {
                    final String message = text;
                    final Bitmap picture = dp;
                    // A missing row arrives as onError rather than onNext, which is why the
                    // new-chat path lives in onError.
                    Repository.openRepository(getApplicationContext()).loadChatOfUser(name).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

                            .subscribe(new Observer<Chat>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(@NonNull Chat chat) {
                                    //Conversation exist
                                    if (chat.getLastMessage().equals(message)) {
                                        //Do nothing
                                    } else {

                                        ArrayList<Conversation> conversations = new ArrayList<>();
                                        // Copies the stored history and appends the new message.
                                        // The whole chat is then written back through insert.
                                        for (Conversation conversation : chat.getAllMessages()) conversations.add(conversation);

                                        Conversation insertion = new Conversation();
                                        insertion.setMessage(message);
                                        insertion.setDeleted(false);
                                        // The timestamp is the time the notification arrived on
                                        // this device.
                                        insertion.setTime(System.currentTimeMillis());
                                        conversations.add(insertion);

                                        Chat c = new Chat();
                                        c.setName(name);
                                        c.setAllMessages(conversations);
                                        c.setLastMessage(message);
                                        c.setTime(System.currentTimeMillis());
                                        try{
                                            c.setDp(getByteFromDP(picture));
                                        }catch (Exception e){
                                            // keep the chat without a picture
                                        }
                                        Repository.openRepository(getApplicationContext()).insert(c);

                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    //Conversation does not exist
                                    try {
                                        // Any load error lands here, not only a missing row, and
                                        // starts a history holding just this one message.
                                        Observable.<Void>create( emitter -> {
                                            ArrayList<Conversation> conversations =  new ArrayList<>();


                                            Conversation insertion = new Conversation();
                                            insertion.setMessage(message);
                                            insertion.setTime(System.currentTimeMillis());
                                            insertion.setDeleted(false);
                                            conversations.add(insertion);

                                            Chat c = new Chat();
                                            c.setName(name);
                                            c.setAllMessages(conversations);
                                            c.setLastMessage(message);
                                            c.setTime(System.currentTimeMillis());
                                            try{
                                                c.setDp(getByteFromDP(picture));
                                            }catch (Exception e1){
                                                // keep the chat without a picture
                                            }
                                            Repository.openRepository(getApplicationContext()).insert(c);
                                            // Completing lets the subscription end. The observer
                                            // below does nothing with the result.
                                            emitter.onComplete();
                                        } ).subscribeOn( Schedulers.io() )
                                                .observeOn( Schedulers.io() )
                                                .subscribe( new Observer<Void>() {
                                                    @Override
                                                    public void onSubscribe(Disposable d) {

                                                    }

                                                    @Override
                                                    public void onNext(@NonNull Void aVoid) {

                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {

                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                    }
                                                } );
                                    } catch (Exception e1){

                                    }

                                }

                                @Override
                                public void onComplete() {

                                }
                            });


                }

        }
    }
    /**
     * PNG is lossless, so the quality argument of 100 has no effect. A null bitmap throws, and
     * callers catch that and store the chat without a picture.
     */
    private byte[] getByteFromDP(Bitmap dp) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        dp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }


    /**
     * Checks if the service is enabled or not
     * @param context Application context
     * @return true if service is enabled otherwise false
     */
    public static boolean isEnabled(Context context) {

        // list of ComponentName's for all the enabled listeners stored in secure settings
        final String enabledNotificationListeners = "enabled_notification_listeners";
        final String packageName = context.getPackageName();

        // The setting lists enabled listeners as flattened component names joined by colons, and
        // it is null when none are enabled. The substring check also matches any listener whose
        // package name contains this one.
        String flat = Settings.Secure.getString(context.getContentResolver(), enabledNotificationListeners);
        return flat != null && flat.contains(packageName);
    }
}
