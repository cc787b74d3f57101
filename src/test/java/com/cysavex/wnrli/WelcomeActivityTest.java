/*
 * Runs WelcomeActivity under Robolectric while a LeanCloudServer on port 3000 holds, or lacks, the
 * tiyu object. The tests check where the launch leads: the agreement dialog, a web screen, an
 * ACTION_VIEW intent or MainActivity.
 */
package com.cysavex.wnrli;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.cysavex.wnrli.util.Constants;

import java.time.LocalTime;

import leancloud.LeanCloudServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * JUnit makes a new test instance for each test. tearDown stops this server so that the next
     * instance can bind port 3000 again.
     */
    private final LeanCloudServer server = new LeanCloudServer(3000);
    private WelcomeActivity activity;

    /**
     * Java needs this explicit throwing constructor, because the server field's initializer can
     * throw a checked IOException.
     */
    public WelcomeActivityTest() throws Exception {
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A null isShow stores no object, so the server answers 404. start and end are hour offsets
     * from now, written as HH:mm. At 10:30, launch("1", -1, 1) stores 09:30 to 11:30.
     */
    private String launch(String isShow, int start, int end) throws Exception {
        if (isShow != null) {
            LocalTime now = LocalTime.now();
            server.put("tiyu", "62f279a9f9ef3614e7687bbf", String.format("{is_show:'%s',web_url:'http://h5.test/',start_time:'%tR',end_time:'%tR'}",
                    isShow, now.plusHours(start), now.plusHours(end)));
        }
        activity = Robolectric.setupActivity(WelcomeActivity.class);
        // Waits up to 250 × 20 ms, about 5 s, for the HTTP reply. It runs queued main-looper tasks
        // after each sleep and stops once an activity is started or a dialog exists.
        for (int i = 0; i < 250 && shadowOf(activity).peekNextStartedActivity() == null && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return started();
    }

    private String started() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Consumes the next started intent. Implicit intents give action and data; explicit ones
        // give short class name, title and url, with absent extras printed as null.
        return next == null ? null : next.getComponent() == null ? next.getAction() + " " + next.getData()
                : next.getComponent().getShortClassName() + " " + next.getStringExtra(Constants.WEBURL_TITLE) + " " + next.getStringExtra("url");
    }

    @Test
    public void remoteSwitchRoutesTheLaunch() throws Exception {
        // first_input is the flag the yes button stores, so these launches skip the agreement
        // dialog.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("first_input", true).commit();
        // is_show 1 inside the window opens the web screen with the URL and no title.
        assertEquals(".ui.web.Mh5webActivity null http://h5.test/", launch("1", -1, 1));
        // is_show 2 sends web_url out through ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW + " http://h5.test/", launch("2", -1, -2));
        // Outside the window, or with is_show 0, the launch goes to MainActivity.
        assertEquals(".MainActivity null null", launch("1", 1, -1));
        assertEquals(".MainActivity null null", launch("0", -1, 1));
    }

    @Test
    public void firstLaunchAgreementOpensPagesThenMain() throws Exception {
        // With no flag and no object, nothing starts, and the wait ends when the dialog appears.
        assertNull(launch(null, 0, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A full back press, down then up, must leave the dialog showing.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        // The privacy link opens its page while the dialog stays up.
        dialog.findViewById(R.id.tv_private).performClick();
        assertEquals(".MyWebviewActivity 隐私政策 " + Constants.WEBURL_PRIVATE, started());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("first_input", false));
        assertEquals(".MainActivity null null", started());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagreeClosesWelcome() throws Exception {
        launch(null, 0, 0);
        // Disagreeing finishes the welcome screen without starting anything.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(activity.isFinishing());
        assertNull(started());
    }

    @Test
    public void goesToBackgroundWhenLaunchedActivityStops() {
        // Runs create, start, resume, pause and stop. It then reads the private isBack field by
        // reflection, which is expected to be true once the only started activity stops.
        assertTrue(ReflectionHelpers.<Boolean>getField(Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().get(), "isBack"));
    }
}
