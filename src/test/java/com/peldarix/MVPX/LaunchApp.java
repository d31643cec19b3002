/*
 * Runs the app from its manifest under Robolectric. The launcher activity comes from a package
 * manager query and goes through its full lifecycle. The main looper is then advanced so the
 * splash's timed start fires. The intent the splash started is built into the next screen, and
 * that screen's view tree is printed depth-first.
 */
package com.peldarix.MVPX;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start, not a test (surefire's default patterns skip the name):
 * `mvn -B -q test -Dtest=LaunchApp` starts the manifest's launcher activity under Robolectric,
 * lets the splash's 2 s pass and prints the screen that follows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first MAIN/LAUNCHER match in this package. An empty match list makes get(0)
        // throw.
        String launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        System.out.println("application: " + app.getClass().getName() + ", launcher: " + launcher);
        Activity splash = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class),
                new Intent(main).setClassName(app, launcher)).setup().get();
        // Advancing the paused main looper by two seconds runs the splash's delayed start. With
        // less time, getNextStartedActivity returns null and next.getComponent() fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("splash finished: " + splash.isFinishing());
        System.out.println("---- " + screen.getClass().getSimpleName() + " ----");
        dump(screen.findViewById(android.R.id.content), 0);
    }

    /**
     * Prints one line per view, indented two spaces per level, with its id's entry name, a
     * TextView's text or a WebView's last loaded URL. It then recurses into ViewGroup children in
     * order.
     */
    private static void dump(View v, int depth) {
        StringBuilder sb = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        if (v instanceof WebView) sb.append(" url=").append(shadowOf((WebView) v).getLastLoadedUrl());
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), depth + 1);
        }
    }
}
