/*
 * Static shortcuts to the app's resources and to device feedback. Resource lookups go through
 * Tools.getContext(), while vibration, volume and alarm sound use MVPApp.getInstance(). The
 * vibrate and sound starters return the Vibrator or Ringtone they started, so the caller can keep
 * it and later pass it to stopVibrate or stopSound.
 */
package com.peldarix.MVPX.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.peldarix.MVPX.MVPApp;

import java.lang.reflect.Field;

public class ResourceHelper {

    /**
     * 获取Resources 资源
     */
    public static Resources getResource() {
        return Tools.getContext().getResources();
    }

    /**
     * 字符串资源
     */
    public static String getString(@StringRes int resId) {
        return getResource().getString(resId);
    }

    /**
     * 图片资源
     */
    public static Drawable getDrawable(@DrawableRes int resId) {
        // ContextCompat resolves drawables and colors against the context's theme on every API
        // level.
        return ContextCompat.getDrawable(Tools.getContext(), resId);
    }

    /**
     * 颜色资源
     */
    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(Tools.getContext(), resId);
    }

    /**
     * 尺寸资源（dimens）
     */
    public static float getDimens(@DimenRes int resId) {
        // getDimension returns the value already converted to pixels for the current display, as a
        // float without rounding.
        return getResource().getDimension(resId);
    }

    /**
     * Vibrate
     *
     * @param milliseconds 单位 ms
     */
    public static Vibrator vibrateShort(int milliseconds) {
        Vibrator vibrator = (Vibrator) MVPApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        // Runs a single vibration for the given duration; the int is widened to long.
        vibrator.vibrate(milliseconds);
        return vibrator;
    }

    /**
     * 长震动，按1000毫秒间隔循环重复
     */
    public static Vibrator vibrateLong() {
        Vibrator vibrator = (Vibrator) MVPApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        // The first value is the delay before starting, then on and off times alternate: wait 1 s,
        // vibrate 1 s, pause 1 s, vibrate 1 s.
        long[] pattern = {1000, 1000, 1000, 1000};
        // Repeat index 0 loops the whole pattern until cancel, so the returned Vibrator must be
        // kept and passed to stopVibrate.
        vibrator.vibrate(pattern, 0);
        return vibrator;
    }

    /**
     * 取消震动
     *
     * @param vibrator
     */
    public static void stopVibrate(Vibrator vibrator) {
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel();
        }
    }

    /**
     * 取当前手机媒体音量
     */
    public static int getCurrentVolume() {
        AudioManager audioMgr = (AudioManager) MVPApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // Returns the music stream's volume index, from 0 up to that stream's maximum, not a
        // percentage.
        return audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static Ringtone startSound() {
        // Uses the device's default alarm sound, looped by setRingtoneRepeat before play starts.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        Ringtone r = RingtoneManager.getRingtone(MVPApp.getInstance(), notification);
        setRingtoneRepeat(r);
        r.play();
        return r;
    }

    public static void stopSound(Ringtone r) {
        // The isPlaying guard makes a null or already finished ringtone a no-op.
        if (r != null && r.isPlaying()) {
            r.stop();
        }
    }

    // 通过反射取出铃声内部的播放器，使其循环播放
    private static void setRingtoneRepeat(Ringtone ringtone) {
        try {
            // mLocalPlayer is a private field of the platform Ringtone. If it is absent or null,
            // the exception is caught and the sound plays only once, without looping.
            Field field = Ringtone.class.getDeclaredField("mLocalPlayer");
            field.setAccessible(true);
            MediaPlayer mediaPlayer = (MediaPlayer) field.get(ringtone);
            mediaPlayer.setLooping(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
