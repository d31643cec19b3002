/*
 * List item for a multi-type adapter: getItemType selects the layout, childList holds nested
 * items, and an item reports itself open only when folding is enabled.
 */
package com.peldarix.MVPX.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * Description: MultiItemItemBean 多项类型的基类
 */

public class MultiItemItemBean implements MultiItemEntity {
    public final ArrayList<MultiItemItemBean> childList = new ArrayList<>();

    private int itemType;
    private boolean isOpen;//是否打开
    private boolean openEnable;//可以折叠：true  不可折叠：false

    public Object object;
    public String title;

    public MultiItemItemBean(String title, int itemType) {
        this.title = title;
        this.itemType = itemType;
    }

    public MultiItemItemBean(String title, int itemType, boolean openEnable) {
        this.title = title;
        this.itemType = itemType;
        this.openEnable = openEnable;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isOpen() {
        // Returns false whenever openEnable is false, even after setOpen(true), and items made
        // with the two-argument constructor leave openEnable false, so they always read as closed.
        return !openEnable ? false : isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isOpenEnable() {
        return openEnable;
    }
}
