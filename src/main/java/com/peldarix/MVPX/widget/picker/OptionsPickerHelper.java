/*
 * Shows a wheel picker of up to three columns filled from static lists, and maps the chosen
 * indexes back to OptionPickModel items for a SelectListen callback. Each show variant fills list1
 * and sets the title, then calls optionsPickerShow, which builds and shows the picker from list1,
 * list2 and list3. These lists are shared by every call, so a second show before the first picker
 * is dismissed replaces the data that the first picker's callback reads. The dismiss listener
 * clears and nulls all three lists, and each callback checks for null before indexing.
 */
package com.peldarix.MVPX.widget.picker;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.peldarix.MVPX.R;
import com.peldarix.MVPX.utils.ToastyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 高仿ios选择器
 */
public class OptionsPickerHelper {

    /**
     * Every picker shown from this class shares these lists. Nothing here gives list2 or list3 a
     * value, so they stay null and the callbacks pass null for the second and third items.
     */
    private static List<OptionPickModel> list1, list2, list3;
    private static String mTitle;

    public interface SelectListen {
        void onOptionsSelect(OptionPickModel item1, OptionPickModel item2, OptionPickModel item3);
    }

    public static final int OPTIONS_TYPE_DEPT = 1;

    /**
     * 公共通用选择 的获取部门数据
     * <p>
     *
     * @param context
     * @param type    OPTIONS_TYPE_DEPT     使用
     * @param selectListen
     */
    public static void show(Context context, int type, final SelectListen selectListen) {
        list1 = new ArrayList<>();
        // Any other type leaves list1 empty, so optionsPickerShow shows a toast and no picker
        // appears.
        if (type == OPTIONS_TYPE_DEPT) {
            list1.add(new OptionPickModel("0", "\u90e8\u95e80"));
                list1.add(new OptionPickModel("1", "\u90e8\u95e81"));
                list1.add(new OptionPickModel("2", "\u90e8\u95e82"));
        }
        // This overload has no title, so none is left over from an earlier titled picker.
        mTitle = "";
        OptionsPickerHelper.optionsPickerShow(context, mTitle, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes list1 in the order the items were added. For example, choosing
                // the third row gives options1 = 2 and the model with id "2".
                selectListen.onOptionsSelect(list1 == null ? null : list1.get(options1),
                        list2 == null ? null : list2.get(options2),
                        list3 == null ? null : list3.get(options3));
            }
        });
    }

    /**
     * 公共单选数据
     *
     * @param context
     * @param title    dialog 名
     * @param datas    选择器数据
     * @param selectListen
     */
    public static void show(Context context, String title, List<OptionPickModel> datas, final SelectListen selectListen) {
        mTitle = title;
        list1 = new ArrayList<>();
        // Copies datas, so the clear on dismiss empties this copy and not the caller's list. A
        // null datas throws here.
        list1.addAll(datas);
        OptionsPickerHelper.optionsPickerShow(context, mTitle, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                selectListen.onOptionsSelect(list1 == null ? null : list1.get(options1),
                        null, null);
            }
        });
    }
    /**
     * 公共单选数据
     *
     * @param context
     * @param title    dialog 名
     * @param datas    选择器数据
     * @param selectListen
     */
    public static void show2(Context context, String title, List<OptionPickModel> datas, final SelectListen selectListen) {
        mTitle = title;
        list1 = new ArrayList<>();
        list1.addAll(datas);
        OptionsPickerHelper.optionsPickerShow(context, mTitle, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                selectListen.onOptionsSelect(list1 == null ? null : list1.get(options1),
                        null, null);
            }
        });
    }

    /**
     * 显示选择器
     *
     * @param context
     * @param title
     * @param listener
     */
    private static void optionsPickerShow(Context context, String title, OnOptionsSelectListener listener) {
        // An empty list1 returns before a picker is built, so no dismiss listener runs. list1 then
        // stays an empty, non-null list until the next show.
        if (list1.size() == 0) {
            ToastyUtils.show("\u6682\u65e0\u6570\u636e");
            return;
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, listener)
                .setTitleText(title)
                .setTitleColor(ContextCompat.getColor(context, R.color.black_333))
                .setSubmitColor(ContextCompat.getColor(context, R.color.black_333))
                .setCancelColor(ContextCompat.getColor(context, R.color.black_666))
                .build();
        pickerView.setNPicker(list1, list2, list3);
        pickerView.show();
        // Dropping the lists on dismiss frees the rows. After that, the null checks in the select
        // callbacks pass null instead of indexing a cleared list.
        pickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                if (list1 != null) {
                    list1.clear();
                    list1 = null;
                }
                if (list2 != null) {
                    list2.clear();
                    list2 = null;
                }
                if (list3 != null) {
                    list3.clear();
                    list3 = null;
                }
            }
        });
    }
}
