/*
 * Base activity with shared screen helpers: toasts, one reused progress dialog, hiding the
 * keyboard, toolbar setup and full-screen mode. onDestroy dismisses the dialog so it does not
 * outlive the window.
 */
package whatsappstatus.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.teltetro.whatsweb.R;

public class BaseActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    public void showMessage(int resId) {
        showMessage(getString(resId));
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        // Made once and reused, so repeated calls show the same dialog. It cannot be cancelled by
        // the user, so it stays until hideProgressDialog is called.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        // Avoids showing while the activity is finishing, and avoids a second show of a dialog
        // already on screen.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideKeyBoard() {
        View view = getCurrentFocus();
        // The focused view supplies the window token; with nothing focused the keyboard is left as
        // it is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setUpToolBar(String title, boolean shouldDisplayHomeAsUp) {
        // The layout must contain a toolbar with this id, so setContentView has to run first.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(shouldDisplayHomeAsUp);
        // The navigation press finishes the screen instead of moving up.
        toolbar.setNavigationOnClickListener(view -> finish());
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
    }

    protected void enterImmersiveMode() {
        // A window feature must be requested before setContentView, so subclasses call this first,
        // as StoryShowCaseActivity does.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }
}
