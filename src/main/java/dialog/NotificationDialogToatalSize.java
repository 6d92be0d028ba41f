/*
 * Shows a title-less dialog of three radio buttons for a choice stored as 0, 1 or 2 through
 * AppPreference's getDialogPositionTotal and setDialogPositionTotal. It uses the same layout and
 * view ids as NotificationDialogDaily but reads and writes a different preference. onCreate
 * pre-checks the button for the stored index. A button click dismisses, reports the index to
 * OnRecentCallCallBack, then saves it. The close image dismisses without reporting or saving.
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

public class NotificationDialogToatalSize extends Dialog {
    private Context mContext;
    private OnRecentCallCallBack mCallBack;
    private RadioButton daily_rd_btn, weekly_rd_btn, monthly_rd_btn;
    private ImageView cross_prompt;
    private AppPreference appPreference;
    /**
     * Index of the first button, used both when matching the stored value and when saving it.
     */
    final int DEFAULTTOTALSIZE=0;

    /**
     * The callback must be non-null, because each button handler calls it without checking.
     */
    public NotificationDialogToatalSize(Context context, OnRecentCallCallBack callBack) {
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
        weekly_rd_btn = findViewById(R.id.weekly_rd_btn);
        monthly_rd_btn = findViewById(R.id.monthly_rd_btn);
        cross_prompt = findViewById(R.id.cross_prompt);
        // Exists only after onCreate, which the click handlers below rely on.
        appPreference = new AppPreference(mContext);
        cross_prompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Values other than 0, 1 or 2 leave every button unchecked.
        int position=appPreference.getDialogPositionTotal();
        switch (position){
            case DEFAULTTOTALSIZE:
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
                // The callback fires before setDialogPositionTotal, so reading the preference
                // inside it still returns the old index.
                mCallBack.onCallSelected(DEFAULTTOTALSIZE);
                appPreference.setDialogPositionTotal(DEFAULTTOTALSIZE);
            }
        });
        weekly_rd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mCallBack.onCallSelected(1);
                appPreference.setDialogPositionTotal(1);
            }
        });
        monthly_rd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mCallBack.onCallSelected(2);
                appPreference.setDialogPositionTotal(2);
            }
        });
    }

    public interface OnRecentCallCallBack {
        void onCallSelected(int position);
    }
}
