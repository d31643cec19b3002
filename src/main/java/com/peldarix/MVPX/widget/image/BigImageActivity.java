/*
 * Full-screen image viewer: a ViewPager shows one image per path next to a horizontal thumbnail
 * list, and both are fed from the path list passed in the start intent. beforeInit reads the
 * starting index and the paths. initView builds both adapters and then moves the pager to that
 * index. The two views stay in step: selecting a page scrolls the thumbnails to it, and tapping a
 * thumbnail moves the pager, which in turn fires the page listener.
 */
package com.peldarix.MVPX.widget.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.peldarix.MVPX.R;
import com.peldarix.MVPX.base.BaseActivity;
import com.peldarix.MVPX.base.adapter.BaseRecyclerAdapter;
import com.peldarix.MVPX.base.adapter.ImageListAdapter;
import com.peldarix.MVPX.base.adapter.ImageViewPagerAdapter;

import java.util.ArrayList;

public class BigImageActivity extends BaseActivity {

    private ImageViewPagerAdapter imageViewPagerAdapter;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Declared as the base adapter type; initAdapter assigns an ImageListAdapter to it.
     */
    private BaseRecyclerAdapter<String> adapter;

    private ArrayList<String> pathList = new ArrayList<>();

    /**
     * Current page index: it starts from the intent extra (0 if the extra is absent) and is
     * updated on each page selection.
     */
    private int position = 0;


    public static void start(Context context, ArrayList<String> list, int position) {
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putExtra("INTENT_TYPE_ID", position);
        intent.putStringArrayListExtra("INTENT_TYPE_LIST", list);
        context.startActivity(intent);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        position = getIntent().getIntExtra("INTENT_TYPE_ID", 0);
        ArrayList<String> list = getIntent().getStringArrayListExtra("INTENT_TYPE_LIST");
        // A missing list leaves pathList empty, so both views have zero items.
        if (list != null) {
            pathList.addAll(list);
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("查看大图");
        initViewPage();
        initAdapter();
        // Runs after both adapters are set, so the pager has items to move to.
        viewpager.setCurrentItem(position);
    }

    private void initViewPage() {
        imageViewPagerAdapter = new ImageViewPagerAdapter(BigImageActivity.this, pathList);
        viewpager.setAdapter(imageViewPagerAdapter);
        // Registered after setAdapter, so it fires only for later adapter swaps and not for the
        // initial one.
        viewpager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
                int page = viewPager.getCurrentItem();
                recyclerView.scrollToPosition(page);
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                BigImageActivity.this.position = position;
                // Keeps the thumbnail strip showing the selected image; scrollToPosition only
                // brings that item into view.
                recyclerView.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ImageListAdapter(this, pathList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The thumbnail index equals the page index because both adapters use pathList.
                // When this changes the page, onPageSelected also scrolls the list.
                viewpager.setCurrentItem(position);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pager's children and the path list after super.onDestroy; pathList is null
        // afterwards, so nothing may use it from this point on.
        viewpager.removeAllViews();
        pathList.clear();
        pathList = null;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_big_image;
    }
}
