/*
 * Converts between WGS-84 and GCJ-02 coordinates with an offset model. Two series in the distances
 * from 105°E, 35°N give an offset, which is scaled to degrees with the ellipsoid radii at the
 * point's latitude. The forward conversion adds that offset. The reverse subtracts the offset
 * evaluated at the GCJ-02 point itself, which makes it a one-step approximation of the inverse,
 * not an exact one.
 */
package com.peldarix.MVPX.utils;

public class GCJ2WGSUtils {
    private static final double SEMI_MAJOR_AXIS = 6378245.0;// 克拉索夫斯基椭球参数长半轴
    private static final double ECCENTRICITY_SQUARED = 0.00669342162296594323;// 克拉索夫斯基椭球参数第一偏心率平方

    /***
     * GPS系统坐标转化成对应的高德或谷歌的坐标系统
     *
     * @param lng 经度
     * @param lat 纬度
     * @return {经度, 纬度}
     */
    public static double[] wgs84togcj02(double lng, double lat) {
        double dlat = transformlat(lng - 105.0, lat - 35.0);
        double dlng = transformlng(lng - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radlat);
        magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
        // magic is 1 - e²·sin²(lat). At the equator it is 1, so the latitude divisor below becomes
        // a(1 - e²)·π and the longitude divisor becomes a·π.
        double sqrtmagic = Math.sqrt(magic);
        // Dividing by the meridian radius a(1 - e²)/magic^1.5 and by the parallel radius
        // a·cos(lat)/√magic turns the series values into degree offsets.
        dlat = (dlat * 180.0) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtmagic) * Math.PI);
        dlng = (dlng * 180.0) / (SEMI_MAJOR_AXIS / sqrtmagic * Math.cos(radlat) * Math.PI);
        double mglat = lat + dlat;
        double mglng = lng + dlng;
        double p[] = new double[2];
        p[0] = mglng;
        p[1] = mglat;
        return p;
    }

    /***
     * 将GCJ02高德或谷歌的坐标系统转化成WGS84GPS坐标系统
     *
     * @param lng 经度
     * @param lat 纬度
     * @return {经度, 纬度}
     */
    public static double[] gcj02towgs84(double lng, double lat) {
        double dlat = transformlat(lng - 105.0, lat - 35.0);
        double dlng = transformlng(lng - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radlat);
        magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        dlat = (dlat * 180.0) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtmagic) * Math.PI);
        dlng = (dlng * 180.0) / (SEMI_MAJOR_AXIS / sqrtmagic * Math.cos(radlat) * Math.PI);
        double mglat = lat + dlat;
        double mglng = lng + dlng;
        double p[] = new double[2];
        // 2·input − (input + offset) equals input − offset.
        p[0] = lng * 2 - mglng;
        p[1] = lat * 2 - mglat;
        return p;
    }

    /**
     * Callers pass offsets from 105°E and 35°N, not raw coordinates; the absolute value keeps the
     * square root defined west of 105°E.
     */
    private static double transformlat(double lng, double lat) {
        double ret = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1 * lng * lat + 0.2
                * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * Math.PI) + 20.0 * Math.sin(2.0 * lng * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lat * Math.PI) + 40.0 * Math.sin(lat / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lat / 12.0 * Math.PI) + 320 * Math.sin(lat * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformlng(double lng, double lat) {
        double ret = 300.0 + lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat + 0.1 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * Math.PI) + 20.0 * Math.sin(2.0 * lng * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lng * Math.PI) + 40.0 * Math.sin(lng / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lng / 12.0 * Math.PI) + 300.0 * Math.sin(lng / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
