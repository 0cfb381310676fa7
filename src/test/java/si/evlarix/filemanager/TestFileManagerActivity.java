package si.evlarix.filemanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.FileItem;
import si.evlarix.filemanager.popup.SharePopup;
import si.evlarix.filemanager.views.AbstractItemLayout;
import si.evlarix.mymeasurescommon.SplashScreenView;
import si.evlarix.mymeasuresfree.R;

/** The smallest app layer over the file-manager screen, for tests of the file-manager layer. */
public class TestFileManagerActivity extends BaseFileManagerActivity {
    final List<BaseItem> opened = new ArrayList<>();

    @Override protected void onCreate(Bundle state) { setTheme(R.style.FileManagerTheme); super.onCreate(state); }
    @Override protected void loadExtraState(Bundle state) { initialize(state); }
    @Override protected void postWhenReady(Runnable r) { runInBackground(r); }
    @Override public AbstractItemLayout createFileView(Context c) { return new SplashScreenView(this); }
    @Override public void reloadAfterIntent() { }
    @Override public boolean isSearchMode() { return true; }
    @Override public boolean isEditEnabled() { return false; }
    @Override public void onItemSelected(BaseItem item) { opened.add(item); }
    @Override public void onFilePageSelected(int position) { }
    @Override public void onFolderPageSelected(int position) { }
    @Override public void onFolderUpdated() { }
    @Override public void onListRefreshed() { }
    @Override public String getShareText() { return "text"; }
    @Override public String getShareSubject() { return "subject"; }
    @Override public SharePopup.ShareOption[] getShareOptions() { return null; }
    @Override public boolean isShareOptionEnabled() { return true; }
    @Override public SharePopup.ShareOption createMenuAdapter(List<BaseItem> items) { return null; }
    @Override public float getDensity() { return 1f; }
    @Override public Bitmap createThumbnail(int w, int h, FileItem file) {
        Bitmap b = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        return b;
    }
    @Override public void updateProgress(int max, int percent, int subMax, int total, int current) { }
    @Override public void logEvent(int priority, String tag, String message) { }
    @Override public void handleError(Exception e) { }
    @Override public void onFolderSettled() { }
    @Override public void onPrepareViews() { }
    @Override public void onResultsLoaded() { }
}
