/*
 * Activity that only runs the standard creation step and sets no layout.
 */
package whatsappstatus.adapter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class DemoAct extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
