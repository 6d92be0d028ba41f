/*
 * Shows a fixed list of nine media categories, each row with a label and an icon. Tapping a row
 * opens a file screen and passes the category key under the extra "name". Rows 0, 1, 2, 4 and 6
 * open FileDisplayGrid, and rows 3, 5, 7 and 8 open FileDisplaySingle. Row views are recycled,
 * with their child views cached in a ViewHolder stored as the view's tag.
 */
package dalvoNor.adaptor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltetro.whatsweb.R;

import dalvoNor.activity.FileDisplayGrid;
import dalvoNor.activity.FileDisplaySingle;

import whatsappstatus.listener.IFragmentCallback;

public class CleanerAdaptor extends BaseAdapter {
    /**
     * Both arrays below must hold at least this many entries in matching order, because getView
     * indexes them by position.
     */
    public static final int TOTAL_LIST_COUNT = 9;
    /**
     * Row labels by list position: index i pairs with icons[i] and with the branch for position i
     * in the click handler.
     */
    private String[] headertext =
            {
                    "Images",
                    "Videos",
                    "Audios",
                    "Voices",
                    "Documents",
                    "Databases",
                    "Gifs",
                    "Profile Photos",
                    "Wallpapers",
            };
    /**
     * Drawable ids in the same order as headertext.
     */
    private int[] icons =
            {
                    R.drawable.image_100,
                    R.drawable.video_100,
                    R.drawable.audio_100,
                    R.drawable.voice_100,
                    R.drawable.documents_100,
                    R.drawable.database_100,
                    R.drawable.gif_100,
                    R.drawable.profile_picture_100,
                    R.drawable.wallpaper_100,
            };
    private IFragmentCallback iFragmentCallback;
    private Context context;
    private LayoutInflater layoutInflater;
    private long mFolderSize;
    private int mFileCount,mType;


    public CleanerAdaptor(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
    }


    /**
     * Only stores the three values; nothing here asks the list to redraw.
     */
    public void updateList(long folderSize, int ficCount, int mType) {
        this.mFileCount = ficCount;
        this.mFolderSize = folderSize;
        this.mType = mType;
    }

    @Override
    public int getCount() {
        return TOTAL_LIST_COUNT;
    }

    @Override
    public Integer getItem(int position) {
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        // On first use the row is inflated and its child views are cached in a ViewHolder kept as
        // the view's tag. Recycled rows read the holder back instead of looking the views up
        // again.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.cleaner_adapter, null);
            vh.feature_name = convertView.findViewById(R.id.feature_name);
            vh.feature_details = convertView.findViewById(R.id.feature_details);
            vh.parent = convertView.findViewById(R.id.parent);
            vh.icons = convertView.findViewById(R.id.icons);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.feature_name.setText(headertext[position]);
        vh.icons.setImageResource(icons[position]);

        // The listener captures this call's position, and each bind replaces it, so a recycled row
        // opens the category for its current position. For example, position 3 starts
        // FileDisplaySingle with name "Voice".
        vh.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (position == 0) {
                    startActivitySendReceive("Image");
                } else if (position == 1) {
                    startActivitySendReceive("Video");
                } else if (position == 2) {
                    startActivitySendReceive("Audio");
                } else if (position == 3) {
                    startActivitySingle("Voice");
                } else if (position == 4) {
                    startActivitySendReceive("Doc");
                } else if (position == 5) {
                    startActivitySingle("Database");
                } else if (position == 6) {
                    startActivitySendReceive("Gif");
                } else if (position == 7) {
                    startActivitySingle("ProfilePic");
                } else if (position == 8) {
                    startActivitySingle("WallPaper");
                }



            }
        });
        return convertView;
    }

    /**
     * The key passed here can differ from the row label, for example "Doc" for the "Documents"
     * row.
     */
    private void startActivitySendReceive(String activityName) {
        Intent intent=new Intent(context, FileDisplayGrid.class);
        intent.putExtra("name",activityName);

        context.startActivity(intent);
    }
    private void startActivitySingle(String activityName){
        Intent intent=new Intent(context, FileDisplaySingle.class);
        intent.putExtra("name",activityName);
        context.startActivity(intent);
    }
    public void setOnCallLogData(IFragmentCallback iFragmentCallback) {
        this.iFragmentCallback = iFragmentCallback;
    }


    /**
     * Holds a row's child views so rebinding skips findViewById.
     */
    private static class ViewHolder {
        private TextView feature_details;
        private TextView feature_name;
        private ImageView icons;
        private RelativeLayout parent;
    }
}
