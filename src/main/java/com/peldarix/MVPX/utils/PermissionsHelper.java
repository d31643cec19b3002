/*
 * Wraps the AndPermission runtime-permission flow behind preset permission groups. apply stores
 * the caller's callback in a static field and starts the request. The library's granted or denied
 * action then reports to whatever callback that field holds at that moment, so a second apply
 * before the first finishes sends both results to the second caller. The check and settings
 * methods are instance methods and need an object, unlike apply.
 */
package com.peldarix.MVPX.utils;

import android.Manifest;
import android.content.Context;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 权限辅助类
 */
public class PermissionsHelper {

    public static final String[] PERMISSION_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static final String[] PERMISSION_READ_FILE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] PERMISSION_CAMERA = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static final String[] PERMISSION_RECORD_AUDIO = {
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Request code handed to the settings-page launch in toMobileSettingByPermission.
     */
    private static final int REQ_CODE_PERMISSION = 1;

    /**
     * Shared by all calls to apply and overwritten by each one; it is never cleared after a result
     * arrives.
     */
    private static OnPermissionCallback callback;

    /**
     * 申请某个权限
     *
     * @param context
     * @param permissions
     * @param callback
     */
    public static void apply(Context context, String[] permissions,
                             OnPermissionCallback callback) {
        PermissionsHelper.callback = callback;
        AndPermission.with(context).runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // The permission list passed in data is ignored, so callers learn only
                        // success or denial, not which permissions were affected.
                        if (PermissionsHelper.callback != null) {
                            PermissionsHelper.callback.success();
                        }
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                if (PermissionsHelper.callback != null) {
                    PermissionsHelper.callback.denied();
                }
            }
        }).start();
    }

    /**
     * 判断是否有该权限
     *
     * @param context
     * @param permissions
     * @return
     */
    public boolean hasPermissionList(Context context, String[] permissions) {
        return AndPermission.hasPermissions(context, permissions);
    }

    /**
     * 去权限设置页
     */
    public void toMobileSettingByPermission(Context context) {
        // Opens the system permission settings page for the app, where the user can grant
        // permissions that the runtime dialog can no longer request.
        AndPermission.with(context)
                .runtime()
                .setting()
                .start(REQ_CODE_PERMISSION);
    }

    /**
     * 是否有权限被永久拒绝
     *
     * @param context
     * @return
     */
    public boolean hasAlwaysDeniedPermissionList(Context context, String[] permissions) {
        // True when any listed permission was denied with "don't ask again". In that case
        // toMobileSettingByPermission is the remaining way to get it granted.
        return AndPermission.hasAlwaysDeniedPermission(context, permissions);
    }

    public interface OnPermissionCallback {
        void success();

        void denied();
    }
}
