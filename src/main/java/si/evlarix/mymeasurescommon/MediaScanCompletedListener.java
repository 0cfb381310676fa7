package si.evlarix.mymeasurescommon;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * The callback is required by the scanner API but does nothing with the path or the uri.
 */
final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // nothing to do once the scan has finished
    }
}
