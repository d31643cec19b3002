/*
 * Shows a dialog with one radio row per SelectItem, reports the tapped item to a
 * RadioSelectListener and closes at once. show passes the items through the fragment arguments,
 * and createView reads them back and binds them to a RecyclerView. The item click handler moves
 * the selection, calls the listener and dismisses. Closing any other way gives no callback.
 */
package com.peldarix.MVPX.widget.select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldarix.MVPX.R;
import com.peldarix.MVPX.base.adapter.BaseRecyclerAdapter;
import com.peldarix.MVPX.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;

/**
 * 单选提示框
 * Demo：RadioSelectDialog.show(this, models, new RadioSelectDialog.RadioSelectListener() {
 * 				@Override
 * 				public void radioSelectListener(SelectItem item) {
 *
 *            }
 * 			});
 */
public class RadioSelectDialog extends BaseDialogFragment {

    public interface RadioSelectListener {
        void radioSelectListener(SelectItem item);
    }


    private RadioSelectListener listener;
    private ArrayList<SelectItem> models = new ArrayList<>();

    public static RadioSelectDialog show(FragmentActivity activity, ArrayList<SelectItem> models, RadioSelectListener listener) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("INTENT_TYPE_LIST", models);
        RadioSelectDialog dialog = new RadioSelectDialog();
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "RadioSelectDialog");
        // The listener is set after show and kept only in a field. It is read only when a row is
        // clicked.
        dialog.setListener(listener);
        return dialog;
    }

    private BaseRecyclerAdapter<SelectItem> adapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            ArrayList<SelectItem> tempModels = getArguments().getParcelableArrayList("INTENT_TYPE_LIST");
            if (tempModels != null) {
                // Missing arguments or a missing list leave models empty, so no rows are shown.
                models = tempModels;
            }
        }
        View view = inflater.inflate(R.layout.dialog_radio_select, null);
        // 初始化recyclerView
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseRecyclerAdapter<SelectItem>(R.layout.item_radio_select, models) {
            @Override
            public void convert(BaseViewHolder helper, SelectItem item) {
                RadioButton item_rb = helper.getView(R.id.radio);
                // The checked state comes from isSelect, which the click handler below sets.
                item_rb.setChecked(item.isSelect);
                item_rb.setText("  " + item.name);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every item first leaves exactly one item selected. For example, tapping
                // row 1 after row 3 unsets item 3 and sets item 1.
                for (SelectItem item : models) {
                    item.isSelect = false;
                }
                // position indexes models directly, which holds because the adapter was built on
                // this same list.
                models.get(position).isSelect = true;
                if (listener != null) {
                    listener.radioSelectListener(models.get(position));
                }
                // The dialog closes right after the selection changes, so the rows are not
                // redrawn.
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public DialogSetting setGravity(DialogSetting setting) {
        setting.isCanCancel = true;
        setting.isCanCanceledOnTouchOutside = true;
        setting.isShowDimBg = true;
        return setting;
    }

    public void setListener(RadioSelectListener listener) {
        this.listener = listener;
    }
}
