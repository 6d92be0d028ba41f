/*
 * Shows a title-less dialog of three radio buttons for a choice stored as 0, 1 or 2 through
 * AppPreference's getDiffrenceFile and setDiffrenceFile. onCreate reads the stored value to
 * pre-check the matching button. Clicking a button dismisses the dialog, passes that button's
 * index to the caller's OnRecentCallCallBack, then saves the index. The close image only
 * dismisses, with no callback and no save.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.teltetro.whatsweb.AppPreference;
import com.teltetro.whatsweb.R;

public class NotificationDialogDaily extends Dialog {
    private Context mContext;
    private OnRecentCallCallBack mCallBack;
    private RadioButton daily_rd_btn, weekly_rd_btn, monthly_rd_btn;
    private ImageView cross_prompt;
    private AppPreference appPreference;
    /**
     * Index of the daily button, used both when matching the stored value and when saving it.
     */
    final int DEFAULTDIFRRENCE=0;

    /**
     * The callback is called without a null check in every button handler, so it must be non-null
     * or a button click throws NullPointerException.
     */
    public NotificationDialogDaily(Context context, OnRecentCallCallBack callBack) {
        super(context);
        mContext = context;
        mCallBack = callBack;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.daily_custom_layout);
        daily_rd_btn = findViewById(R.id.daily_rd_btn);
        cross_prompt = findViewById(R.id.cross_prompt);
        weekly_rd_btn = findViewById(R.id.weekly_rd_btn);
        monthly_rd_btn = findViewById(R.id.monthly_rd_btn);
        // Created only here, so the click handlers below depend on onCreate having run first.
        appPreference = new AppPreference(mContext);
        cross_prompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // A stored value outside 0 to 2 matches no case, so the dialog opens with no button
        // checked.
        int position=appPreference.getDiffrenceFile();
        switch (position){
            case DEFAULTDIFRRENCE:
                daily_rd_btn.setChecked(true);
                break;
            case 1:
                weekly_rd_btn.setChecked(true);
                break;
            case 2:
                monthly_rd_btn.setChecked(true);
                break;
        }
        daily_rd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The callback runs before the preference is written, so code in it that reads
                // getDiffrenceFile still sees the previous choice.
                mCallBack.onCallSelected(DEFAULTDIFRRENCE);
                appPreference.setDiffrenceFile(DEFAULTDIFRRENCE);
            }
        });
        weekly_rd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mCallBack.onCallSelected(1);
                appPreference.setDiffrenceFile(1);
            }
        });
        monthly_rd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mCallBack.onCallSelected(2);
                appPreference.setDiffrenceFile(2);
            }
        });
    }
    public interface OnRecentCallCallBack {
        void onCallSelected(int position);
    }
}
