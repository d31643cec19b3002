/*
 * Checks the option and time pickers, which appear as a second child of the Activity's content
 * view. The helpers walk that child for views of one type in layout order. The second Button
 * submits, the second TextView holds the title, and submitting must remove the picker. Results
 * land in chosen, one per submit, in order.
 */
package com.peldarix.MVPX.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.peldarix.MVPX.module.empty.EmptyActivity;
import com.peldarix.MVPX.widget.picker.OptionPickModel;
import com.peldarix.MVPX.widget.picker.OptionsPickerHelper;
import com.peldarix.MVPX.widget.picker.TimePickerHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    private EmptyActivity host;
    private ViewGroup content;
    /**
     * Each test gets a new list, because JUnit creates a new instance per test method.
     */
    private final List<Object> chosen = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        content = host.findViewById(android.R.id.content);
    }

    /** The views of a type in the picker shown over the content. */
    private <T extends View> List<T> picker(Class<T> type) {
        // Exactly one picker must be open, added after the layout at index 0.
        assertEquals(2, content.getChildCount());
        List<T> found = new ArrayList<>();
        collect(content.getChildAt(1), type, found);
        return found;
    }

    /**
     * Depth-first with each parent before its children, so the list order follows the layout.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    private void submit() {
        // After the submit Button is clicked, the picker must be gone, leaving only the layout.
        picker(Button.class).get(1).performClick();
        assertEquals(1, content.getChildCount());
    }

    private String title() {
        return picker(TextView.class).get(1).getText().toString();
    }

    @Test
    public void optionsPickerReturnsTheChosenItemAndLeavesNoTitleBehind() {
        List<OptionPickModel> list = Arrays.asList(new OptionPickModel("1", "one"), new OptionPickModel("2", "two"));
        OptionsPickerHelper.show(host, "Pick", list, (item1, item2, item3) -> chosen.add(item1));
        assertEquals("Pick", title());
        NumberPicker wheel = picker(NumberPicker.class).get(0);
        assertEquals(Arrays.asList("one", "two"), Arrays.asList(wheel.getDisplayedValues()));
        // Value 1 picks the second item, two.
        wheel.setValue(1);
        submit();

        // show2 submitted untouched returns the first item, so chosen holds two then one.
        OptionsPickerHelper.show2(host, "Pick2", list, (item1, item2, item3) -> chosen.add(item1));
        submit();
        assertEquals(Arrays.asList(list.get(1), list.get(0)), chosen);

        // The dept preset shows an empty title and three entries on its first wheel, and its
        // second pick comes back null.
        OptionsPickerHelper.show(host, OptionsPickerHelper.OPTIONS_TYPE_DEPT, (item1, item2, item3) -> chosen.add(item2));
        assertEquals("", title());
        assertEquals(3, picker(NumberPicker.class).get(0).getDisplayedValues().length);
        submit();
        assertNull(chosen.get(2));
    }

    @Test
    public void emptyListShowsAToastAndOpensNoPicker() {
        // An empty list only shows a toast; no picker is added.
        OptionsPickerHelper.show(host, "Pick", new ArrayList<>(), (item1, item2, item3) -> chosen.add(item1));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void timePickersReturnTheChosenDateWithinTheirRange() {
        // The date picker has year, month and day wheels, and the years start at 2020.
        TimePickerHelper.show(host, (dayDate, allDate, date, v) -> chosen.add(allDate));
        List<NumberPicker> wheels = picker(NumberPicker.class);
        assertEquals(3, wheels.size());
        assertEquals(2020, wheels.get(0).getMinValue());
        wheels.get(0).setValue(2025);
        wheels.get(1).setValue(2);
        // Day 31 of February 2025 comes back as the 28th. allDate also carries a time after the
        // date.
        wheels.get(2).setValue(31);
        submit();
        assertTrue(((String) chosen.get(0)).startsWith("2025-02-28 "));

        // Date(127, 5, 15) is 15 June 2027, because this constructor counts years from 1900 and
        // months from 0. The year wheel starts at 2027.
        TimePickerHelper.show(host, new Date(127, 5, 15), (dayDate, allDate, date, v) -> chosen.add(dayDate));
        wheels = picker(NumberPicker.class);
        assertEquals(2027, wheels.get(0).getMinValue());
        // Month 1 lies before the start date, yet 2027-06-15 comes back, so the picker keeps the
        // earliest allowed date.
        wheels.get(1).setValue(1);
        submit();
        assertEquals("2027-06-15", chosen.get(1));

        // showTime adds hour, minute and second wheels, six in all, and allDate reads as
        // yyyy-MM-dd HH:mm:ss.
        TimePickerHelper.showTime(host, (dayDate, allDate, date, v) -> chosen.add(allDate));
        wheels = picker(NumberPicker.class);
        assertEquals(6, wheels.size());
        assertEquals(2020, wheels.get(0).getMinValue());
        wheels.get(0).setValue(2030);
        wheels.get(1).setValue(12);
        wheels.get(2).setValue(1);
        wheels.get(3).setValue(13);
        wheels.get(4).setValue(45);
        wheels.get(5).setValue(30);
        submit();
        assertEquals("2030-12-01 13:45:30", chosen.get(2));
    }
}
