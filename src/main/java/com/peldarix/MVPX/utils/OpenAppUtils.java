/*
 * Launches another installed app at its launcher screen, given only its package name. openApp
 * first asks the package manager whether the package exists. openAppByActionMain then queries the
 * launcher activities on the device, picks the first one owned by that package and starts it by
 * explicit component. A missing package or a package with no launcher activity shows an error
 * toast instead of throwing.
 */
package com.peldarix.MVPX.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

public class OpenAppUtils {
    //包名1
    private static String packageName1 = "com.yunlian.project.police.v20131227";
    //包名2
    private static String packageName2 = "com.snxun.xmrchc";
    /**
     * 打开其他应用，并进入应用的首界面
     * @param context 必须
     * @param packageName app的包名，必须
     */
    public static  void  openApp(Context context, String packageName){

        // isPkgInstalled returns false for a null context or an empty name, so
        // openAppByActionMain's own argument check cannot fire when it is reached from here.
        if(isPkgInstalled(context, packageName)){//判断是否安装了需要打开的app
            openAppByActionMain(context, packageName);//打开app
        }else{
           ToastyUtils.showError("没有找到该应用，请先安装");
        }
    }

    private static boolean isPkgInstalled(Context context, String pkgName) {
        if(context == null || TextUtils.isEmpty(pkgName)){
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws when the package is not installed; the catch leaves
            // packageInfo null, which becomes the false result.
            packageInfo = context.getPackageManager().getPackageInfo(pkgName,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    private static void openAppByActionMain( Context context, String packageName){
        if(context == null || TextUtils.isEmpty(packageName)){
            throw new IllegalArgumentException("参数不能为空");
        }

        // The launcher category limits the query to launcher screens, and the loop takes the
        // first one owned by the package.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // 通过查询，获得所有ResolveInfo对象
        List<ResolveInfo> resolveInfos = context.getPackageManager() .queryIntentActivities(intent, 0);

        String mainActName = "";
        for(ResolveInfo reInfo:resolveInfos){

            ActivityInfo activityInfo = reInfo.activityInfo; // 获得该应用程序的启动Activity
            if(activityInfo != null){
                String pkgName = activityInfo.packageName; // 获得应用程序的包名
                if(packageName.equals(pkgName)){//找到了main的name
                    mainActName = activityInfo.name;
                    break;
                }
            }
        }
        // An installed package that exposes no launcher activity ends here with the same toast as
        // a package that is not installed.
        if(TextUtils.isEmpty(mainActName)){
            ToastyUtils.showError("没有找到该应用，请先安装");
            return;
        }
        // 设置ComponentName参数1:packagename参数2:MainActivity路径
        ComponentName cn = new ComponentName(packageName, mainActName);
        intent.setComponent(cn);
        // NEW_TASK lets the launch work from a non-Activity context such as the application
        // context, and starts the other app in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
