/*
 * Starts the app's screens through their own static start methods from an EmptyActivity host, then
 * checks what each shows. The screens covered are the web page, the tabbed home screen with its
 * permission request and two-press exit, the image viewer with its thumbnail strip, and
 * BaseActivity's titles, loading dialog and exit. started() reads the intent the app recorded,
 * asserts its class, and builds that screen.
 */
package com.peldarix.MVPX.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.peldarix.MVPX.MVPApp;
import com.peldarix.MVPX.R;
import com.peldarix.MVPX.home.HomeActivity;
import com.peldarix.MVPX.module.empty.EmptyActivity;
import com.peldarix.MVPX.module.empty.EmptyZFragment;
import com.peldarix.MVPX.utils.PermissionsHelper;
import com.peldarix.MVPX.utils.UtilsTest;
import com.peldarix.MVPX.web.CommonWebActivity;
import com.peldarix.MVPX.widget.dialog.LoadingDialog;
import com.peldarix.MVPX.widget.image.BigImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** A screen of the app to start others from. */
    static EmptyActivity host() {
        // Builds an EmptyActivity through setup, so it is resumed and can start other screens.
        return Robolectric.buildActivity(EmptyActivity.class).setup().get();
    }

    /** Opens the screen that the app's own start(...) asked for. */
    static <T extends Activity> ActivityController<T> started(Class<T> type) {
        // Robolectric records started intents on the application, and this pops the next one. Each
        // start call therefore pairs, in order, with one started call.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Idles the main looper so work the new screen posts while starting, such as fragment
        // transactions, has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void webPageLoadsItsUrlUnderItsTitleAndBackCloses() {
        CommonWebActivity.start(host(), "http://localhost/a", "Title");
        CommonWebActivity web = started(CommonWebActivity.class).get();
        assertEquals("http://localhost/a", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Title", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());

        // The back arrow in the title bar finishes the screen.
        web.findViewById(R.id.iv_back).performClick();
        assertTrue(web.isFinishing());

        // With an empty title, the bar keeps the text it already had, MVPX.
        CommonWebActivity.start(host(), "http://localhost/b", "");
        web = started(CommonWebActivity.class).get();
        assertEquals("MVPX", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void homeShowsOneFragmentPerTabAndClosesOnASecondBackPress() throws Exception {
        HomeActivity.start(host());
        HomeActivity home = started(HomeActivity.class).get();
        // Opening the home screen asks only for the read-file permission. Answering with a denial
        // leaves the screen running for the checks below.
        assertEquals(Arrays.asList(PermissionsHelper.PERMISSION_READ_FILE), UtilsTest.answerPermissions(PackageManager.PERMISSION_DENIED));
        CommonTabLayout tabs = home.findViewById(R.id.commonTabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("MODEL2", tabs.getTitleView(1).getText().toString());

        // Each tab has its own fragment instance, and all three are attached under fl_layout.
        List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
        assertEquals(3, fragments.size());
        assertNotSame(fragments.get(0), fragments.get(1));
        for (Fragment fragment : fragments) {
            assertTrue(fragment instanceof EmptyZFragment);
            assertSame(home.findViewById(R.id.fl_layout), fragment.getView().getParent());
        }
        assertTrue(fragments.get(0).isVisible());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        // Clicking the third child of the tab strip switches to tab 2. The same fragment instances
        // are hidden and shown, not replaced.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragments.get(0).isVisible());
        assertTrue(fragments.get(2).isVisible());

        // The first back press only shows the exit toast and opens a time window.
        home.onBackPressed();
        assertEquals(home.getString(R.string.exit_toast), ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // the screen reads the wall clock
        // A press 2.1 s later shows a second toast and keeps the screen, so the window is shorter
        // than that. The immediate third press then finishes the screen.
        home.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void emptyScreenOpensWithItsFragment() {
        EmptyActivity.start(host());
        EmptyActivity empty = started(EmptyActivity.class).get();
        // commitNow runs the transaction at once, so the fragment's view is in fl_layout when its
        // children are counted.
        empty.getSupportFragmentManager().beginTransaction().add(R.id.fl_layout, EmptyZFragment.newInstance()).commitNow();
        FrameLayout layout = empty.findViewById(R.id.fl_layout);
        assertEquals(1, layout.getChildCount());
    }

    @Test
    public void imageViewerOpensAtPositionAndThumbnailsMoveThePager() throws Exception {
        // Writes two real 4x4 PNG files to the cache directory and adds one empty path, so the
        // strip holds two loadable images and one that cannot load.
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        paths.add("");
        // Opens the viewer at index 1, which the pager must show first.
        BigImageActivity.start(host(), paths, 1);
        BigImageActivity viewer = started(BigImageActivity.class).get();
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        RecyclerView strip = viewer.findViewById(R.id.recyclerView);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, strip.getAdapter().getItemCount());

        strip.measure(0, 0);
        strip.layout(0, 0, 480, 100);
        // Tapping the third thumbnail moves the pager to page 2. The strip is laid out first so
        // that holder exists.
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, pager.getCurrentItem());
        // The empty path's thumbnail ends on the ic_camera drawable rather than a picture.
        ImageView camera = strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_img);
        assertEquals(R.mipmap.ic_camera, shadowOf(camera.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void baseActivityJoinsTheAppListShowsLoadingAndKeepsTitles() {
        ActivityController<CommonWebActivity> controller = Robolectric.buildActivity(CommonWebActivity.class).setup();
        CommonWebActivity web = controller.get();
        // A null or empty title leaves the last non-empty one, Page, in the bar.
        web.setTitle("Page");
        web.setTitle((String) null);
        web.setTitle("");
        assertEquals("Page", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());

        web.showLoading();
        shadowOf(Looper.getMainLooper()).idle();
        // showLoading adds a LoadingDialog fragment tagged loading, and removeLoading removes it.
        // Each takes effect once the main looper runs.
        LoadingDialog loading = (LoadingDialog) web.getSupportFragmentManager().findFragmentByTag("loading");
        assertTrue(loading.getDialog().isShowing());
        web.removeLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.getSupportFragmentManager().findFragmentByTag("loading") == null);

        // An activity destroyed before exitApp is not finished by it, while the open web screen
        // is.
        ActivityController<EmptyActivity> gone = Robolectric.buildActivity(EmptyActivity.class).setup().destroy();
        MVPApp.getInstance().exitApp();
        assertTrue(web.isFinishing());
        assertFalse(gone.get().isFinishing());
        // exitApp ends by killing its own process. Robolectric only records the kill, so the test
        // continues.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
