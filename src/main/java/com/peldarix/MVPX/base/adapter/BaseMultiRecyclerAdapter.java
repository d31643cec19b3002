/*
 * Base for multi-type list adapters over MultiItemItemBean rows: the quick-adapter library picks
 * each row's layout by item type, and subclasses bind each row in convert.
 */
package com.peldarix.MVPX.base.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldarix.MVPX.model.MultiItemItemBean;

import java.util.ArrayList;

public abstract class BaseMultiRecyclerAdapter extends BaseMultiItemQuickAdapter<MultiItemItemBean, BaseViewHolder> {

    public BaseMultiRecyclerAdapter(ArrayList<MultiItemItemBean> data) {
        super(data);
    }

    @Override
    public abstract void convert(BaseViewHolder helper, MultiItemItemBean item);
}
