/*
 * Shows one button that opens the more_apps_link string as an ACTION_VIEW intent, so whichever
 * installed app handles that link (the tests expect a market: URI) takes over from this screen.
 */
package com.evdafen.eyecareprotection.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.evdafen.eyecareprotection.R;

public class MoreApps extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        // The cast assumes activity_more_apps holds a Button with this id.
        Button moreapps = (Button) findViewById(R.id.button_more_apps);

        // Opens the store's list of the maker's other apps.
        moreapps.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_apps_link))));
            }
        });
    }
}
