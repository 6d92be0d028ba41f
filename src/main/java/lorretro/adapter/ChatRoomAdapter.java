package lorretro.adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetro.whatsweb.R;

import java.util.ArrayList;
import java.util.List;

import lorretro.room.entity.Chat;
import lorretro.utils.Constants;

/**
 * Chat rooms with picture, name, last message and time. Selected rows (by name) are tinted.
 */
public class ChatRoomAdapter extends RecyclerView.Adapter<ChatRoomAdapter.ViewHolder> {

    private List<Chat> mChats = new ArrayList<>();
    private List<String> mSelectedChats = new ArrayList<>();

    public void refreshChatRoom(List<Chat> chats) {
        mChats = chats;
        notifyDataSetChanged();
    }

    public void refreshSelectedChat(List<String> names) {
        mSelectedChats = names;
        notifyDataSetChanged();
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    public Chat getItem(int position) {
        return mChats.get(position);
    }

    /**
     * The adapter's own list.
     */
    public List<Chat> getItems() {
        return mChats;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_room, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Chat chat = mChats.get(position);
        holder.name.setText(chat.getName());
        holder.lastMessage.setText(chat.getLastMessage());
        holder.time.setText(Constants.getActualTimeFromTimeStamp(chat.getTime()));
        byte[] dp = chat.getDp();
        if (dp != null)
            holder.dp.setImageBitmap(BitmapFactory.decodeByteArray(dp, 0, dp.length));
        else
            holder.dp.setImageResource(R.drawable.user_icon);
        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                mSelectedChats.contains(chat.getName()) ? R.color.foreground_chat_select : android.R.color.transparent));
    }

    @Override
    public int getItemCount() {
        return mChats.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView dp;
        final TextView name, lastMessage, time;

        ViewHolder(View view) {
            super(view);
            dp = view.findViewById(R.id.iv_dp);
            name = view.findViewById(R.id.tv_name);
            lastMessage = view.findViewById(R.id.tv_last_message);
            time = view.findViewById(R.id.tv_chat_time);
        }
    }
}
