package dordabex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.teltetro.whatsweb.R;

import engine.app.adshandler.AHandler;

import v2.AppConstant;

/**
 * Direct message to a number that is not in the contacts: the number (with country code) and
 * the text go into the messenger's send link, opened with ACTION_VIEW.
 */
public class DirectChat extends AppCompatActivity {
    private EditText et_number, et_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.direct_chat);
        if (getIntent().getBooleanExtra(AppConstant.PARAM_FROM_CALL_DORADO, false)) {
            AHandler.getInstance().v2CallOnBGLaunch(this);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.direct_chat_title));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        et_number = findViewById(R.id.et_number);
        et_message = findViewById(R.id.et_message);
        findViewById(R.id.btn_send).setOnClickListener(v -> sendMessage());
    }

    private void sendMessage() {
        // The link wants the digits only: no "+", spaces or dashes.
        String number = et_number.getText().toString().replaceAll("[^0-9]", "");
        if (number.isEmpty()) {
            Toast.makeText(this, getString(R.string.direct_chat_no_number), Toast.LENGTH_SHORT).show();
            return;
        }
        Uri link = Uri.parse("https://api.whatsapp.com/send").buildUpon()
                .appendQueryParameter("phone", number)
                .appendQueryParameter("text", et_message.getText().toString())
                .build();
        startActivity(new Intent(Intent.ACTION_VIEW, link));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
