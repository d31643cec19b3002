/*
 * Drives three adapters inside a Robolectric EmptyActivity. TreeListAdapter is tested with real
 * taps on a laid-out RecyclerView. CommonViewPagerAdapter adds and swaps fragments in a ViewPager.
 * ImageViewPagerAdapter is tested by calling its page methods directly. setUp builds a fresh host
 * before each test, which supplies the context and fragment manager.
 */
package com.peldarix.MVPX.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peldarix.MVPX.base.adapter.CommonViewPagerAdapter;
import com.peldarix.MVPX.base.adapter.ImageViewPagerAdapter;
import com.peldarix.MVPX.base.adapter.TreeListAdapter;
import com.peldarix.MVPX.model.MultiItemItemBean;
import com.peldarix.MVPX.module.empty.EmptyActivity;
import com.peldarix.MVPX.module.empty.EmptyZFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private EmptyActivity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(EmptyActivity.class).setup().get();
    }

    /**
     * Reads the titles of the rows currently shown, in order, so expansion and collapse can be
     * compared as one list.
     */
    private static List<String> rows(TreeListAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (MultiItemItemBean bean : adapter.getData()) titles.add(bean.title);
        return titles;
    }

    /**
     * A RecyclerView binds no rows until it is measured and laid out. Without these two calls,
     * findViewHolderForAdapterPosition returns null.
     */
    private static void tap(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void treeListOpensAndClosesExpandableNodesAndPassesOtherTaps() {
        // Builds a three-level tree in which A opens to A1 and A1 opens to A1a. The third
        // constructor argument makes a row expandable; A1a and B use the two-argument form.
        MultiItemItemBean a = new MultiItemItemBean("A", TreeListAdapter.TYPE_LEVLE_1, true);
        MultiItemItemBean a1 = new MultiItemItemBean("A1", TreeListAdapter.TYPE_LEVLE_2, true);
        a1.childList.add(new MultiItemItemBean("A1a", TreeListAdapter.TYPE_LEVLE_3));
        a.childList.add(a1);
        // An adapter is built and dropped first. The next one still shows only A and B, so no rows
        // carry over between instances.
        new TreeListAdapter(new ArrayList<>(Arrays.asList(new MultiItemItemBean("old", TreeListAdapter.TYPE_LEVLE_1))));
        TreeListAdapter adapter = new TreeListAdapter(new ArrayList<>(Arrays.asList(a, new MultiItemItemBean("B", TreeListAdapter.TYPE_LEVLE_1))));
        assertEquals(Arrays.asList("A", "B"), rows(adapter));

        List<String> tapped = new ArrayList<>();
        adapter.setOnTreeListItemClickListener((quickAdapter, view, position, bean) -> tapped.add(bean.title));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        // Opening A inserts A1 under it, then opening A1 inserts A1a, giving A, A1, A1a, B.
        // Neither of these taps reaches the listener.
        tap(list, 0);
        tap(list, 1);
        assertEquals(Arrays.asList("A", "A1", "A1a", "B"), rows(adapter));
        // Taps on rows that cannot open, A1a and B, are passed to the tree listener with their
        // bean.
        tap(list, 2);
        tap(list, 3);
        assertEquals(Arrays.asList("A1a", "B"), tapped);
        // Closing A removes every row beneath it, including A1a under the still-open A1, so the
        // list is back to A, B.
        tap(list, 0);
        assertEquals(Arrays.asList("A", "B"), rows(adapter));
    }

    @Test
    public void fragmentPagerShowsAndSwapsItsFragments() {
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        Fragment first = EmptyZFragment.newInstance();
        Fragment second = EmptyZFragment.newInstance();
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(host.getSupportFragmentManager(), Arrays.asList(first, second));
        pager.setAdapter(adapter);
        // Fragment transactions run on the main looper. It must be idled before the first fragment
        // is added and its view sits in the pager.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isAdded());
        assertSame(pager, first.getView().getParent());

        Fragment third = EmptyZFragment.newInstance();
        // updateData replaces the whole list. After idling, the count is 1, the new fragment is
        // added and the old first one is gone from the fragment manager.
        adapter.updateData(Arrays.asList(third));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getCount());
        assertTrue(third.isAdded());
        assertFalse(first.isAdded());
    }

    @Test
    public void imagePagerMakesOneImagePerPath() {
        ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(host, Arrays.asList("a.png", "b.png"));
        FrameLayout container = new FrameLayout(host);
        // instantiateItem adds the page for path index 1 to the container and returns that
        // ImageView as the page key. destroyItem takes it out again, leaving the container empty.
        Object page = adapter.instantiateItem(container, 1);
        assertEquals(2, adapter.getCount());
        assertTrue(page instanceof ImageView);
        assertTrue(adapter.isViewFromObject(container.getChildAt(0), page));
        adapter.destroyItem(container, 1, page);
        assertEquals(0, container.getChildCount());
    }
}
