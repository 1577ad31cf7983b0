/*
 * Robolectric tests that start MainScreen from the launcher intent and then follow each activity
 * it starts. The launch helper checks that the launcher entry points at MainScreen. The follow
 * helper asserts the target of the next started intent, then builds that activity from the same
 * intent. The tests cover the app font on both buttons, the Instructions text and its back
 * navigation, back from MainScreen leading to MoreApps and then to a market link, and the settings
 * screen opened by the eye-care button.
 */
package com.evdafen.eyecareprotection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.evdafen.eyecareprotection.screen.Instructions;
import com.evdafen.eyecareprotection.screen.MainScreen;
import com.evdafen.eyecareprotection.screen.MoreApps;
import com.evdafen.eyecareprotection.screen.PaddyInitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainScreen launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails if the package's launcher entry names another activity.
        assertEquals(MainScreen.class.getName(), launcher.getComponent().getClassName());
        // onCreate asks for an interstitial; none is served, so the StartApp fallback runs.
        return Robolectric.buildActivity(MainScreen.class, launcher).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive follow calls must match
     * the starts in the order they happened.
     */
    private <T extends Activity> T follow(Activity from, Class<T> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so everything onCreate
        // triggers has already happened when this returns.
        return Robolectric.buildActivity(to, next).setup().get();
    }

    @Test
    public void launcherShowsBothButtonsInTheAppFont() {
        MainScreen main = launch();
        Button instructions = main.findViewById(R.id.button_instructions);
        Button eyeCare = main.findViewById(R.id.button_movetoPaddyInitAct);
        for (Button button : new Button[] {instructions, eyeCare}) {
            // ShadowTypeface records the asset path a typeface was created from, which lets the
            // test identify the font by that path.
            ShadowTypeface font = Shadow.extract(button.getTypeface());
            assertEquals("fonts/Aaargh.ttf", font.getFontDescription().getFamilyName());
        }
        assertTrue(eyeCare.getText().length() > 0);
    }

    @Test
    public void instructionsShowTheStepsAndBackOpensMainScreen() {
        MainScreen main = launch();
        main.findViewById(R.id.button_instructions).performClick();
        Instructions instructions = follow(main, Instructions.class);
        String text = ((TextView) instructions.findViewById(R.id.tv)).getText().toString();
        assertTrue(text.startsWith("1.Click ON") && text.contains("\n5.Click OFF"));
        // Back on Instructions starts MainScreen, which the following follow call checks.
        instructions.onBackPressed();
        follow(instructions, MainScreen.class);
    }

    @Test
    public void backOpensMoreAppsWhichOpensTheStore() {
        MainScreen main = launch();
        // Back on MainScreen starts MoreApps instead of leaving the app.
        main.onBackPressed();
        MoreApps moreApps = follow(main, MoreApps.class);
        moreApps.findViewById(R.id.button_more_apps).performClick();
        Intent store = shadowOf(moreApps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
    }

    @Test
    public void eyeCareButtonOpensTheSettings() {
        MainScreen main = launch();
        main.findViewById(R.id.button_movetoPaddyInitAct).performClick();
        assertNotNull(follow(main, PaddyInitActivity.class).findViewById(R.id.toggle_onoff));
    }
}
