/*
 * Turns a touch point into a clockwise bearing in degrees around a centre, with 0 straight up, 90
 * right, 180 down and 270 left, in screen coordinates where y grows downward.
 */
package com.norvetec.elife.utils;

public class RotationUtils {
    public static String TAG = "TAG";
    public static double getRotation(double centerX, double centerY, double x, double y) {
        double k1 = (centerY - centerY) / (2 * centerX - centerX);
        double k2 = (y - centerY) / (x - centerX);
        // k1 is 0, so this is atan(|k2|), the angle from the horizontal in 0 to 90. For centre
        // (100,100) and point (200,0), k2 is -1, angle is 45, and the first branch gives 45.
        double angle = Math.atan(Math.abs(k1 - k2) / (k1 * k2 + 1)) / Math.PI * 180;
        float result = 0;
        if (x > centerX && y < centerY) { //第一象限
            result = (float) (90 - angle);
        } else if (x > centerX && y > centerY) { //第二象限
            result = (float) (90 + angle);
        } else if (x < centerX && y > centerY) { //第三象限
            result = (float) (270 - angle);
        } else if (x < centerX && y < centerY) { //第四象限
            result = (float) (270 + angle);
        } else if (x == centerX && y < centerY) {
            result = 0;
        } else if (x == centerX && y > centerY) {
            result = 180;
        } else if (x > centerX) {
            result = 90;
        } else {
            result = 270;
        }
        return result;
    }
}
