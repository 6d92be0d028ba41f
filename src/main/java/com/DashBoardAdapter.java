/*
 * Shows six fixed dashboard entries in an Android list and decides what a tap on each entry opens.
 * The constructor builds ModelData rows from three parallel arrays and copies them into `value`,
 * which getCount and getView read. Each bound row gets a click listener: position 1 shows a
 * full-screen ad and then opens StatusLauncherActivity, 4 opens DirectChat, 5 opens DordaBexView,
 * and 0, 2 and 3 go to the callback set through setOnCallLogData.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltetro.whatsweb.R;
import com.model.ModelData;

import engine.app.adshandler.AHandler;

import java.util.ArrayList;

import whatsappstatus.StatusLauncherActivity;
import whatsappstatus.listener.IFragmentCallback;

import dordabex.DirectChat;
import dordabex.DordaBexView;

public class DashBoardAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    private ArrayList<ModelData> rows;
    private String[] values;
    private ArrayList<ModelData> value;
    private IFragmentCallback iFragmentCallback;
    /**
     * These arrays are matched by index, so entry i takes headertext[i], subtext[i] and icons[i];
     * the constructor reads icons and subtext at every index of headertext, so all three must be
     * the same length.
     */
    public  String[] headertext = {"No Crop Profile Picture","Status Downloader","Your Gallery","More","Direct Chat","Web View"};
    public  String[] subtext = {"Use uncropped image for your Dp","View recent status & downloads","View all your creation & saved status",
            "View our other free apps and share feedback","Send Direct Message On WhatsApp","Open WhatsApp in Web view"};
    public  int[] icons = {R.drawable.icon_one, R.drawable.icon_two, R.drawable.icon_three,R.drawable.icon_four,R.drawable.icon_four,R.drawable.icon_four};
    private ArrayList<ModelData> icon = new ArrayList<>();
    ModelData bean = new ModelData();

    /**
     * Example: at i = 1 the row gets the name "Status Downloader", the icon icon_two and the
     * subtext "View recent status & downloads".
     */
    public DashBoardAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        rows = new ArrayList<>();
        values = headertext;
        System.out.println("datatatatta"+  values.length);
        for (int i = 0; i < values.length; i++) {
            ModelData row = new ModelData();
            row.setName(values[i]);
            row.setIcon(icons[i]);
            row.setSubtext(subtext[i]);
            this.rows.add(row);
        }
        // `value` is a separate list holding the same row objects, so replacing `rows` afterwards
        // does not change it.
        value = new ArrayList<>(this.rows);
    }

    /**
     * Keeps the caller's list itself as `rows`, without copying it, and tells observers to redraw.
     */
    public void listSort(ArrayList<ModelData> list) {
        this.rows = list;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // The count comes from the `value` copy, which has six entries.
        return value.size();
    }

    @Override
    public Integer getItem(int position) {
        // Returns the position number itself rather than the ModelData at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // Inflates and looks up child views only when there is no view to recycle; a recycled view
        // brings its cached holder in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.dashboard_adapter, null);
            viewHolder.text = convertView.findViewById(R.id.feature_name);
            viewHolder.text2 =  convertView.findViewById(R.id.feature_name2);
            viewHolder.das_parent = convertView.findViewById(R.id.das_parent);
            viewHolder.image = convertView.findViewById(R.id.icons);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Positions 3, 4 and 5 share the list_fourth background, and a position above 5 keeps
        // whatever background its recycled view already had.
        if (position == 0){
            viewHolder.das_parent.setBackground(context.getResources().getDrawable(R.drawable.list_first));

        }
        else if (position == 1){
            viewHolder.das_parent.setBackground(context.getResources().getDrawable(R.drawable.list_second));
        }
        else if (position == 2){
            viewHolder.das_parent.setBackground(context.getResources().getDrawable(R.drawable.list_third));

        }
        else if (position == 3){
            viewHolder.das_parent.setBackground(context.getResources().getDrawable(R.drawable.list_fourth));

        }
        else if (position == 4){
            viewHolder.das_parent.setBackground(context.getResources().getDrawable(R.drawable.list_fourth));

        }
        else if (position == 5){
            viewHolder.das_parent.setBackground(context.getResources().getDrawable(R.drawable.list_fourth));

        }

        // When a row's name is null, its text and icon are left as the recycled view last showed
        // them.
        if (value.get(position).getName() != null) {
            viewHolder.text.setText(value.get(position).getName());
            viewHolder.text2.setText(value.get(position).getSubtext());
            viewHolder.image.setImageResource(value.get(position).getIcon());
        }


        // A new listener is set on every bind and replaces the old one, so a recycled view always
        // reacts to its current position.
        viewHolder.das_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("DashBoardAdapter", "Hello onClick adp  " + position);
                if (position == 1){
                    // This cast needs the adapter to have been built with an Activity context; the
                    // ad call comes before the status screen is started.
                    AHandler.getInstance().showFullAds((Activity)context, false);
                    Intent viewIntent = new Intent(context, StatusLauncherActivity.class);
                    context.startActivity(viewIntent);
                }
                else if (position == 4) {
                    Intent viewIntent = new Intent(context, DirectChat.class);
                    context.startActivity(viewIntent);
                }
                else if (position == 5) {
                    Intent viewIntent = new Intent(context, DordaBexView.class);
                    context.startActivity(viewIntent);
                }
                else {
                    // Positions 0, 2 and 3 end here, so setOnCallLogData must have been called
                    // before these rows are tapped.
                    iFragmentCallback.onCallLogSizeListener(position);
                }
            }
        });
        return convertView;
    }


    /**
     * Keeps the child views found at inflation so that later binds skip the findViewById lookups.
     */
    private static class ViewHolder {
        private TextView text,text2;
        private ImageView image;
        private RelativeLayout das_parent;
    }

    /**
     * Stores the listener that handles taps on the rows this adapter does not open itself.
     */
    public void setOnCallLogData(IFragmentCallback iFragmentCallback) {
        this.iFragmentCallback = iFragmentCallback;
    }

}
