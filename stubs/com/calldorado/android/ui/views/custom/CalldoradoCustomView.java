// Stand-in for the caller-ID SDK's base of a host app's custom after-call view: a plain holder (not
// a View) of the hosting screen and of the RelativeLayout the custom content is inflated into.
package com.calldorado.android.ui.views.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class CalldoradoCustomView {

    private final Context calldoradoContext;
    private final RelativeLayout relativeViewGroup;

    public CalldoradoCustomView(Context context) {
        this.calldoradoContext = context;
        this.relativeViewGroup = new RelativeLayout(context);
    }

    /** The view the after-call screen shows. */
    public abstract View getRootView();

    protected static View inflate(Context context, int layout, ViewGroup root) {
        return View.inflate(context, layout, root);
    }

    public ViewGroup getRelativeViewGroup() {
        return relativeViewGroup;
    }

    public Context getCalldoradoContext() {
        return calldoradoContext;
    }
}
