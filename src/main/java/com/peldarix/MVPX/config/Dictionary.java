/*
 * Declares a TYPE int-def annotation with no listed values and a getValue method whose int
 * parameter it marks.
 */
package com.peldarix.MVPX.config;

import androidx.annotation.IntDef;

/**
 * Description: Dictionary <br>
 */

public class Dictionary {


    public static String getValue(@TYPE int type) {
        return "";
    }


    @IntDef({

    })
    public @interface TYPE {

    }


}
