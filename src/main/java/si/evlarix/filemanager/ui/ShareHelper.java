/*
 * Builds ACTION_SEND_MULTIPLE share intents for local files and opens the system chooser. Each
 * file becomes a content URI through the app's FileProvider, whose authority is the package name
 * plus ".fileprovider", and read permission on those URIs is granted to the receiving app.
 */
package si.evlarix.filemanager.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import si.evlarix.mymeasurescommon.StringResourceIds;

public class ShareHelper {

    /**
     * Returns the default locale's language code as Locale.getLanguage gives it, for example "en".
     */
    public static String getLanguage3() {
        String code3 = null;
        Locale loc = Locale.getDefault();
        String l = loc.getLanguage();
        code3 = l;
        return code3;
    }

    /**
     * multiple becomes the subject and text the body. getUriForFile throws
     * IllegalArgumentException for a file outside the provider's configured folders, so every path
     * must lie under one of them.
     */
    public static void shareFiles(Context c, String multiple, String text, String[] paths) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, multiple);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);

        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        ArrayList<Uri> uris = new ArrayList<>();
        for(String p : paths) {
            File file = new File(p);
            Uri contentUri = FileProvider.getUriForFile(c,
                    c.getApplicationContext().getPackageName() + ".fileprovider",
                    file);
            uris.add(contentUri);
        }

        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        // The chooser title comes from the Mail string resource.
        c.startActivity(Intent.createChooser(shareIntent, c.getResources().getString(StringResourceIds.Mail)));
    }

    /**
     * Follows the same steps as shareFiles for a single archive, sent as application/zip in a
     * one-element list.
     */
    public static void shareZip(Context c, String multiple, String text, File zipFile) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("application/zip");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, multiple);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);

        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        ArrayList<Uri> uris = new ArrayList<>();
        Uri contentUri = FileProvider.getUriForFile(c,
                c.getApplicationContext().getPackageName() + ".fileprovider",
                zipFile);
        uris.add(contentUri);

        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        c.startActivity(Intent.createChooser(shareIntent, c.getResources().getString(StringResourceIds.Mail)));
    }

}
