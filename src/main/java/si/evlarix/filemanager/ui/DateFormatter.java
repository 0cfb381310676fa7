package si.evlarix.filemanager.ui;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Date;

/**
 * The "modified" label of a document: relative to now ("5 minutes ago", "Yesterday", a date).
 */
public class DateFormatter {

    public static String formatRelative(Date date, Context context) {
        return formatRelative(date, context, true);
    }

    /**
     * withTime adds the time of day to labels older than a minute.
     */
    public static String formatRelative(Date date, Context context, boolean withTime) {
        if (withTime) {
            // Spans longer than WEEK_IN_MILLIS show an absolute date; the last argument 0 passes
            // no extra format flags.
            return DateUtils.getRelativeDateTimeString(context, date.getTime(), DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.WEEK_IN_MILLIS, 0).toString();
        }
        // Measured against the clock at this call, so a label already shown does not update
        // itself.
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
