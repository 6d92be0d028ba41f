/*
 * Gives fragments shortcuts that forward messages, the progress dialog and keyboard hiding to the
 * host activity, cast to BaseActivity, plus empty initViews and setViewData hooks for subclasses.
 */
package whatsappstatus.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import whatsappstatus.activity.BaseActivity;

public abstract class BaseFragment extends Fragment {

    protected void showMessage(int resId) {
        // Skips the message when the fragment has no host activity.
        BaseActivity abs = (BaseActivity) getActivity();
        if (abs != null) {
            abs.showMessage(resId);
        }
    }

    protected void showMessage(String str) {
        // Null text is dropped, and any exception from the cast or the call is swallowed, so a
        // failed message never reaches the caller.
        try{
            if(str == null)
                return;
            BaseActivity abs = (BaseActivity) getActivity();
            abs.showMessage(str);
        }catch (Exception e){
        }
    }

    protected void showProgressDialog(){
        BaseActivity abs = (BaseActivity) getActivity();
        abs.showProgressDialog();
    }

    protected void hideProgressDialog(){
        BaseActivity abs = (BaseActivity) getActivity();
        abs.hideProgressDialog();
    }

    protected void hideKeyBoard(){
        BaseActivity abs = (BaseActivity) getActivity();
        abs.hideKeyBoard();
    }

    protected void initViews(View rootView) {

    }
    protected void setViewData() {

    }
}
