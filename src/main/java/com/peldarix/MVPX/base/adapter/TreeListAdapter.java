/*
 * Expandable tree list over MultiItemItemBean nodes, flattened into the static SELECT_LIST that is
 * handed to the base adapter as its data. The constructor seeds that list with the given top-level
 * nodes. refreshData rebuilds it depth-first from allList, following a node's childList only when
 * the node is not expandable or is open. Taps on expandable rows toggle them and rebuild the list;
 * taps on other rows go to the caller's listener.
 */
package com.peldarix.MVPX.base.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldarix.MVPX.R;
import com.peldarix.MVPX.model.MultiItemItemBean;

import java.util.ArrayList;

public class TreeListAdapter extends BaseMultiRecyclerAdapter {

    public static final int TYPE_LEVLE_1 = 1;
    public static final int TYPE_LEVLE_2 = 2;
    public static final int TYPE_LEVLE_3 = 3;
    /**
     * Because this list is static, every instance shares the same visible rows, and a new adapter
     * replaces what an older one shows.
     */
    public static final ArrayList<MultiItemItemBean> SELECT_LIST = new ArrayList<>();
    private final ArrayList<MultiItemItemBean> allList;
    private OnTreeListItemClickListener onTreeListItemClickListener;

    /**
     * @param data 原始数据
     */
    public TreeListAdapter(ArrayList<MultiItemItemBean> data) {
        super(SELECT_LIST);
        // Clears the rows an earlier instance left in the shared list.
        SELECT_LIST.clear();
        SELECT_LIST.addAll(data);
        allList = data;
        addItemType(TYPE_LEVLE_1, R.layout.item_demo_list);
        addItemType(TYPE_LEVLE_2, R.layout.item_demo_list);
        addItemType(TYPE_LEVLE_3, R.layout.item_demo_list);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemItemBean item) {
        // All three levels bind the title the same way into the same layout.
        switch (helper.getItemViewType()) {
            case TYPE_LEVLE_1:
                helper.setText(R.id.tv_text, item.title);
                break;
            case TYPE_LEVLE_2:
                helper.setText(R.id.tv_text, item.title);
                break;
            case TYPE_LEVLE_3:
                helper.setText(R.id.tv_text, item.title);
                break;
        }
    }

    public interface OnTreeListItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position, MultiItemItemBean bean);
    }

    public final void setOnTreeListItemClickListener(OnTreeListItemClickListener onTreeListItemClickListener) {
        this.onTreeListItemClickListener = onTreeListItemClickListener;

        // The row tap handler is installed only here, so expanding and collapsing work only after
        // this method has been called.
        this.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The size check ignores a tap whose position lies past the current rows.
                if (SELECT_LIST.size() > position) {
                    MultiItemItemBean bean = SELECT_LIST.get(position);
                    if (bean.isOpenEnable()) {
                        bean.setOpen(!bean.isOpen());
                        refreshData();
                    } else {
                        if (TreeListAdapter.this.onTreeListItemClickListener != null) {
                            TreeListAdapter.this.onTreeListItemClickListener.onItemClick(adapter, view, position, bean);
                        }
                    }
                }
            }
        });
    }


    public final void refreshData() {
        SELECT_LIST.clear();
        getSelectItem(allList);
        notifyDataSetChanged();
    }


    /**
     * Example: A (expandable, closed) with children a1 and a2, then B (not expandable) with child
     * b1, yields A, B, b1; opening A yields A, a1, a2, B, b1. A null or empty list adds nothing,
     * which ends the recursion.
     */
    public final void getSelectItem(ArrayList<MultiItemItemBean> list) {
        if (list != null && list.size() > 0) {
            for (MultiItemItemBean bean : list) {
                SELECT_LIST.add(bean);
                if (!bean.isOpenEnable() || bean.isOpen()) {
                    getSelectItem(bean.childList);
                }
            }
        }
    }

}
