/*
 * Shows a dialog with one checkbox row per SelectItem and, on submit, reports the checked items to
 * a MulitSelectListener. show passes the items through the fragment arguments. createView reads
 * them back, binds them to a RecyclerView and writes each checkbox change into the item's isSelect
 * field. The submit button then walks models in order, joins the names and ids of checked items
 * with commas, and calls the listener before dismissing. Cancel dismisses with no callback.
 */
package com.peldarix.MVPX.widget.select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldarix.MVPX.R;
import com.peldarix.MVPX.base.adapter.BaseRecyclerAdapter;
import com.peldarix.MVPX.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;

/**
 * 多选提示框
 * Demo：MultipleSelectDialog.show(this, models, new MultipleSelectDialog.MulitSelectListener() {
 * 				@Override
 * 				public void mulitSelectListener(String names, String ids, ArrayList<SelectItem> result) {
 *              }
 * 			});
 */
public class MultipleSelectDialog extends BaseDialogFragment {
    public interface MulitSelectListener {
        void mulitSelectListener(String names, String ids, ArrayList<SelectItem> result);
    }

    private MulitSelectListener listener;
    private ArrayList<SelectItem> models = new ArrayList<>();

    public static MultipleSelectDialog show(FragmentActivity activity, ArrayList<SelectItem> models, MulitSelectListener listener) {
        Bundle bundle = new Bundle();
        // Items travel as Parcelables in the arguments and are read back in createView under the
        // same key.
        bundle.putParcelableArrayList("INTENT_TYPE_LIST", models);
        MultipleSelectDialog dialog = new MultipleSelectDialog();
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "MultipleSelectDialog");
        // The listener is set after show and kept only in a field, not in the arguments. It is
        // read only when submit is clicked.
        dialog.setListener(listener);
        return dialog;
    }

    private BaseRecyclerAdapter<SelectItem> adapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            ArrayList<SelectItem> tempModels = getArguments().getParcelableArrayList("INTENT_TYPE_LIST");
            // If there are no arguments or no list under the key, models stays the empty list and
            // the dialog shows no rows.
            if (tempModels != null) {
                models = tempModels;
            }
        }

        View view = inflater.inflate(R.layout.dialog_mulit_select, null);
        // 初始化recyclerView
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseRecyclerAdapter<SelectItem>(R.layout.item_mulit_select, models) {
            @Override
            public void convert(BaseViewHolder helper, SelectItem item) {
                CheckBox cb = helper.getView(R.id.checkbox);
                cb.setChecked(item.isSelect);
                cb.setText("  " + item.name);
                cb.setTag(helper.getAdapterPosition());
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // A recycled checkbox can still carry its earlier row's listener when
                        // setChecked runs above, and its tag still holds that row's position. The
                        // mismatch with the holder's current position stops a stale write. For
                        // example, a box moved from row 2 to row 7 leaves item 2 unchanged.
                        if ((Integer) cb.getTag() == helper.getAdapterPosition()) {
                            item.isSelect = isChecked;
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView tv_submit = view.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ArrayList<SelectItem> modelList = new ArrayList<>();
                    String names = "";
                    String ids = "";
                    for (SelectItem item : models) {
                        if (item.isSelect) {
                            modelList.add(item);
                            // Checking names for emptiness puts a comma before every item except
                            // the first. For example, checked A (id 1) and C (id 3), with B
                            // unchecked, give names "A,C" and ids "1,3".
                            if (!"".equals(names)) {
                                names = names + ",";
                                ids = ids + ",";
                            }
                            names = names + item.name;
                            ids = ids + item.id;
                        }
                    }
                    // With nothing checked, the listener gets two empty strings and an empty list.
                    listener.mulitSelectListener(names, ids, modelList);
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public DialogSetting setGravity(DialogSetting setting) {
        // Back and a tap outside close the dialog like cancel, without calling the listener.
        setting.isCanCancel = true;
        setting.isCanCanceledOnTouchOutside = true;
        setting.isShowDimBg = true;
        return setting;
    }

    public void setListener(MulitSelectListener listener) {
        this.listener = listener;
    }
}
