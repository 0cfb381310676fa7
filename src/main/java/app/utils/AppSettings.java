/*
 * Mutable process-wide statics: one flag and three strings that start empty.
 */
package app.utils;

public class AppSettings {

    public static boolean enabled;
    public static String name = "";
    public static String url = "";
    public static String label = "";

}
