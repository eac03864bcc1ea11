/*
 * Returns the screen size in pixels by calling Display.getSize through reflection, and falls back
 * to the older getHeight or getWidth if the method cannot be found or invoked. A null Context
 * returns 0. It also returns the public Pictures directory path, creating the directory first if
 * it is missing.
 */
package com.bellaria.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.lang.reflect.Method;

public class ScreenUtils {

    public static int getScreenHeight(Context context) {
        int height = 0;
        if (context == null) {
            return height;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        try {
            Class<?> clz = Display.class;
            // getSize does not exist on older API levels; looking it up reflectively lets the same
            // code run there and drop into the catch branch.
            Method getSize = clz.getMethod("getSize", new Class<?>[]{Point.class});
            Point ponit = new Point();
            getSize.invoke(display, ponit);
            height = ponit.y;
        } catch (Exception e) {
            height = display.getHeight();
        }
        return height;
    }

    public static int getScreenWidth(Context context) {
        int width = 0;
        if (context == null) {
            return width;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        try {
            Class<?> clz = Display.class;
            Method getSize = clz.getMethod("getSize", new Class<?>[]{Point.class});
            Point ponit = new Point();
            getSize.invoke(display, ponit);
            width = ponit.x;
        } catch (Exception e) {
            width = display.getWidth();
        }
        return width;
    }

    public static String getPicturesDirectory() {
        // The result of mkdirs is not checked, so the path string is returned whether or not the
        // directory could be created.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        if(!dir.exists()) {
            dir.mkdirs();
        }
        return dir.toString();
    }
}
