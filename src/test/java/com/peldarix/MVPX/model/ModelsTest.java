/*
 * Checks the model classes. ApiResult decides which codes count as success, and CheckUpdateBean
 * turns a byte size into megabytes. LoginInfoBean and SelectItem must survive a Parcel round trip.
 * MultiItemItemBean opens only when built as foldable.
 */
package com.peldarix.MVPX.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;
import com.peldarix.MVPX.widget.select.SelectItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    @Test
    public void resultSuccessAndApkSize() {
        ApiResult<String> result = new ApiResult<>();
        result.code = 200;
        assertTrue(result.isSuccess());
        // Success is not any 2xx code: 201 fails.
        result.code = 201;
        assertFalse(result.isSuccess());

        assertEquals("0", new CheckUpdateBean().getApkSize());
        // fsize is divided by 1024 twice. 5242880 is exactly 5 and prints without decimals,
        // 5767168 gives 5.5, and a bean with no binary reports 0.
        assertEquals("5", new Gson().fromJson("{\"binary\":{\"fsize\":5242880}}", CheckUpdateBean.class).getApkSize());
        assertEquals("5.5", new Gson().fromJson("{\"binary\":{\"fsize\":5767168}}", CheckUpdateBean.class).getApkSize());
    }

    @Test
    public void parcelsRoundTrip() {
        LoginInfoBean login = new LoginInfoBean();
        login.token = "t";
        login.tokenGetTime = 42L;
        Parcel parcel = Parcel.obtain();
        login.writeToParcel(parcel, 0);
        SelectItem item = new SelectItem("1", "a");
        item.isSelect = true;
        item.writeToParcel(parcel, 0);
        // Both beans share one parcel and are read back in writing order after rewinding to
        // position 0. Reading them out of order would mix their fields.
        parcel.setDataPosition(0);
        LoginInfoBean login2 = LoginInfoBean.CREATOR.createFromParcel(parcel);
        SelectItem item2 = SelectItem.CREATOR.createFromParcel(parcel);
        assertEquals("t", login2.token);
        assertEquals(42L, login2.tokenGetTime);
        assertEquals("1|a|true", item2.id + "|" + item2.name + "|" + item2.isSelect);
        parcel.recycle();
    }

    @Test
    public void onlyFoldableItemsReportOpen() {
        MultiItemItemBean fixed = new MultiItemItemBean("a", 1);
        // setOpen has no effect on a bean built without the foldable flag.
        fixed.setOpen(true);
        assertFalse(fixed.isOpen());
        MultiItemItemBean foldable = new MultiItemItemBean("b", 1, true);
        foldable.setOpen(true);
        assertTrue(foldable.isOpen());
    }
}
