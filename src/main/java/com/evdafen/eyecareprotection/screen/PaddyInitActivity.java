/*
 * Works as the settings screen for the screen filter. Each control reads its starting value from
 * the "EYES_HEALTH" preferences; when the user changes it, the new value is committed there and
 * MyServiceWindow is usually started again, which is how changes reach the filter. The settings
 * are the on/off flag, whether to show the notification, a preset or custom filter color, the
 * opacity, and the system screen brightness. bindView must run before setListener, because the
 * listeners use the views and the preferences object that bindView fetches. onDestroy commits the
 * enabled flag again, starts the service and releases the static toggle.
 */
package com.evdafen.eyecareprotection.screen;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evdafen.eyecareprotection.R;
import com.evdafen.eyecareprotection.service.MyServiceWindow;
import com.evdafen.eyecareprotection.utils.CustomNotification;
import com.evdafen.eyecareprotection.utils.PaddyApplication;
import com.gc.materialdesign.widgets.ColorSelector;

/**
 * this class create for set option in paddy application
 */
public class PaddyInitActivity extends AppCompatActivity implements ColorSelector.OnColorSelectedListener
{

    /**
     * Static so BroardCastEnableApp can sync it from outside. It refers to the view of the most
     * recently created instance; null until bindView runs and again once that instance is destroyed.
     */
    public static ToggleButton button_onoff;

