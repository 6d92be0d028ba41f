// Stand-in for the base of the caller-ID SDK's debug pages: inflates the page's layout (none when
// it answers -1) and lets the page build its view.
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.calldorado.android.ui.debugDialogItems.DebugActivity;
import com.calldorado.util.Util;

public abstract class DebugBaseFragment extends Fragment {

    protected abstract int setLayout();

    protected abstract View getView(View inflated);

    public abstract void onPageSelected();

    public abstract String getFragmentName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = setLayout();
        return getView(layout != -1 ? inflater.inflate(layout, container, false) : null);
    }

    public DebugActivity getDebugActivity() {
        return (DebugActivity) getActivity();
    }

    protected View drawSeparator() {
        View separator = new View(getContext());
        separator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dpToPx(getContext(), 1)));
        separator.setBackgroundColor(Color.LTGRAY);
        return separator;
    }
}
