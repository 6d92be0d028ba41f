package lorretro.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetro.whatsweb.R;

import java.io.File;
import java.util.List;

import lorretro.BaseActivity;
import lorretro.adapter.ConversationAdapter;
import lorretro.contracts.ConversationContracts;
import lorretro.presenter.ConversationPresenter;
import lorretro.room.entity.Conversation;

/**
 * The stored messages of one chat; deleted ones are shown in red, a tap copies a message.
 */
public class ConversationActivity extends BaseActivity implements ConversationContracts.View {
    private static final String KEY_USER_NAME = "_user_name_";
    public static final int REQUEST_CONVERSATION = 501;

    private ConversationContracts.Presenter mPresenter;
    private ConversationAdapter mAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Started for a result, so the chat list can reload once a message was changed here.
     */
    public static void start(Activity activity, String userName) {
        Intent intent = new Intent(activity, ConversationActivity.class);
        intent.putExtra(KEY_USER_NAME, userName);
        activity.startActivityForResult(intent, REQUEST_CONVERSATION);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_conversation_lorretro;
    }

    @Override
    public void initialize() {
        String userName = getIntent().getStringExtra(KEY_USER_NAME);
        setUpToolBar(userName, true);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ConversationAdapter(userName);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new ConversationPresenter(this);
        mPresenter.start(this);
        mPresenter.chatsOf(userName);
    }

    @Override
    public void loadConversations(List<Conversation> chats) {
        mAdapter.refreshConversation(chats);
    }

    @Override
    public void onScreenShotTaken(File file) {
        showToast(file.getPath());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.clear();
    }
}
