/*
 * Wraps one picker row as an id, a display name and an optional payload of any type, and gives the
 * picker the name as the text it shows for that row.
 */
package com.peldarix.MVPX.widget.picker;

import com.contrarywind.interfaces.IPickerViewData;

public class OptionPickModel<T> implements IPickerViewData {

    public String id;
    public String name;
    public T bean;

    public OptionPickModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public OptionPickModel(String id, String name, T bean) {
        this.id = id;
        this.name = name;
        this.bean = bean;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
