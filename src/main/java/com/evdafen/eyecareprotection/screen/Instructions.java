/*
 * Shows a fixed, numbered list of five usage steps in one text view, and on Back opens MainScreen
 * instead of finishing.
 */
package com.evdafen.eyecareprotection.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.evdafen.eyecareprotection.R;

public class Instructions extends AppCompatActivity {

    private TextView instr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
        instr=(TextView)findViewById(R.id.tv);

        // Each step ends with "\n", so every step appears on its own line.
        instr.setText("1.Click ON to Enable Eye Care.\n" +
                "2.New BlueLight-Eye Care protects your eyes from the blue light that gets emitted from your smart phone.\n"+
                "3.You can choose Various color options to your mobile screen.\n"+
                "4.Once the BlueLight-Eye Care is active,Your eyes stay protected.\n"+
                "5.Click OFF to Disable Eye Care Filter."
        );
    }


    /**
     * super is not called, so this activity is not finished; a new MainScreen is started on top of
     * it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), MainScreen.class));
    }
}
