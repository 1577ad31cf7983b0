/*
 * Robolectric tests of the settings screen PaddyInitActivity together with MyServiceWindow and the
 * notification, all sharing the EYES_HEALTH preferences. Robolectric only records started services
 * without running them, so runStartedServices plays each recorded intent into one
 * ServiceController. It builds a new service whenever the previous one has stopped itself. Tests
 * call it after every action that may start the service. The overlay, overlayColor and
 * notifications helpers then read the results from the shadow window and notification managers.
 * Each test seeds preferences, opens the screen, acts on a view and checks the stored keys, the
 * widgets and the overlay.
 */
package com.evdafen.eyecareprotection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evdafen.eyecareprotection.screen.PaddyInitActivity;
import com.evdafen.eyecareprotection.service.MyServiceWindow;
import com.evdafen.eyecareprotection.utils.PaddyApplication;
import com.gc.materialdesign.widgets.ColorSelector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaddyInitActivityTest {

    private Application app;
    private SharedPreferences preferences;
    /**
     * Null until the first started intent is run, and reset to null once the service has stopped
     * itself.
     */
    private ServiceController<MyServiceWindow> service;
    /**
     * Kept so a test can drive the rest of the activity lifecycle, as the leaving test does.
     */
    private ActivityController<PaddyInitActivity> controller;
    private PaddyInitActivity screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        preferences = app.getSharedPreferences("EYES_HEALTH", Context.MODE_PRIVATE);
    }

    private void open() {
        controller = Robolectric.buildActivity(PaddyInitActivity.class).setup();
        screen = controller.get();
        // Opening the screen queues a service start; running it here attaches the overlay before
        // any assertion.
        runStartedServices();
    }

    /** Runs the service on each intent started since the last call, as Android would. */
    private void runStartedServices() {
        Intent intent;
        // Loops because one action may queue several starts; getNextStartedService removes each
        // intent as it returns it.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Android destroys a service that called stopSelf, so the next start needs a new
            // instance, as when the filter is turned off and then on again.
            if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                service = null;
            }
            if (service == null) {
                service = Robolectric.buildService(MyServiceWindow.class, intent).create();
            }
            // withIntent sets the intent that onStartCommand receives; flags and startId are 0
            // because the service never reads them.
            service.withIntent(intent).startCommand(0, 0);
        }
    }

    private View overlay() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // Finds the overlay by its window type, not by its position among the windows. A match
        // needs SDK 26 or later, where MyServiceWindow picks TYPE_APPLICATION_OVERLAY.
        for (View view : windows.getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                return view;
            }
        }
        // Null means no overlay is attached, which the tests use to check that the filter is off.
        return null;
    }

    private int overlayColor() {
        // The background is a ColorDrawable because the service sets it with setBackgroundColor.
        return ((ColorDrawable) overlay().getBackground()).getColor();
    }

    private List<Notification> notifications() {
        // Lists only notifications still posted; a cancelled one is gone from the list.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private <T extends View> T view(int id) {
        return screen.findViewById(id);
    }

    @Test
    public void openingStartsTheFilterAndTheNotificationInTheAppFont() {
        open();
        // Expected: the blue preset at opacity 100, the same defaults the service uses when no
        // preferences are stored.
        int blue = app.getResources().getColor(R.color.color_blue);
        assertEquals(Color.argb(100, Color.red(blue), Color.green(blue), Color.blue(blue)), overlayColor());
        assertTrue(((ToggleButton) view(R.id.toggle_onoff)).isChecked());
        assertTrue(((RadioButton) view(R.id.toggle_color_blue)).isChecked());
        assertEquals(1, notifications().size());
        // Non-null only if Robolectric created PaddyApplication as the application, which runs its
        // onCreate.
        assertNotNull(PaddyApplication.MY_TYPEFACE);
        assertEquals(PaddyApplication.MY_TYPEFACE, ((TextView) view(R.id.text_choice_color)).getTypeface());
    }

    @Test
    public void reopeningRestoresTheStoredChoices() {
        // commit writes synchronously, so the values are in place before the activity reads them.
        preferences.edit().putBoolean("MY_ENABLE", false).putInt("MY_CHOICE_COLOR", R.id.toggle_color_green)
                .putInt("MY_OPACITY", 150).putBoolean("MY_SHOW_NOTIFICATION", false).commit();
        open();
        assertFalse(((ToggleButton) view(R.id.toggle_onoff)).isChecked());
        assertTrue(((RadioButton) view(R.id.toggle_color_green)).isChecked());
        assertFalse(((RadioButton) view(R.id.toggle_color_blue)).isChecked());
        assertEquals(150, ((SeekBar) view(R.id.seekbar_opacity)).getProgress());
        assertEquals("73%", ((TextView) view(R.id.text_seekbar_opacity)).getText().toString());
        assertFalse(((CheckBox) view(R.id.checkbox_shownotification)).isChecked());
        // With MY_ENABLE false there is no overlay, and with MY_SHOW_NOTIFICATION false there is
        // no notification, even right after opening.
        assertNull(overlay());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void toggleShowsAndRemovesTheFilter() {
        open();
        TextView status = view(R.id.textviewstatus);
        // After the click, running the queued start lets the service read MY_ENABLE false, remove
        // the overlay and stop itself.
        view(R.id.toggle_onoff).performClick();
        runStartedServices();
        assertFalse(preferences.getBoolean("MY_ENABLE", true));
        assertEquals("Turn On to Enable Eye Protection", status.getText().toString());
        assertNull(overlay());

        // Turning the filter back on needs a fresh service, which runStartedServices builds
        // because the old one stopped itself.
        view(R.id.toggle_onoff).performClick();
        runStartedServices();
        assertTrue(preferences.getBoolean("MY_ENABLE", false));
        assertEquals("", status.getText().toString());
        assertNotNull(overlay());
    }

    @Test
    public void presetColourTintsTheFilter() {
        open();
        // Picking a preset stores both the colour value in MY_COLOR and the radio id in
        // MY_CHOICE_COLOR; the reopening test relies on that id to re-check the button.
        view(R.id.toggle_color_brown).performClick();
        runStartedServices();
        int brown = app.getResources().getColor(R.color.color_brown);
        assertEquals(brown, preferences.getInt("MY_COLOR", 0));
        assertEquals(R.id.toggle_color_brown, preferences.getInt("MY_CHOICE_COLOR", 0));
        assertEquals(Color.argb(100, Color.red(brown), Color.green(brown), Color.blue(brown)), overlayColor());
    }

    @Test
    public void opacitySeekbarSetsTheFilterAlpha() {
        open();
        ((SeekBar) view(R.id.seekbar_opacity)).setProgress(102);
        runStartedServices();
        assertEquals(102, preferences.getInt("MY_OPACITY", 0));
        assertEquals("50%", ((TextView) view(R.id.text_seekbar_opacity)).getText().toString());
        assertEquals(102, Color.alpha(overlayColor()));
    }

    @Test
    public void colourDialogStoresACustomColour() {
        open();
        // The dialog opens seeded with the current colour, so the red bar starts at the red part
        // of the blue preset.
        view(R.id.image_morecolor).performClick();
        ColorSelector dialog = (ColorSelector) ShadowDialog.getLatestDialog();
        // The stub dialog lays out the swatch, red, green, blue and OK in that order, so child 1
        // is the red bar and child 4 is the OK button.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        SeekBar red = (SeekBar) content.getChildAt(1);
        assertEquals(Color.red(app.getResources().getColor(R.color.color_blue)), red.getProgress());
        red.setProgress(200);
        content.getChildAt(4).performClick();
        runStartedServices();

        // rgb(200, 0, 255) assumes the blue preset has green 0 and blue 255, since only the red
        // bar was moved.
        int color = Color.rgb(200, 0, 255);
        assertEquals(color, preferences.getInt("MY_COLOR", 0));
        // A custom colour sets MY_CHOICE_COLOR to 0, so no preset radio button stays checked.
        assertEquals(0, preferences.getInt("MY_CHOICE_COLOR", -1));
        assertFalse(((RadioButton) view(R.id.toggle_color_blue)).isChecked());
        assertEquals(color, ((ColorDrawable) view(R.id.image_color_ischoice).getBackground()).getColor());
        assertEquals(Color.argb(100, 200, 0, 255), overlayColor());
    }

    @Test
    public void brightnessSeekbarWritesTheSystemSetting() {
        open();
        ((SeekBar) view(R.id.seekbar_brightness)).setProgress(255);
        // Progress 255 is written as 1.0 to the screen_auto_brightness_adj system setting.
        assertEquals(1f, Settings.System.getFloat(app.getContentResolver(), "screen_auto_brightness_adj", 0f), 0.001f);
        // MY_BRIGHTNESS keeps the raw progress, while the system setting takes a fraction.
        assertEquals(255, preferences.getInt("MY_BRIGHTNESS", 0));
        assertEquals("100%", ((TextView) view(R.id.text_seekbar_brightness)).getText().toString());

        // With the write-settings right withdrawn, the user is sent to grant it and nothing is written.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        ((SeekBar) view(R.id.seekbar_brightness)).setProgress(0);
        assertEquals(1f, Settings.System.getFloat(app.getContentResolver(), "screen_auto_brightness_adj", 0f), 0.001f);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void notificationCheckboxHidesAndShowsTheNotification() {
        open();
        // The checkbox acts on the notification directly, without a service start, so
        // runStartedServices is not needed here.
        view(R.id.checkbox_shownotification).performClick();
        assertTrue(notifications().isEmpty());
        view(R.id.checkbox_shownotification).performClick();
        assertEquals(1, notifications().size());
    }

    @Test
    public void tappingTheNotificationTogglesTheFilter() throws Exception {
        // Seeds MY_ENABLE as true explicitly, so the tap has to turn it off.
        preferences.edit().putBoolean("MY_ENABLE", true).commit();
        open();
        // Sending the content intent delivers the ENABLE broadcast. Idling the main looper lets
        // the receiver run before the service start it queued is played.
        notifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        runStartedServices();
        assertFalse(preferences.getBoolean("MY_ENABLE", true));
        assertFalse(((ToggleButton) view(R.id.toggle_onoff)).isChecked());
        // The notification posted again now reads OFF, taken from the EXTRA_TEXT that
        // setContentText fills.
        assertTrue(notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("OFF"));
        assertNull(overlay());
    }

    @Test
    public void leavingWritesTheStateBackAndRestartsTheFilter() {
        open();
        // Running pause through destroy writes MY_ENABLE back and queues a service start; the test
        // checks that start without running it.
        controller.pause().stop().destroy();
        assertTrue(preferences.getBoolean("MY_ENABLE", false));
        assertEquals(MyServiceWindow.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
