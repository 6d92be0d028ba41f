/*
 * Fragment for the first tutorial slide. It inflates the slide layout and then sets the heading
 * text to the bundled Open Sans font.
 */
package lorretro.tutorial.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.teltetro.whatsweb.R;

/**
 * Tutorial slide 1: a heading and a short explanation.
 */
public class Card1 extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to its container
        // itself.
        return inflater.inflate(R.layout.fragment_tut_one, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = view.findViewById(R.id.tvHey);
        // Needs an attached activity for its assets. The font is loaded again from assets each
        // time this view is created.
        textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/opensans_r.ttf"));
    }
}
