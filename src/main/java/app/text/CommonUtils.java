/*
 * Static helpers for arithmetic, string building, logging, text colours and a boolean preference
 * write; none of them keeps state. Helpers that take a StringBuilder append to the caller's
 * builder and so change it.
 */
package app.text;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralbetra.ResultScreenActivity;


import org.xmlpull.v1.XmlPullParser;

public class CommonUtils {
    /**
     * Subtracts f2, scales by f3, then adds f4: scaleAndShift(5, 1, 2, 3) = (5 - 1) * 2 + 3 = 11.
     */
    public static float scaleAndShift(float f, float f2, float f3, float f4) {
        return ((f - f2) * f3) + f4;
    }

    /**
     * Integer math solving i*i2 + x*i4 = i3 for x, truncating toward zero: (10 - 2*3)/4 = 1, and
     * (11 - 2*3)/4 is also 1. An i4 of zero throws ArithmeticException.
     */
    public static int solveForThird(int i, int i2, int i3, int i4) {
        return (i3 - (i * i2)) / i4;
    }

    public static String concatTwoStrings(String str, String str2) {
        return str + str2;
    }

    /**
     * The fragment is appended through its toString; a null argument becomes the text "null".
     */
    public static String concatWithFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    public static String concatWithInt(String str, int i) {
        return str + i;
    }

    public static String concatWithLong(String str, long j) {
        return str + j;
    }

    public static String concatWithUri(String str, Uri uri) {
        return str + uri;
    }

    /**
     * Appends to the caller's builder, so text it already holds comes first: a builder holding "a"
     * with "b" and "c" returns "abc". str must be non-null because of toString().
     */
    public static String concatWithBuilder(String str, StringBuilder sb, String str2) {
        sb.append(str.toString());
        sb.append(str2);
        return sb.toString();
    }

    public static String appendIntAndString(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static String appendThreeStrings(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    public static String concatThreeStrings(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    /**
     * A null message appends the text "null".
     */
    public static String appendExceptionMessage(Throwable th, StringBuilder sb) {
        sb.append(th.getMessage());
        return sb.toString();
    }

    public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder sb, String str) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder newBuilderWithInt(String str, int i, String str2) {
        return new StringBuilder().append(str).append(i).append(str2);
    }

    public static StringBuilder newBuilderWithStrings(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static void appendFourStrings(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str).append(str2).append(str3).append(str4);
    }

    /**
     * The last argument is the log tag, not a message part; only the first three strings are
     * appended before logging at warning level.
     */
    public static void logWarningWithParts(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str).append(str2).append(str3);
        Log.w(str4, sb.toString());
    }

    /**
     * Appends the fragment's toString and logs the builder's full text at debug level under tag
     * str.
     */
    public static void logFragmentDebug(StringBuilder sb, Fragment fragment, String str) {
        sb.append(fragment);
        Log.d(str, sb.toString());
    }

    /**
     * colorResId is a colour resource id resolved through the activity's resources, not a colour
     * value.
     */
    public static void setTextViewColor(ResultScreenActivity resultScreenActivity, int colorResId, TextView textView) {
        // colorResId is a color resource id resolved through the activity's resources, not a color value.
        textView.setTextColor(resultScreenActivity.getResources().getColor(colorResId));
    }

    /**
     * Like setTextViewColor, but works with any activity and a button.
     */
    public static void setButtonTextColor(Activity activity, int colorResId, Button button) {
        button.setTextColor(activity.getResources().getColor(colorResId));
    }

    /**
     * apply() updates the in-memory value at once and writes to disk in the background.
     */
    public static void saveBooleanPreference(SharedPreferences sharedPreferences, String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
