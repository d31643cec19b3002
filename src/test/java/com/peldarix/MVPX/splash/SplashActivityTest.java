/*
 * Checks the two launch paths of SplashActivity with the main looper clock driven by hand. A
 * normal launch waits two seconds, opens CommonWebActivity with a URL that carries the default
 * channel, and finishes. A launch flagged as brought to front finishes at once and opens nothing.
 */
package com.peldarix.MVPX.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.peldarix.MVPX.config.Constant;
import com.peldarix.MVPX.web.CommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensTheWebPageWithItsChannelAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 1.9 s the delayed start has not fired. peek leaves the Intent queue as it is, so the
        // later get still sees a fresh queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Another 0.2 s takes the clock past 2 s, so the posted start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://localhost:8080/index.html?channel=default", next.getStringExtra(Constant.INTENT_TYPE_URL));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void broughtToFrontFinishesAtOnceAndOpensNothing() {
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // The flag makes the activity finish during setup, before any delay is posted.
        assertTrue(splash.isFinishing());
        // Three seconds is past the normal delay, so any Intent here would mean a delayed start
        // was still posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
