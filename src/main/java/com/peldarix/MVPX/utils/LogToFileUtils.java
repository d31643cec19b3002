/*
 * Appends log lines to one text file per day and mirrors them to logcat, keeping all state in
 * static fields. init must run first with a context. Each write then checks whether local midnight
 * has passed, opening the new day's file and deleting the oldest entries beyond three. It then
 * prefixes the line with the time and the calling class, method and line. startPrintCatchToLog
 * routes uncaught exceptions through write before passing them to the earlier handler.
 */
package com.peldarix.MVPX.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 输出日志到文件
 */

public class LogToFileUtils {

    private static Context mContext;
    private static LogToFileUtils instance;
    private static File todayLogFile;
    private static final String MY_TAG = "LogToFileUtils";
    private static final int LOG_MAX_SIZE_DAY = 3;  //日志最大保存数量
    private static long todayLogTimeMillis;   //日志切换到下一天的时间戳
    private static String tag;
    private static SimpleDateFormat logSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat logNameSDF = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * 初始化
     *
     * @param context getApplication()
     */
    public static void init(Context context) {
        Log.i(MY_TAG, "init ...");
        // Reinitializes when any piece of state is missing or today's file has been deleted;
        // otherwise a repeat call keeps the first context.
        if ((mContext == null || instance == null ||  todayLogFile == null || !todayLogFile.exists())) {
            mContext = context;
            instance = new LogToFileUtils();
            initFile();
        } else {
            Log.i(MY_TAG, "LogToFileUtils has been init ...");
        }
    }

    private static void initFile() {
        todayLogTimeMillis = getToDayLastTimeMillis();
        todayLogFile = getTodayLogFile();
        Log.i(MY_TAG, "LogFilePath is: " + todayLogFile.getPath());
    }

    /**
     * 写入日志文件
     */
    public static synchronized void write(Object obj) {
        isNewDay();//检测是否是新的一天
        if (mContext != null && instance != null && todayLogFile != null && todayLogFile.exists()) {
            // Line format: "[yyyy-MM-dd HH:mm:ss class method Line:n] - text".
            String log = getFunctionInfo() + " - " + obj.toString();
            // tag was just set by getFunctionInfo to the caller's source file name.
            Log.i(tag, log);
            // The writer is closed after each line.
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(todayLogFile, true))) {
                writer.write(log);
                writer.write("\r\n");
                writer.flush();
            }catch (Exception e){
                Log.e(tag, "Write failure !!! " + e.toString());
            }
        } else {
            // Reached before init or when today's file has been removed since the last rollover;
            // the line goes neither to the file nor to logcat.
            Log.e(MY_TAG, "Initialization failure !!!");
        }

    }

    private static File getTodayLogFile() {
        File folder = new File(getLogFileDirPath());
        if (!folder.exists()) {
            // Only one directory level is created; its parent is the app's files directory.
            folder.mkdir();
        }

        File todayLogFile = new File(folder.getPath() + File.separator + logNameSDF.format(new Date()) + ".txt");
        if (!todayLogFile.exists()) {
            try {
                todayLogFile.createNewFile();
            } catch (Exception e) {
                Log.e(MY_TAG, "Create log file failure !!! " + e.toString());
            }
        }

        // Names are yyyy-MM-dd.txt, so sorting by name puts the oldest days first, and those are
        // deleted.
        File files[] = sortByName(folder.listFiles());

        //清理过期日志
        if (files != null) {
            if (files.length > LOG_MAX_SIZE_DAY) {
                // Example: files for four days give 4 - 3 = 1 deletion, the oldest. Directories
                // sort ahead of files and count toward the limit.
                for (int i = 0; i < files.length - LOG_MAX_SIZE_DAY; i++) {
                    files[i].delete();
                }
            }
        }
        return todayLogFile;
    }

    public static String getLogFileDirPath() {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // getExternalFilesDir can return null; the resulting exception falls back to the
                // internal path.
                return mContext.getExternalFilesDir("Log").getPath() + "/";
            } else {
                return mContext.getFilesDir().getPath() + "/Log/";
            }
        }catch (Exception e){
            return mContext.getFilesDir().getPath() + "/Log/";
        }

    }

    /**
     * 日志结构化
     */
    private static String getFunctionInfo() {

        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements == null)
            return null;

        for (StackTraceElement traceElement : stackTraceElements) {

            // Native frames, Thread's own frames and this class's frames are skipped, so the first
            // frame left is the caller of write. An anonymous class such as the crash handler has
            // its own class name and is reported as the caller.
            if (traceElement.isNativeMethod())
                continue;
            if (traceElement.getClassName().equals(Thread.class.getName()))
                continue;
            if (traceElement.getClassName().equals(instance.getClass().getName()))
                continue;

            // The tag is a shared static value, overwritten by each call; write is synchronized, so
            // the tag and the shared date format serve one call at a time.
            tag = traceElement.getFileName();


            return "[" + logSDF.format(new Date())
                    + " " + traceElement.getClassName()
                    + " " + traceElement.getMethodName()
                    + " Line:" + traceElement.getLineNumber()
                    + "]";
        }
        return null;
    }


    /**
     * 跨天验证
     */
    private static void isNewDay() {
        // This switches at local midnight. For example, a process started on day D logs to D.txt
        // until 00:00 of D+1.
        // Before init there is no context, and write reports the missing init instead.
        if (mContext != null && System.currentTimeMillis() >= todayLogTimeMillis) {
            initFile();
        }
    }

    /**
     * 获取明天凌晨的时间戳
     *
     * @return 时间戳
     */
    private static long getToDayLastTimeMillis() {
        SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String ds = dFormat.format(new Date());
        ds += " 00:00:00";
        long dateTime = 0;
        try {
            // Parsing the date with a zero time gives local midnight at the start of today; the
            // 86,400,000 ms added below move it 24 hours later.
            dateTime = dateFormat.parse(ds).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime + (24 * 60 * 60 * 1000);
    }

    /**
     * 按文件名排序，目录在前
     */
    private static File[] sortByName(final File[] fList) {
        if (fList == null)
            return null;
        // Arrays.asList is backed by the array, so sorting the list sorts fList in place, and
        // fList is returned sorted.
        List<File> list = Arrays.asList(fList);
        Collections.sort(list, new Comparator<File>() {
            public int compare(File file1, File file2) {
                if (file1.isDirectory() && file2.isFile()) {
                    return -1;
                }
                if (file1.isFile() && file2.isDirectory()) {
                    return 1;
                }
                return file1.getName().compareTo(file2.getName());
            }
        });
        return fList;
    }





    /**
     * 设置捕捉异常输出到日志
     */
    public static void startPrintCatchToLog(){
        // Captured at install time so that crashes still reach the previous handler after being
        // logged.
        final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {

            public void uncaughtException(Thread thread, Throwable t) {

                long time = System.currentTimeMillis();
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                StringBuilder sb = new StringBuilder(sDateFormat.format(new java.util.Date(time)));
                sb.append(":\n").append(t.getMessage()).append("\n");

                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                t.printStackTrace(pw);
                sb.append(sw.toString());
                // Written before delegating, because the previous handler may end the process.
                LogToFileUtils.write(sb.toString());
                oldHandler.uncaughtException(thread, t);
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
