/*
 * Stores an icon type number in private shared preferences and reads it back, falling back to a
 * default picked from the device locale's country while nothing is stored.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class IconTypePrefs {

    public static void saveIconType(Context c, int iconType) {

        SharedPreferences s = getPrefs(c);
        SharedPreferences.Editor e = s.edit();

        e.putInt("n894ufnbuie", iconType);

        e.commit();

    }

    private static SharedPreferences getPrefs(Context c) {
        return c.getSharedPreferences("hzrtgvbdht4a", Context.MODE_PRIVATE);
    }

    public static int loadIconType(Context c) {

        int defaultType = 0;

        // The country only matters before the first save: US, LR and MM give 4, JP 12, CN 8, any
        // other 0.
        if (!getPrefs(c).contains("n894ufnbuie")) {

            String country = Locale.getDefault().getCountry();

            if (country.equals("US") || country.equals("LR") || country.equals("MM")) {
                // US or Liberia or Myanmar
                defaultType = 4;
            } else if (country.equals("JP")) {
                // Japan
                defaultType = 12;
            } else if (country.equals("CN")) {
                // China
                defaultType = 8;
            }

        }

        SharedPreferences s = getPrefs(c);
        return s.getInt("n894ufnbuie", defaultType);

    }

}