    private View viewstatusbar;
    private TextView text_title, text_name_group;
    private ImageView image_more_color, image_color_ischoice;
    private RadioGroup radio_group_choice_color;
    private RadioButton color_blue, color_brown, color_yellow, color_green;
    private SeekBar seekbar_opacity, seekbar_brightness;
    private TextView text_choice_color, text_opacity, text_brightness, text_seekbar_brightness, text_seekbar_opacity,
            text_shownotification;
    private CheckBox checkbox_shownotification;
    /**
     * Static, so shared by every instance; each listener takes a fresh editor before writing and
     * commits at once.
     */
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor mEditor;
    /**
     * These initial values only hold until bindView and setListener overwrite them from
     * preferences.
     */
    private static int progresBrightness=0, progresOpacity = 204, my_color_ischoice = 0;
    /**
     * System brightness on its 0..255 scale, read in setListener; it stays 0 if the setting cannot
     * be read.
     */
    private float curBrightnessValue = 0;
    /**
     * my_enable_shownotification is reloaded from preferences in setListener and again inside both
     * check listeners.
     */
    private boolean my_enable, my_enable_shownotification = true;
    private ActionBar mActionBar;
    /**
     * Radio-button id of the stored color choice, or 0 once a custom color has been picked in the
     * dialog.
     */
    private static int my_toggle_color;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paddy_main_activity);


        // hide the action bar on this screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // getActionBar returns the framework action bar, which an AppCompat theme may not
            // supply, hence the null check.
            mActionBar = getActionBar();
            if (mActionBar != null) {
                mActionBar.hide();
            }
        }
        bindView();
        setListener();

    }

    /**
     * this method is use for bind view
     */
    private void bindView() {
        // The same preferences file that BroardCastEnableApp toggles, so both share one MY_ENABLE
        // flag.
        preferences = getSharedPreferences("EYES_HEALTH", MODE_PRIVATE);
        // Missing keys give brightness 255 and opacity 100; setListener reads the opacity again.
        progresBrightness = preferences.getInt("MY_BRIGHTNESS", 255);
        progresOpacity = preferences.getInt("MY_OPACITY", 100);


        button_onoff = (ToggleButton) findViewById(R.id.toggle_onoff);
        button_onoff.setTypeface(PaddyApplication.MY_TYPEFACE);
        image_more_color = (ImageView) findViewById(R.id.image_morecolor);
        image_color_ischoice = (ImageView) findViewById(R.id.image_color_ischoice);

        radio_group_choice_color = (RadioGroup) findViewById(R.id.radio_group_choice_color);
        color_blue = (RadioButton) findViewById(R.id.toggle_color_blue);
        color_brown = (RadioButton) findViewById(R.id.toggle_color_brown);
        color_yellow = (RadioButton) findViewById(R.id.toggle_color_yellow);
        color_green = (RadioButton) findViewById(R.id.toggle_color_green);

        seekbar_brightness = (SeekBar) findViewById(R.id.seekbar_brightness);
        seekbar_opacity = (SeekBar) findViewById(R.id.seekbar_opacity);
        checkbox_shownotification = (CheckBox) findViewById(R.id.checkbox_shownotification);

        text_choice_color = (TextView) findViewById(R.id.text_choice_color);
        text_opacity = (TextView) findViewById(R.id.text_choice_opacity);
        text_brightness = (TextView) findViewById(R.id.text_choice_brightness);
        text_seekbar_brightness = (TextView) findViewById(R.id.text_seekbar_brightness);
        text_seekbar_opacity = (TextView) findViewById(R.id.text_seekbar_opacity);
        text_shownotification = (TextView) findViewById(R.id.text_shownotification);

        text_choice_color.setTypeface(PaddyApplication.MY_TYPEFACE);
        text_opacity.setTypeface(PaddyApplication.MY_TYPEFACE);
        text_brightness.setTypeface(PaddyApplication.MY_TYPEFACE);
        text_seekbar_brightness.setTypeface(PaddyApplication.MY_TYPEFACE);
        text_seekbar_opacity.setTypeface(PaddyApplication.MY_TYPEFACE);

    }

    /**
     * this method is use for set listener
     */
    private void setListener()
    {
        try
        {
            // If the setting is missing, only the stack trace is printed and curBrightnessValue
            // stays 0, so the later setProgress puts the bar at 0 and the label at 0%.
            curBrightnessValue = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            seekbar_brightness.setProgress(progresBrightness);
            // This is float arithmetic, so 128 gives a fractional value near 50.2 plus "%"; the
            // integer form set further down replaces it.
            text_seekbar_brightness.setText((curBrightnessValue * 100 / 255) + "%");
        }
        catch (Settings.SettingNotFoundException e)
        {
            e.printStackTrace();
        }

        // Defaults to true, so the notification shows until the user unchecks it.
        my_enable_shownotification = preferences.getBoolean("MY_SHOW_NOTIFICATION", true);
        checkbox_shownotification.setChecked(my_enable_shownotification);

        progresOpacity = preferences.getInt("MY_OPACITY", 100);
        seekbar_opacity.setProgress(progresOpacity);
        // Integer percent of 204: 102 shows "50%", 204 shows "100%", and the default 100 shows
        // "49%".
        text_seekbar_opacity.setText((progresOpacity * 100 / 204) + "%");

        // MY_CHOICE_COLOR holds a radio-button id, or 0 for a custom color, while MY_COLOR holds
        // the color value itself; blue is the default for both.
        my_toggle_color = preferences.getInt("MY_CHOICE_COLOR", R.id.toggle_color_blue);
        my_color_ischoice = preferences.getInt("MY_COLOR", getResources().getColor(R.color.color_blue));
        image_color_ischoice.setBackgroundColor(my_color_ischoice);

        // Both paths run before the group listener is attached below, so restoring the selection
        // writes nothing back; a stored 0 reaches check(0), which leaves every preset unchecked.
        if (my_toggle_color == R.id.toggle_color_blue)
        {
            color_blue.setChecked(true);
            color_brown.setChecked(false);
            color_green.setChecked(false);
            color_yellow.setChecked(false);
        }
        else
        {
            radio_group_choice_color.check(my_toggle_color);
        }

        // Defaults to true here, whereas the receiver treats a missing flag as false.
        my_enable = preferences.getBoolean("MY_ENABLE", true);
        if (button_onoff != null) {

            button_onoff.setChecked(my_enable);
        }




        // Opening the screen with the flag on starts the service again; with the flag off, nothing
        // is started here.
        if (my_enable) {
            startService(new Intent(this, MyServiceWindow.class));
        }
        if (my_enable_shownotification) {
            CustomNotification.showNotificationBar(PaddyInitActivity.this);
        }

        // Attached after the initial setChecked, so restoring the state causes no write. When
        // BroardCastEnableApp calls setChecked with a different value, this listener runs too: it
        // commits the same flag and starts the service once more.
        button_onoff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                my_enable_shownotification = preferences.getBoolean("MY_SHOW_NOTIFICATION", true);

                TextView status=(TextView)findViewById(R.id.textviewstatus);

                // In both branches the commit happens before the service start below, so the flag
                // is on disk when the service is started.
                if (isChecked)
                {
                    mEditor = preferences.edit();
                    mEditor.putBoolean("MY_ENABLE", true);
                    mEditor.commit();
                    status.setText("");


                    CustomNotification.showNotificationBar(PaddyInitActivity.this);
                }
                else
                {
                    mEditor = preferences.edit();
                    mEditor.putBoolean("MY_ENABLE", false);
                    mEditor.commit();
                    status.setText("Turn On to Enable Eye Protection");
                    Typeface tf=Typeface.createFromAsset(getAssets(),"fonts/Aaargh.ttf");
                    status.setTypeface(tf);

                    CustomNotification.showNotificationBar(PaddyInitActivity.this);

                }


                startService(new Intent(PaddyInitActivity.this, MyServiceWindow.class));
            }
        });

        // The notification refresh runs after the new MY_SHOW_NOTIFICATION value is committed.
        checkbox_shownotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                my_enable_shownotification = preferences.getBoolean("MY_SHOW_NOTIFICATION", true);
                mEditor = preferences.edit();
                mEditor.putBoolean("MY_SHOW_NOTIFICATION", isChecked);
                mEditor.commit();
                CustomNotification.showNotificationBar(PaddyInitActivity.this);
            }
        });

        // Both the more-colors image and the current-color swatch open the same picker.
        image_more_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceColorDialog();
            }
        });
        image_color_ischoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceColorDialog();
            }
        });
        // Each preset writes its color value and its button id, updates the swatch and starts the
        // service; green alone starts the service only while the toggle is on. Any other id,
        // including 0 or -1, writes nothing.
        radio_group_choice_color.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.toggle_color_blue:
                        mEditor = preferences.edit();
                        mEditor.putInt("MY_COLOR", getResources().getColor(R.color.color_blue));
                        mEditor.putInt("MY_CHOICE_COLOR", R.id.toggle_color_blue);
                        mEditor.commit();
                        image_color_ischoice.setBackgroundColor(getResources().getColor(R.color.color_blue));

                        startService(new Intent(PaddyInitActivity.this,MyServiceWindow.class));
                        // Reads back the id just committed, so my_toggle_color matches the checked
                        // button.
                        my_toggle_color = preferences.getInt("MY_CHOICE_COLOR", R.id.toggle_color_blue);
                        break;
                    case R.id.toggle_color_yellow:
                        mEditor = preferences.edit();
                        mEditor.putInt("MY_COLOR", getResources().getColor(R.color.color_yellow));
                        mEditor.putInt("MY_CHOICE_COLOR", R.id.toggle_color_yellow);
                        mEditor.commit();
                        image_color_ischoice.setBackgroundColor(getResources().getColor(R.color.color_yellow));

                        startService(new Intent(PaddyInitActivity.this,MyServiceWindow.class));
                        my_toggle_color = preferences.getInt("MY_CHOICE_COLOR", R.id.toggle_color_blue);
                        break;
                    case R.id.toggle_color_brown:
                        mEditor = preferences.edit();
                        mEditor.putInt("MY_COLOR", getResources().getColor(R.color.color_brown));
                        mEditor.putInt("MY_CHOICE_COLOR", R.id.toggle_color_brown);
                        mEditor.commit();
                        image_color_ischoice.setBackgroundColor(getResources().getColor(R.color.color_brown));

                        startService(new Intent(PaddyInitActivity.this,MyServiceWindow.class));
                        my_toggle_color = preferences.getInt("MY_CHOICE_COLOR", R.id.toggle_color_blue);
                        break;
                    case R.id.toggle_color_green:
                        mEditor = preferences.edit();
                        mEditor.putInt("MY_COLOR", getResources().getColor(R.color.color_green));
                        mEditor.putInt("MY_CHOICE_COLOR", R.id.toggle_color_green);
                        mEditor.commit();
                        image_color_ischoice.setBackgroundColor(getResources().getColor(R.color.color_green));
                        if(button_onoff.isChecked())
                        startService(new Intent(PaddyInitActivity.this,MyServiceWindow.class));
                        my_toggle_color = preferences.getInt("MY_CHOICE_COLOR", R.id.toggle_color_blue);
                        break;

                    // The call with id 0 that follows check(0) in onColorSelected lands here and
                    // writes nothing.
                    default:
                        break;
                }
            }
        });

        // Set before the listener is attached, so restoring the value causes no write or service
        // start.
        seekbar_opacity.setProgress(progresOpacity);
        seekbar_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                text_seekbar_opacity.setText((progress * 100 / 204) + "%");
                progresOpacity = progress;
                mEditor = preferences.edit();
                mEditor.putInt("MY_OPACITY", progresOpacity);
                mEditor.commit();
                startService(new Intent(PaddyInitActivity.this, MyServiceWindow.class));
            }
        });

        // Replaces the stored MY_BRIGHTNESS progress set in the try block with the live system
        // value. The cast applies before the multiply, so 128 gives 12800 / 255 = 50 and the label
        // reads "50%".
        seekbar_brightness.setProgress((int) curBrightnessValue);
        text_seekbar_brightness.setText((int) curBrightnessValue * 100 / 255 + "%");
        seekbar_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer percent of 255: 64 shows "25%".
                text_seekbar_brightness.setText((progress * 100 / 255) + "%");
                progresBrightness = progress;
                // Up to KitKat the absolute 0..255 brightness is written; later versions write the
                // auto-brightness adjustment instead. Writing Settings.System requires the
                // WRITE_SETTINGS permission; from Marshmallow on the user can withdraw it, and the
                // write would then throw, so the user is sent to the screen that grants it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(PaddyInitActivity.this)) {
                    startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
                    // Returning skips both the system write and the save of MY_BRIGHTNESS, so the
                    // bar moves but nothing is stored; every further drag step opens the
                    // permission screen again.
                    return;
                }
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progresBrightness);
                } else {
                    // map 0..255 to the -1..1 auto-brightness adjustment range
                    float value = ((float) progresBrightness) * 2 / 255 - 1;
                    // For example, 0 gives -1, 255 gives 1, and 128 gives about 0.004.
                    Settings.System.putFloat(getContentResolver(), "screen_auto_brightness_adj", value);
                }
                // Reached only after the system setting was written, so the saved value matches
                // what was applied.
                mEditor = preferences.edit();
                mEditor.putInt("MY_BRIGHTNESS", progresBrightness);
                mEditor.commit();


            }
        });

    }

    /**
     * this method is use for show dialog choice color
     */
    private void showChoiceColorDialog() {
        // Opens the picker with the current color preselected; the result comes back through
        // onColorSelected, because this activity is passed as the listener.
        ColorSelector colorSelector = new ColorSelector(this, my_color_ischoice, this);
        colorSelector.show();


    }

    @Override
    public void onColorSelected(int color) {
        my_color_ischoice = color;
        // Cleared first: unchecking a preset calls the group listener with that preset's id, which
        // stores the preset; the custom MY_COLOR committed below replaces it.
        radio_group_choice_color.check(0);
        mEditor = preferences.edit();
        mEditor.putInt("MY_COLOR", color);
        // 0 marks a custom color: on the next start, setListener passes it to check(0), leaving
        // every preset unchecked.
        mEditor.putInt("MY_CHOICE_COLOR", 0);
        mEditor.commit();
        Log.e("COLOR_CHOISE", "" + my_color_ischoice);
        Log.e("COLOR_CHOISE _ GET", "" + preferences.getInt("MY_COLOR", -1));
        image_color_ischoice.setBackgroundColor(my_color_ischoice);
        // The service is started whether or not the toggle is on.
        startService(new Intent(PaddyInitActivity.this,MyServiceWindow.class));

    }


    @Override
    protected void onStart()
    {
        super.onStart();
    }


    @Override
    protected void onStop()
    {
        super.onStop();

    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Both branches write back the value just read, so the only net change is storing true
        // when the key was missing; the service is then started again.
        my_enable = preferences.getBoolean("MY_ENABLE",true);

        if(my_enable)
        {
            mEditor=preferences.edit();
            mEditor.putBoolean("MY_ENABLE",true);
            mEditor.commit();
        }
        else
        {
            mEditor=preferences.edit();
            mEditor.putBoolean("MY_ENABLE",false);
            mEditor.commit();

        }
        startService(new Intent(PaddyInitActivity.this,MyServiceWindow.class));

        // Let go of this screen's view unless a newer screen has already replaced it.
        if (button_onoff == findViewById(R.id.toggle_onoff)) {
            button_onoff = null;
        }
    }

}
