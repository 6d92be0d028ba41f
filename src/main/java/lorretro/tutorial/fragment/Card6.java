/*
 * Tutorial slide that sets one asset font on its heading, description and settings texts. Tapping
 * the settings text opens another app's settings activity, named by a fixed package and a path
 * from Constants, in a new task.
 */
package lorretro.tutorial.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jakewharton.rxbinding3.view.RxView;
import com.teltetro.whatsweb.R;

import lorretro.utils.Constants;

public class Card6 extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tut_six, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView textView = view.findViewById(R.id.tvHey);
        // The same asset file is loaded again for each of the three text views.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/opensans_r.ttf");
        textView.setTypeface(typeface);

        textView = view.findViewById(R.id.tvDescription);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/opensans_r.ttf");
        textView.setTypeface(typeface);

        textView = view.findViewById(R.id.tvSettings);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/opensans_r.ttf");
        textView.setTypeface(typeface);
        // Each click builds an explicit intent. Setting both the component and the package limits
        // resolution to that one app. If that app or activity is not installed, startActivity
        // throws ActivityNotFoundException inside the subscriber.
        RxView.clicks(textView).subscribe(obj -> {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.whatsapp", Constants.WHATSAPP_SETTING_ACTIVITY_PATH));
            // NEW_TASK starts the target in its own task instead of on top of the tutorial.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.whatsapp");
            startActivity(intent);
        });
    }
}
