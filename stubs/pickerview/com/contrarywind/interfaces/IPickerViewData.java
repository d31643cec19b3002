// Stand-in for Android-PickerView, which no registry here serves (see README): the row text of an option.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
