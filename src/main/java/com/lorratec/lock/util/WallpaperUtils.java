/*
 * Background helpers: a blurred, downscaled copy of the current wallpaper and a horizontal white
 * fade gradient.
 */
package com.lorratec.lock.util;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.lorratec.lock.core.AppComponents;

public class WallpaperUtils {

    public static Bitmap getBlurredWallpaper() {
        Logger.log(" 开始获取桌面壁纸了");
        // The cast below requires the wallpaper drawable to be a BitmapDrawable.
        Drawable wallpaperDrawable = WallpaperManager.getInstance(AppComponents.getContext()).getDrawable();
        Logger.log("BgUtils  wallpaperDrawable=" + wallpaperDrawable);
        // zoom
        Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) wallpaperDrawable).getBitmap(), 100, 100, true);
        Logger.log(" 开始高斯模糊了");
        // Apply blur
        Bitmap blurBitmap = BlurUtils.blur(bitmap, 10);
        Logger.log(" 获取完桌面壁纸了");

        return blurBitmap;
    }

    public static GradientDrawable createGradientBackground() {
        // ARGB colors run from partly transparent white on the left to fully transparent white on
        // the right.
        int[] colors = { Color.parseColor("#99ffffff"),
                Color.parseColor("#00ffffff"),};
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
    }

}
