/*
 * Runs the app's start from end to end. The launch intent comes from the package manager, so the
 * test depends on the manifest's launcher entry being ShanPingActivity. The intent the splash
 * starts is fed straight into MainActivity. Time is advanced on the main looper, not by a real
 * clock.
 */
package org.egret.launcher.clientWeiduan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sqsdk.sdk.SqSdk;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would: the manifest's launcher activity shows the splash, hands over to
 * MainActivity, and the game loads and can call native code.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void forgetSdk() {
        // Keeps SDK state from other tests out of this start.
        SqSdk.reset();
    }

    @Test
    public void splashHandsOverToTheGame() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ShanPingActivity splash = Robolectric.buildActivity(ShanPingActivity.class, launch).setup().get();
        ColorDrawable splashView = (ColorDrawable) ((ViewGroup) splash.findViewById(android.R.id.content))
                .getChildAt(0).getBackground();
        // The splash view must carry the color that the subclass returns from
        // getSqBackgroundColor.
        assertEquals(splash.getSqBackgroundColor(), splashView.getColor());

        // Three seconds of looper time passes the splash's 2000 ms delay, so onSqSplashStop runs;
        // it must finish the splash and start the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        // The shadow records the started intent instead of launching it, so the test builds
        // MainActivity from it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ((FrameLayout) game.findViewById(R.id.rootLayout)).getChildCount());
        // callNative is expected to answer under callJS with a fixed message that does not echo
        // "hi".
        game.launcher.callFromGame("callNative", "hi");
        assertEquals("message from native2", game.launcher.sentToGame.get("callJS"));
    }
}
