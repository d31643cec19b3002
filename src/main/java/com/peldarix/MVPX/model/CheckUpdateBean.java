/*
 * Holds update-check data and reports the size in megabytes, with a trailing zero decimal dropped.
 */
package com.peldarix.MVPX.model;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Description: CheckUpdateBean <br>
 */

public class CheckUpdateBean {

    public String versionShort;
    public BinaryBean binary;

    public boolean isForce;
    public String name;
    public int version;
    public String changelog;
    public String build;
    public String installUrl;
    public String update_url;

    public static class BinaryBean {

        private double fsize;

        public String getApkSize() {
            NumberFormat formatter = new DecimalFormat("0.0");
            // Divides fsize by 1024 twice, so fsize 1572864 gives 1.5, shown as "1.5", and fsize
            // 2097152 gives 2.0, formatted as "2.0" and then trimmed to "2".
            double size = (fsize / 1024d) / 1024d;
            String text = formatter.format(size);
            // The locale's ".0", such as ",0" where the decimal separator is a comma.
            String zero = formatter.format(0).substring(1);
            if (text.contains(zero)) {
                return text.replace(zero, "");
            } else {
                return text;
            }
        }
    }

    public String getApkSize() {
        // A missing binary section reports "0".
        return binary != null ? binary.getApkSize() : "0";
    }
}
