/*
 * Holds a context and inflates a fixed layout from it on request.
 */
package com.telsanor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.teltetro.whatsweb.R;

import java.text.SimpleDateFormat;

public class AddTrackView {

    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat(
            "MMM dd, yyyy  hh:mm a");
    Context mContext;
    private Button das_track_button;
    private EditText das_track_edit_text;
    public boolean editbool;
    public TextView textview_shake;


    public AddTrackView(Context context) {
        mContext = context;
    }

    public View getTracker() {
        // With a null parent, the layout root's layout parameters are dropped and the view is not
        // attached; each call inflates a new view.
        return  LayoutInflater.from(mContext).inflate(R.layout.static_view_layout, null);
    }
}
