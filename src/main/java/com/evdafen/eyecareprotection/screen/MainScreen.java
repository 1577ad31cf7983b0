/*
 * Acts as the start screen: it initialises the StartApp SDK and requests a Facebook interstitial,
 * which is shown as soon as it loads. If the Facebook request reports an error, a StartApp ad is
 * shown instead. The activity is itself the interstitial's listener, so the ad callbacks arrive in
 * its own methods. Two buttons, styled with a font from assets, open Instructions and
 * PaddyInitActivity, and Back opens MoreApps.
 */
package com.evdafen.eyecareprotection.screen;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.evdafen.eyecareprotection.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainScreen extends AppCompatActivity implements InterstitialAdListener
{
    Button intr;
    AlphaAnimation buttonClickeffect;
    public static final String INTERSTITIAL_ID_FB = "YOUR_FB_PLACEMENT_ID";
    private InterstitialAd interstitialAd_fb;


    /**
     * Built on the application context; loadAd returns at once, and the outcome arrives later in
     * onAdLoaded or onError.
     */
    private void loadInterstitialAdFB() {

        interstitialAd_fb = new InterstitialAd(getApplicationContext(), INTERSTITIAL_ID_FB);

        interstitialAd_fb.setAdListener(this);

        interstitialAd_fb.loadAd();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
                StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID",true);
                // Runs on every creation, including recreation, so each new instance requests and
                // may show another interstitial.
                loadInterstitialAdFB();

        intr=(Button)findViewById(R.id.button_instructions);

        intr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                Intent instructions=new Intent(MainScreen.this,Instructions.class);
                startActivity(instructions);


            }
        });
        Button movetonextactivity = (Button) findViewById(R.id.button_movetoPaddyInitAct);
        movetonextactivity.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                Intent movein = new Intent(MainScreen.this, PaddyInitActivity.class);
                startActivity(movein);
            }
        });
        // createFromAsset throws if the font file is absent from assets, which would abort
        // onCreate.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Aaargh.ttf");
        intr.setTypeface(tf);
        movetonextactivity.setTypeface(tf);

    }




    @Override
    protected void onDestroy() {
        // Releases the interstitial, and with it its hold on this activity as listener.
        interstitialAd_fb.destroy();
        super.onDestroy();
    }

    /**
     * super is not called, so this screen is never finished by Back; MoreApps is stacked on top
     * instead.
     */
    @Override
    public void onBackPressed() {
        Intent back=new Intent(this,MoreApps.class);
        startActivity(back);
    }


    @Override
    public void onInterstitialDisplayed(Ad ad)
    {

    }

    @Override
    public void onInterstitialDismissed(Ad ad)
    {

    }

    @Override
    public void onError(Ad ad, AdError adError)
    {
        // Fallback: any Facebook load error shows a StartApp ad instead.
        StartAppAd.showAd(this);

    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        // The ad is shown over this screen the moment it is ready, without waiting for a user
        // action.
        interstitialAd_fb.show();
    }

    @Override
    public void onAdClicked(Ad ad)
    {

    }

    @Override
    public void onLoggingImpression(Ad ad)
    {

    }



}
