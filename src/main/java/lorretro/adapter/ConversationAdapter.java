/*
 * Shows one user's conversation messages in a RecyclerView, with each row holding the message text
 * and a formatted time. refreshConversation replaces the message list and refreshSelectedList
 * replaces the selection, and each of them redraws every row. Selection is matched by message
 * text, so rows with equal text highlight together, and deleted messages are drawn in dark red.
 * The static ViewHolder keeps a reference to the adapter so that a tap can read the current
 * message and copy it to the clipboard. The deprecated onDelete rewrites the stored conversation
 * on I/O threads and then refreshes the adapter on the main thread.
 */
package lorretro.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.teltetro.whatsweb.R;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import lorretro.BaseActivity;
import lorretro.activity.ConversationActivity;
import lorretro.room.entity.Conversation;
import lorretro.room.repository.Repository;
import lorretro.utils.Constants;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ViewHolder> {

    /**
     * Null until refreshConversation is first called; getItemCount reports 0 while it is null, so
     * no row is bound before then.
     */
    private List<Conversation> mChatList;
    /**
     * Holds message strings, not positions or ids; onBindViewHolder tests each row's text with
     * contains, so this must not be null.
     */
    private List<String> mSelectedChats = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * The user whose stored conversation onDelete loads, rewrites and updates.
     */
    private String userName;

    public ConversationAdapter(String userName) {
        this.userName = userName;
    }

   /**
    * Stores the caller's list reference as it is, then redraws all rows because no item-level
    * change is computed.
    */
   public void refreshConversation(List<Conversation> mChatList) {
        this.mChatList = mChatList;
        notifyDataSetChanged();
    }


   /**
    * Replaces the selection and redraws every row so highlights added or removed elsewhere show at
    * once.
    */
   public void refreshSelectedList(List<String> mSelectedChats) {
        this.mSelectedChats = mSelectedChats;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing this lets
        // the holder reach mChatList and userName.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_conversation_v1, parent, false), this);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String chatMessage = mChatList.get(position).getMessage();
        String parsedTime = Constants.getActualTimeFromTimeStamp(mChatList.get(position).getTime());
        // Index 0 is the selection highlight and index 1 is transparent; only the API 23 branches
        // below use these drawables.
        final ColorDrawable[] color = new ColorDrawable[2];
        boolean isDeleted = mChatList.get(position).isDeleted();
        color[0] = new ColorDrawable(ContextCompat.getColor(holder.rootView.getContext(),
                R.color.foreground_chat_select));

        color[1] = new ColorDrawable(ContextCompat.getColor(holder.rootView.getContext(),
                android.R.color.transparent));
        // On exactly API 23 the highlight is a foreground drawable, and on any other version it is
        // a background colour. The unselected branch resets the row to transparent so a recycled
        // holder does not keep a highlight from an earlier row.
        if (mSelectedChats.contains(chatMessage)) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                holder.rootView.setForeground(color[0]);
            } else {
                holder.rootView.setBackgroundColor(ContextCompat.getColor(holder.rootView.getContext(),
                        R.color.foreground_chat_select));
            }
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                holder.rootView.setForeground(color[1]);
            } else {
                holder.rootView.setBackgroundColor(ContextCompat.getColor(holder.rootView.getContext(),
                        android.R.color.transparent));
            }
        }
        holder.tv_conversation.setText(chatMessage);
        holder.tv_time.setText(parsedTime);
        // Both colours are set in each branch for the same recycling reason: a row that earlier
        // showed a deleted message would otherwise stay red.
        if (!isDeleted) {
            holder.tv_conversation.setTextColor(ContextCompat.getColor(holder.tv_conversation.getContext(), android.R.color.black));
            holder.tv_time.setTextColor(ContextCompat.getColor(holder.tv_conversation.getContext(), android.R.color.darker_gray));
        } else {
            holder.tv_conversation.setTextColor(ContextCompat.getColor(holder.tv_conversation.getContext(), android.R.color.holo_red_dark));
            holder.tv_time.setTextColor(ContextCompat.getColor(holder.tv_conversation.getContext(), android.R.color.holo_red_dark));
        }
    }

    @Override
    public int getItemCount() {
        return mChatList != null ? mChatList.size() : 0;
    }

    /**
     * Reads the live list directly and throws if no list has been set yet or the position is out
     * of range.
     */
    public Conversation getItem(int position) {
        return mChatList.get(position);
    }

    /**
     * Returns the same list the adapter draws from, not a copy.
     */
    public List<Conversation> getItems(){
        return mChatList;
    }

    /**
     * Static, so it holds the adapter explicitly in mAdapter instead of through an outer-class
     * reference.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_conversation)
        TextView tv_conversation;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.rootView)
        RelativeLayout rootView;

        private ConversationAdapter mAdapter;

        /**
         * The generated binding calls this through a debouncing listener, so fast repeated taps
         * copy the text only once.
         */
        @OnClick(R.id.rl_parent)
        void onChatCopied(View v) {
            ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // getAdapterPosition gives the row's current index in the list, which can differ from
            // the position it was bound at if the data changed since.
            ClipData clip = ClipData.newPlainText("lorretro", mAdapter.mChatList.get(getAdapterPosition()).getMessage());
            // The clipboard write and the toast both happen only when the system returns a
            // clipboard service.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                ((BaseActivity) v.getContext()).showToast(v.getContext().getResources().getString(R.string.message_copied));
            }
        }

        /**
         * Asks for confirmation. On confirm, it loads the user's stored conversation, removes the
         * first message whose text equals this row's text, saves the shortened list, and shows it
         * in the adapter.
         */
        @Deprecated
        void onDelete(View v) {
            ((ConversationActivity) v.getContext()).showADialog("Delete this message", "Delete", "Cancel", new BaseActivity.DialogActionListener() {
                @Override
                public void onPositiveButton() {
                    // The row's message is read here on the main thread, before the list can change.
                    String message = mAdapter.mChatList.get(getAdapterPosition()).getMessage();
                    // Both subscribeOn and observeOn use the I/O scheduler, so onNext and onError
                    // run off the main thread. For that reason onError posts its toast to the
                    // view.
                    Repository.openRepository(v.getContext()).allConversationsOfUser(mAdapter.userName).subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(String s) {
                                    // Each emitted value is the whole conversation as a JSON
                                    // array, turned back into a list of Conversation objects.
                                    List<Conversation> conversations = Constants.deserializeJson(s, mAdapter.gson);
                                    for (Conversation conversation : conversations) {
                                        if (conversation.getMessage()
                                                .equals(message)) {
                                            // If the match is the last element, the stored
                                            // last-message preview is replaced and the activity
                                            // result is set to RESULT_OK. For example, with three
                                            // messages, a match at index 2 equals size minus 1,
                                            // which is 2.
                                            if (conversations.indexOf(conversation) == conversations.size() - 1) {
                                                Repository.openRepository(v.getContext())
                                                        .updateLastMessage(mAdapter.userName, "This message was deleted");
                                                ((ConversationActivity) v.getContext()).setResult(Activity.RESULT_OK);
                                            }
                                            // Removing while iterating is safe here only because
                                            // the break below leaves the loop before the iterator
                                            // advances again.
                                            conversations.remove(conversation);
                                            // The save runs on an I/O thread and its result is
                                            // observed on the main thread, so refreshConversation
                                            // and the toast touch views on the UI thread.
                                            Single.<List<Conversation>>create(emitter -> {
                                                Repository.openRepository(v.getContext())
                                                        .updateConversationsOfUser(mAdapter.gson.toJson(conversations), mAdapter.userName);
                                                emitter.onSuccess(conversations);
                                            }).subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new SingleObserver<List<Conversation>>() {
                                                        @Override
                                                        public void onSubscribe(Disposable d) {

                                                        }

                                                        @Override
                                                        public void onSuccess(List<Conversation> conversationList) {
                                                            // The adapter now draws the freshly read and
                                                            // shortened list, not the list it held before.
                                                            mAdapter.refreshConversation(conversationList);
                                                            ((ConversationActivity) v.getContext()).showToast("Message Deleted");
                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            ((ConversationActivity) v.getContext()).showToast(v.getContext().getString(R.string.something_went_wrong));
                                                        }
                                                    });
                                            break;
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // This runs on an I/O thread, so the toast is posted to the
                                    // view's UI thread.
                                    v.post(() -> ((ConversationActivity) v.getContext()).showToast(v.getContext().getString(R.string.something_went_wrong)));
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }

                @Override
                public void onCancel() {

                }
            });
        }

        ViewHolder(View v, ConversationAdapter adapter) {
            super(v);
            // Fills the three view fields and wires the rl_parent click before mAdapter is set; no
            // click can arrive before the constructor returns.
            ButterKnife.bind(this, v);
            mAdapter = adapter;
        }
    }
}
