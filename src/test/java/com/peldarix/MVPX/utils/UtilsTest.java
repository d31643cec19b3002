/*
 * Exercises the utils helpers under Robolectric, each test against a fresh EmptyActivity host. The
 * tests cover typed preferences, the daily log file with its pruning and crash hook, MD5 signing,
 * coordinate conversion, launching other apps, runtime permissions through AndPermission,
 * resources, vibration and sound, the soft keyboard and the click throttle. Two public static
 * helpers, idleUntil and answerPermissions, let a test wait for work that other threads post to
 * the main looper and answer the permission screen that AndPermission starts.
 */
package com.peldarix.MVPX.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.peldarix.MVPX.R;
import com.peldarix.MVPX.module.empty.EmptyActivity;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Rebuilt before each test, so no Activity state carries over between tests.
     */
    private EmptyActivity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(EmptyActivity.class).setup().get();
    }

    @Test
    public void preferencesStoreTheSupportedTypes() {
        // Each supported type is stored and then read back with a default of the same type, and
        // the boxed value returned must match.
        SPUtils.put(host, "s", "text");
        SPUtils.put(host, "i", 3);
        SPUtils.put(host, "b", true);
        SPUtils.put(host, "f", 1.5f);
        SPUtils.put(host, "l", 7L);
        assertEquals("text", SPUtils.get(host, "s", ""));
        assertEquals(Integer.valueOf(3), SPUtils.get(host, "i", 0));
        assertEquals(true, SPUtils.get(host, "b", false));
        assertEquals(Float.valueOf(1.5f), SPUtils.get(host, "f", 0f));
        assertEquals(Long.valueOf(7L), SPUtils.get(host, "l", 0L));
        // Double is not a supported type, so put rejects it with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> SPUtils.put(host, "d", 1.0));

        SPUtils.remove(host, "s");
        assertFalse(SPUtils.contains(host, "s"));
        Bundle bundle = new Bundle();
        bundle.putString("bs", "x");
        bundle.putInt("bi", 2);
        bundle.putDouble("bd", 2.0);
        // putAll copies the String and int entries but skips the double, as the contains check on
        // bd shows.
        SPUtils.putAll(host, bundle);
        assertEquals("x", SPUtils.get(host, "bs", ""));
        assertEquals(Integer.valueOf(2), SPUtils.get(host, "bi", 0));
        assertFalse(SPUtils.contains(host, "bd"));
        // After clear, even keys that were never removed one by one, such as i, are gone.
        SPUtils.clear(host);
        assertFalse(SPUtils.contains(host, "i"));
    }

    @Test
    public void fileLogAppendsToTodaysFileKeepsThreeAndLogsCrashes() throws Exception {
        // The first init creates the log directory and today's file. The test deletes today's file
        // below, so only the dated files decide what pruning keeps.
        LogToFileUtils.init(host.getApplication());
        File dir = new File(LogToFileUtils.getLogFileDirPath());
        File today = new File(dir, new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt");
        for (String day : new String[]{"2020-01-01", "2020-01-02", "2020-01-03"}) {
            assertTrue(new File(dir, day + ".txt").createNewFile());
        }
        assertTrue(today.delete());
        // Three old days remain at this point. The second init adds today's file and keeps only
        // the three newest, so 2020-01-01 is dropped.
        LogToFileUtils.init(host.getApplication());
        String[] kept = dir.list();
        // dir.list gives no set order, so the names are sorted. Dated names sort by date, and
        // today's name sorts after the 2020 ones.
        Arrays.sort(kept);
        assertEquals(Arrays.asList("2020-01-02.txt", "2020-01-03.txt", today.getName()), Arrays.asList(kept));

        LogToFileUtils.write("first");
        List<Throwable> handedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A recording handler is installed first, so the handler that startPrintCatchToLog
        // installs has a previous one to pass the crash on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, t) -> handedOn.add(t));
        try {
            LogToFileUtils.startPrintCatchToLog();
            RuntimeException crash = new RuntimeException("boom");
            // The crash is handed straight to the current default handler instead of being thrown,
            // so the test thread keeps running.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn.get(0));
        } finally {
            // Restores the handler so that later tests run with the usual one.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        String log = new String(Files.readAllBytes(today.toPath()));
        // The written line carries the caller's class and method name, with the message after a
        // dash and ending in CRLF.
        assertTrue(log.contains("UtilsTest fileLogAppendsToTodaysFileKeepsThreeAndLogsCrashes") && log.contains(" - first\r\n"));
        assertTrue(log.contains("boom"));
        // Each write closes the file again.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            // toRealPath resolves links so the path compares equal to the targets of the fd links.
            Path real = today.toPath().toRealPath();
            // /proc/self/fd lists this process's open descriptors as symbolic links, which is a
            // Linux layout.
            assertFalse(fds.anyMatch(fd -> linksTo(fd, real)));
        }
    }

    /**
     * Any fd whose link can't be read, for example one closed while listing, counts as not
     * pointing at the file.
     */
    private static boolean linksTo(Path fd, Path file) {
        try {
            return Files.readSymbolicLink(fd).equals(file);
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void md5DigestAndSign() {
        // digest returns the lowercase hex form.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.digest("abc"));
        // An empty key gives an empty sign.
        assertEquals("", Md5Utils.getSign("", "1"));
        String sign = Md5Utils.getSign("key", "1");
        // The sign is 32 uppercase hex digits, and the case of the key does not change it.
        assertTrue(sign.matches("[0-9A-F]{32}"));
        assertEquals(sign, Md5Utils.getSign("KEY", "1"));
    }

    @Test
    public void coordinatesShiftAndComeBack() {
        // Converting to GCJ-02 must move the point by over 0.001 in longitude and over 0.0001 in
        // latitude. Converting back must land within 0.0001 of the start on both axes.
        double[] gcj = GCJ2WGSUtils.wgs84togcj02(116.397, 39.908);
        assertTrue(Math.abs(gcj[0] - 116.397) > 1e-3 && Math.abs(gcj[1] - 39.908) > 1e-4);
        double[] wgs = GCJ2WGSUtils.gcj02towgs84(gcj[0], gcj[1]);
        assertEquals(116.397, wgs[0], 1e-4);
        assertEquals(39.908, wgs[1], 1e-4);
    }

    @Test
    public void openAppLaunchesAnInstalledAppElseShowsAnError() {
        ComponentName main = new ComponentName("com.other.app", "com.other.app.Main");
        // The shadow package manager is given an activity with a MAIN/LAUNCHER filter, so the
        // package has a launch Intent to resolve.
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(main, launcher);
        OpenAppUtils.openApp(host, "com.other.app");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        // openApp starts the Intent with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // No activity is registered for this package, so openApp shows the not-installed toast.
        OpenAppUtils.openApp(host, "com.missing.app");
        assertEquals("没有找到该应用，请先安装", ShadowToast.getTextOfLatestToast());
    }

    /** Idles the main looper, for up to 5 s, until what other threads post to it makes condition hold. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 20 ms so the other thread can post, then runs what was posted; 250
        // rounds make the 5 s. Unlike await, it does not assert, so callers check the result
        // themselves.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Answers the request of AndPermission's bridge screen, which its one worker thread waits for,
     * and returns the permissions asked for.
     */
    public static List<String> answerPermissions(int result) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // AndPermission's worker starts the bridge Activity through the application context, so
        // the test waits for that Intent to appear.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Building the bridge from that Intent makes it issue its permission request, which the
        // shadow records.
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(bridge).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same result.
        Arrays.fill(results, result);
        bridge.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Runs what the bridge posts after the result, so the waiting worker can carry on.
        shadowOf(Looper.getMainLooper()).idle();
        return Arrays.asList(request.requestedPermissions);
    }

    @Test
    public void permissionsAreCheckedAndAppliedFor() throws Exception {
        PermissionsHelper helper = new PermissionsHelper();
        assertFalse(helper.hasPermissionList(host, PermissionsHelper.PERMISSION_CAMERA));
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Granting CAMERA before the check turns the earlier false into true.
        assertTrue(helper.hasPermissionList(host, PermissionsHelper.PERMISSION_CAMERA));
        // With no rationale to show, the ungranted audio permission counts as always denied. Once
        // the rationale flag is set, it no longer does.
        assertTrue(helper.hasAlwaysDeniedPermissionList(host, PermissionsHelper.PERMISSION_RECORD_AUDIO));
        shadowOf(host.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        assertFalse(helper.hasAlwaysDeniedPermissionList(host, PermissionsHelper.PERMISSION_RECORD_AUDIO));
        List<String> results = new ArrayList<>();
        PermissionsHelper.OnPermissionCallback callback = new PermissionsHelper.OnPermissionCallback() {
            @Override
            public void success() {
                results.add("success");
            }

            @Override
            public void denied() {
                results.add("denied");
            }
        };
        // No answer is given to any permission screen here, so the permissions already granted
        // lead to success on their own. The callback arrives through the main looper, hence
        // idleUntil.
        PermissionsHelper.apply(host, PermissionsHelper.PERMISSION_CAMERA, callback);
        idleUntil(() -> !results.isEmpty());
        assertEquals(Arrays.asList("success"), results);

        results.clear();
        PermissionsHelper.apply(host, PermissionsHelper.PERMISSION_LOCATION, callback);
        // The bridge must ask for exactly PERMISSION_LOCATION, and denying all of it must lead to
        // denied.
        assertEquals(Arrays.asList(PermissionsHelper.PERMISSION_LOCATION), answerPermissions(PackageManager.PERMISSION_DENIED));
        idleUntil(() -> !results.isEmpty());
        assertEquals(Arrays.asList("denied"), results);

        // Earlier Intents are cleared so the next one seen comes from toMobileSettingByPermission.
        shadowOf(host.getApplication()).clearNextStartedActivities();
        helper.toMobileSettingByPermission(host);
        idleUntil(() -> shadowOf(host.getApplication()).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(host.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void resourcesVibrationVolumeAndAlarm() {
        assertEquals("MVPX", ResourceHelper.getString(R.string.app_name));
        // 0xFFFFFFFF is opaque white as an ARGB int.
        assertEquals(0xFFFFFFFF, ResourceHelper.getColor(R.color.white));
        assertNotNull(ResourceHelper.getDrawable(R.drawable.shape_radius4_all_primary));
        // getDimens must give the same pixel value as Resources.getDimension, with no rounding,
        // hence a delta of 0.
        assertEquals(host.getResources().getDimension(R.dimen.abc_action_bar_default_height_material),
                ResourceHelper.getDimens(R.dimen.abc_action_bar_default_height_material), 0);

        // vibrateShort returns the Vibrator it used, so its shadow can report the duration.
        Vibrator vibrator = ResourceHelper.vibrateShort(100);
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        vibrator = ResourceHelper.vibrateLong();
        // A repeat index of 0 means the pattern loops from its start until it is cancelled.
        assertEquals(0, shadowOf(vibrator).getRepeat());
        ResourceHelper.stopVibrate(vibrator);
        assertFalse(shadowOf(vibrator).isVibrating());

        AudioManager audio = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
        // Setting the music stream to 5 must be what getCurrentVolume reports.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertEquals(5, ResourceHelper.getCurrentVolume());
        // Gives every data source a 1000 ms duration and no preparation delay, so the shadow
        // player has media info to play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Ringtone alarm = ResourceHelper.startSound();
        assertNotNull(alarm);
        ResourceHelper.stopSound(alarm);
    }

    @Test
    public void keyboardShowsHidesAndReportsItsState() {
        EditText edit = new EditText(host);
        host.setContentView(edit);
        InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each call is checked through the InputMethodManager shadow's visibility flag.
        KeyboardUtils.showKeyboard(edit);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        KeyboardUtils.hideKeyboard(edit);
        assertFalse(shadowOf(imm).isSoftInputVisible());

        List<String> states = new ArrayList<>();
        KeyboardUtils.setKeyboardListener(host, edit, new KeyboardUtils.KeyboardListener() {
            @Override
            public void keyboardShow() {
                states.add("show");
            }

            @Override
            public void keyboardDismiss() {
                states.add("dismiss");
            }
        });
        // One global layout is dispatched by hand to trigger the listener. With the keyboard not
        // shown, it reports dismiss.
        edit.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(Arrays.asList("dismiss"), states);
        // Run only to show that it completes on this host.
        KeyboardUtils.fixLeak(host);
    }

    @Test
    public void clickListenerDropsARepeatOnOneViewWithinASecond() {
        List<View> clicks = new ArrayList<>();
        PerfectClickListener listener = new PerfectClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                clicks.add(v);
            }
        };
        View a = new View(host);
        a.setId(1);
        View b = new View(host);
        b.setId(2);
        // The second click on a comes within a second of the first and is dropped. b is a
        // different view, so its click goes through at once.
        listener.onClick(a);
        listener.onClick(a);
        listener.onClick(b);
        assertEquals(Arrays.asList(a, b), clicks);
    }
}
