/*
 * Connects the document list to an editor activity: it imports files that other apps open it with,
 * takes pictures from the camera or the image picker, opens the editor for new or existing
 * documents, and handles the editor, camera and picker results by request code in
 * onActivityResult. Imported files get a name that does not clash with the documents already
 * listed. One progress dialog is held in a field: showProgressDialog creates it, the text and
 * counter setters do nothing while it is null, and dismissProgressDialog clears it. Thumbnails
 * crop the document image to the frame drawable's shape, draw its measure items and the frame over
 * it, then curl the result.
 */
package si.evlarix.mymeasurescommon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import app.crop.MeasureItem;
import app.utils.ImageLoader;
import app.utils.ImageUtils;
import si.evlarix.appbook.AppBookHelper;
import si.evlarix.appbook.AppBookPrefs;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.FileItem;
import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.model.Settings;
import si.evlarix.filemanager.popup.SharePopup;
import si.evlarix.filemanager.ui.Downloader;
import si.evlarix.filemanager.ui.FileUtils;
import si.evlarix.filemanager.views.AbstractItemLayout;
import si.evlarix.mymeasurescommon.activities.HelpPDFActivity;
import si.evlarix.mymeasurescommon.activities.NewsletterActivity;
import si.evlarix.mymeasurescommon.util.AnalyticsTracker;
import si.evlarix.mymeasurescommon.util.RatePromptPrefs;
import si.evlarix.mymeasurescommon.curl.CurlPictureProcessor;
import si.evlarix.mymeasurescommon.dialogs.CircularCounterDialog;

public abstract class BaseFileManagerActivity extends si.evlarix.filemanager.BaseFileManagerActivity {

    /**
     * Both launchNewFileEditor and onItemSelected start this class; it is protected, static and
     * not final, so a subclass can point every editor launch at a different activity.
     */
    protected static Class editorActivityClass = ShareActivity.class;
    public static final String TAG = "q";
    /**
     * Null whenever no dialog is showing; showProgress, setProgressTotal and updateProgress check
     * for null, so they are no-ops until showProgressDialog has run.
     */
    private CircularCounterDialog progressDialog;

    /**
     * Its result is passed as the second argument to AppBookHelper.requestAppBook in initialize.
     */
    public abstract String animateYellowView();

    /**
     * Shown when an imported URI cannot be opened or when an item's image fails to load; the OK
     * button is handled by DismissClickListener.
     */
    final void showInvalidFileError() {
        new AlertDialog.Builder(this, 4).setMessage(StringResourceIds.TheFileIsInvalid)
                .setPositiveButton(StringResourceIds.OK, new DismissClickListener(this)).create().show();
    }

    @Override
    public float getThumbnailAspectRatio() {
        // Ratio of the thumbnail frame drawable's width to height.
        Drawable sample = getResources().getDrawable(DrawableIds.fm_thumb_frame);
        // The float casts keep the fraction: a 90x120 drawable gives 0.75, where integer division
        // would give 0.
        return (float) sample.getIntrinsicWidth() / (float) sample.getIntrinsicHeight();
    }

    /**
     * Returns true and schedules OpenStoreRunnable one second later when NewsletterActivity
     * reports a missing email; initialize skips the app book request in that case.
     */
    private boolean showInterstitialIfNeeded() {
        if (NewsletterActivity.isEmailMissing(this)) {
            handler.postDelayed(new OpenStoreRunnable(this), 1000L);
            return true;
        }
        return false;
    }

    /**
     * Renames the old ".MyMeasuresData" folder in external storage to the current base path; when
     * the rename fails, Settings is pointed back at the old folder name so the root stays where
     * the data is.
     */
    private void migrateRootDirectory() {
        File rootDir = new File(Environment.getExternalStorageDirectory(), ".MyMeasuresData");
        File newRoot = new File(FileUtils.getBasePath());
        // Nothing moves once the new root exists, so after one successful rename later calls do
        // nothing.
        if (!newRoot.exists() && rootDir.exists() && rootDir.isDirectory()) {
            if (rootDir.renameTo(newRoot)) {
                AnalyticsTracker.sendEventWithLabel(this, "migrate", "rootDirUnhidden", "success");
            } else {
                // revert this thing to the old location
                AnalyticsTracker.sendEventWithLabel(this, "migrate", "rootDirUnhidden", "failed");
                Settings.setRootDir(this, ".MyMeasuresData");
            }
        }
    }

    @Override
    public void reloadAfterIntent() {
        // Only intents with the VIEW action are imported; any other launch intent is left alone.
        if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            clearPendingIntent();
        }
    }

    @Override
    public void openHelp() {
        startActivity(new Intent(this, HelpPDFActivity.class));
    }

    public Class recordLayoutPositions() {
        return NewsletterActivity.class;
    }

    /**
     * The launch count grows on every call, whether or not the prompt shows; ShowDialogRunnable is
     * posted two seconds later only when listItems(0) returns at least one item and
     * RatePromptPrefs allows the prompt.
     */
    protected boolean showRatingPromptIfNeeded() {
        RatePromptPrefs.incrementLaunchCount(this);
        if (FileSystemApp.getInstance().listItems(0).size() >= 1 && RatePromptPrefs.shouldShowRatingPrompt(this)) {
            handler.postDelayed(new ShowDialogRunnable(this), 2000L);
            return true;
        }
        return false;
    }

    @Override
    public void showProgressDialog() {
        // Each call builds and shows a new dialog; dismissProgressDialog dismisses it and clears the
        // field.
        progressDialog = new CircularCounterDialog(this);
        progressDialog.show();
    }

    public void showProgress(String mimsg) {
        if (progressDialog != null) {
            progressDialog.setCustomText(mimsg);
        }
    }

    @Override
    public void setProgressTotal(int total) {
        if (progressDialog != null) {
            progressDialog.setCounterValueText(total, 1);
        }
    }

    @Override
    public void onPrepareViews() {

    }

    /**
     * Opens the system picker for any image type; the choice comes back to onActivityResult as
     * request code 4.
     */
    @Override
    public void onDataRefresh() {
        Intent pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
        pickPhoto.setType("image/*");
        startActivityForResult(pickPhoto, 4);
    }

    @Override
    public void onListRefreshed() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera is launched only when some app can handle the capture intent; otherwise
        // nothing happens.
        if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = new File(FileUtils.getTempFilePath());
            // The photo is written to the temp path through a FileProvider URI with the package
            // name plus ".fileprovider" as authority; request code 2 later opens the editor on
            // that same temp path.
            Uri photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", photoFile);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePhotoIntent, 2);// 2 === OPEN CAMERA
        }
    }

    /**
     * Imports the document this activity was opened with: works out a display name from the URI
     * scheme, makes it unique among the listed files, then copies local data or downloads the
     * remote URL into that file while the progress dialog shows.
     */
    protected void clearPendingIntent() {
        Uri uri = getIntent().getData();
        String scheme = uri.getScheme();
        String host = uri.getHost();
        Log.e(TAG, "Intent: data:" + uri + " scheme:" + scheme + " host:" + host);
        logEvent(Log.DEBUG, TAG, "User just opened a file from outside of the app.");
        String docName = null;
        String url = "";
        // True means the URI is read through the content resolver; false means url is downloaded
        // instead.
        boolean localImport = false;
        if (scheme.equals("file")) {
            localImport = true;
            String path = uri.getPath();
            File file = new File(path);
            docName = file.getName();
        } else if (scheme.equals("content")) {
            localImport = true;
            Cursor returnCursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            returnCursor.moveToFirst();
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            docName = returnCursor.getString(nameIndex);
        } else if (scheme.equals("http") || scheme.equals("https")) {
            String dataString = getIntent().getDataString();
            String parts[] = dataString.split("/");
            if (parts.length > 0 && parts[parts.length - 1].length() > 0) {
                // Query text is cut off and percent escapes decoded: a last segment
                // "plan%20A.mm?x=1" becomes "plan%20A.mm" and then "plan A.mm".
                String tempName = parts[parts.length - 1].split("\\?")[0];
                docName = tempName;
                try {
                    // If decoding throws, docName keeps the raw segment assigned just above.
                    docName = URLDecoder.decode(tempName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                docName = getResources().getString(StringResourceIds.Default);
            }
            // Dropbox shared links with dl=0 open a preview page; switching to dl=1 makes the link
            // return the file itself.
            if (host.equals("www.dropbox.com") && dataString.contains("?dl=0")) {
                dataString = dataString.replace("?dl=0", "?dl=1");
            }
            url = dataString;
        } else {
            localImport = true;
        }
        // Keeps only the final path segment so a name with slashes cannot carry folder parts into
        // the new file name.
        docName = lastPathSegment(docName);
        List<BaseItem> items = FileSystemApp.getInstance().listFiles(0);
        FileItem tempItem = new FileItem(FileUtils.removeExtension(docName));
        // The name without its extension is compared with the listed files; on a clash
        // makeUniqueName supplies a new one, and in both branches the suffix becomes the final
        // name plus Settings.getFileExtension().
        if (FileSystemApp.getInstance().isDuplicateName(tempItem, items)) { //duplicate
            String newName = FileSystemApp.getInstance().makeUniqueName(tempItem, items);
            tempItem.setName(newName);
            tempItem.setSuffix(tempItem.getName() + Settings.getFileExtension());
        } else {
            tempItem.setSuffix(tempItem.getName() + Settings.getFileExtension());
        }
        String newFilePath = tempItem.getFullPath();
        Log.e(TAG, "Document name:" + docName + " path:" + newFilePath);
        File newFile = new File(newFilePath);
        // Parent folders are created first so the stream save or download has a directory to write
        // into.
        if (!newFile.getParentFile().exists()) {
            newFile.getParentFile().mkdirs();
        }
        InputStream in = null;
        if (localImport) {
            try {
                // The dialog must exist before showProgress and updateProgress, because both do
                // nothing while the field is null.
                showProgressDialog();
                showProgress(getResources().getString(StringResourceIds.loading));
                updateProgress(100, 100, 0, -1, 0);
                in = getContentResolver().openInputStream(uri);
                Downloader.saveStream(in, newFilePath, new DownloadResultListener(this, docName));
            } catch (FileNotFoundException e) {
                // An unopenable URI writes no file and shows the invalid-file message instead.
                showInvalidFileError();
            }
        } else {
            showProgressDialog();
            showProgress(getResources().getString(StringResourceIds.Downloading));
            updateProgress(100, 100, 0, -1, 0);
            // The download target is the same unique path computed above; the listener receives
            // the display name.
            Downloader.download(url, newFilePath, new LoggingDownloadListener(this, docName));
        }
    }

    /**
     * Returns null for null; otherwise keeps the text after the later of the last '/' or '\\', so
     * "a/b\\c.jpg" gives "c.jpg". A blank result, "." or ".." (for example from "dir/") is
     * replaced by the Default string.
     */
    private String lastPathSegment(String name) {
        if (name == null) {
            return null;
        }
        String segment = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (segment.trim().isEmpty() || segment.equals(".") || segment.equals("..")) {
            return getResources().getString(StringResourceIds.Default);
        }
        return segment;
    }

    @Override
    public void onFolderPageSelected(int position) {

    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onViewsReady() {

    }

    /**
     * Request codes come from this class: 1 from onItemSelected, 2 from the camera, 3 from
     * launchNewFileEditor and 4 from the image picker; any result other than RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The returned path is made relative to the base path by getFilePathFromIntent
                    // before runOrQueue gets it.
                    runOrQueue(getFilePathFromIntent(returnIntent), returnIntent.getStringExtra("keyFileName"), false);
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    launchNewFileEditor(FileUtils.getTempFilePath());
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    String targetPath = getFilePathFromIntent(returnIntent);
                    String fileName = returnIntent.getStringExtra("keyFileName");
                    // The editor for a new file reports back its chosen name and path, and the
                    // document entry is created from them.
                    createFile(fileName, false, targetPath);
                }
                break;
            case 4:
                // Tries to turn the picked URI into a readable file path: first the MediaStore
                // DATA column, then the URI's own path when the query gives no cursor, and finally
                // a copy of the stream into the temp file.
                if (resultCode == Activity.RESULT_OK && returnIntent != null && returnIntent.getData() != null) {
                    Uri selectedImage = returnIntent.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Get the cursor
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    // Move to first row
                    String imgDecodableString = null;
                    if (cursor == null) {
                        imgDecodableString = selectedImage.getPath();
                    } else {
                        // If the first row is missing, the path stays null and the stream copy
                        // below is tried.
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        if (cursor.moveToFirst())
                            imgDecodableString = cursor.getString(columnIndex);
                        cursor.close();
                    }
                    // create a copy
                    if (imgDecodableString == null) {
                        InputStream is = null;
                        try {
                            is = getContentResolver().openInputStream(selectedImage);
                            String destFilePath = FileUtils.getTempFilePath();
                            if (ImageUtils.copyStreamToFile(is, destFilePath)) {
                                imgDecodableString = destFilePath;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // endsWith is case-sensitive, so a path ending in ".JPG" or any other type is
                    // dropped without a message.
                    if (imgDecodableString != null && (imgDecodableString.endsWith(".jpg") || imgDecodableString.endsWith(".jpeg") || imgDecodableString.endsWith(".png"))) {
                        launchNewFileEditor(imgDecodableString);
                    }
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start begins the session timer; a recreated activity restores it instead of
        // restarting it.
        if (savedInstanceState == null) {
            sessionTimer.start();
        } else {
            sessionTimer.restore(0L);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppBookPrefs.isRefreshDue(this);
        AnalyticsTracker.sendScreenView(this, "fileManager");
    }

    /**
     * Starts the editor with action "actionNewFile", a unique name built from the Default string,
     * the source image path as keyFilePath, and a data URI made by joining the base path, the
     * current folder's path, the name and the file extension exactly as returned, with no
     * separator added; the result arrives as request code 3.
     */
    private void launchNewFileEditor(final String targetPath) {
        Intent intent = new Intent(this, editorActivityClass);
        intent.setAction("actionNewFile");
        String newFileName = FileSystemApp.getInstance().makeUniqueFileName(getString(StringResourceIds.Default));
        intent.putExtra("keyFileName", newFileName);
        intent.putExtra("keyFilePath", targetPath);
        String currentFolderPath = FileSystemApp.getInstance().getDocumentPath(activeFolderKey);
        File intentFile = new File(FileUtils.getBasePath() + currentFolderPath + newFileName + Settings.getFileExtension());
        intent.setData(Uri.fromFile(intentFile));
        startActivityForResult(intent, 3);
    }

    @Override
    public void onItemSelected(BaseItem object) {
        // The cast throws if the selected item is not a FileItem.
        final FileItem fileItem = (FileItem) object;
        String imgDecodableString = fileItem.getFullPath();
        ImageLoader helper = new ImageLoader(this, imgDecodableString);
        // The image is loaded first only to check that it is readable; on success the editor is
        // opened with action "actionOpenFile" and its result arrives as request code 1.
        boolean success = helper.load();
        if (!success) {
            //file is not readable
            showInvalidFileError();
        } else {
            Intent intent = new Intent(this, editorActivityClass);
            intent.setData(Uri.fromFile(new File(imgDecodableString)));
            intent.putExtra("keyFileName", object.getName());
            intent.setAction("actionOpenFile");
            BaseFileManagerActivity.this.startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onSelectionCleared(List<BaseItem> items) {
        Log.e(TAG, "Share to gallery clicked");
        // BackupRunnable for the selected items and WriteExternalWarningRunnable are the two
        // actions given to requestStoragePermissions.
        requestStoragePermissions(new BackupRunnable(this, items), new WriteExternalWarningRunnable(this));
    }

    /**
     * Invoked when the 'Share' button is clicked.
     */
    @Override
    protected void postWhenReady(Runnable successAction) {
        runInBackground(successAction);
        Log.e(TAG, "Share clicked");
    }

    /**
     * Returns the keyFilePath extra made relative to the base path: with base "/d/MM",
     * "/d/MM/f/doc" becomes "f/doc". A null intent or a missing extra gives null, and a path equal
     * to the base itself is returned unchanged.
     */
    public String getFilePathFromIntent(Intent returnIntent) {
        String targetPath = null;
        if (returnIntent != null) {
            targetPath = returnIntent.getStringExtra("keyFilePath");
            if (targetPath != null && targetPath.contains(FileUtils.getBasePath())) {
                targetPath = targetPath.replace(FileUtils.getBasePath() + "/", "");
            }
        }
        return targetPath;
    }

    @Override
    public String getShareSubject() {
        return "";
    }


    @Override
    public SharePopup.ShareOption[] getShareOptions() {
        // The array index is the position onItemsAdded receives: 0 (Files) shares by email and 1
        // (Images) runs the image export.
        return new SharePopup.ShareOption[]{
                new SharePopup.ShareOption(StringResourceIds.Files, DrawableIds.fm_project_icon),
                new SharePopup.ShareOption(StringResourceIds.Images, DrawableIds.fm_photo_library_icon_2)
        };
    }

    @Override
    public String getShareText() {
        return getResources().getString(StringResourceIds.app_name);
    }

    @Override
    public void onItemsAdded(List<BaseItem> items, int position) {
        switch (position) {
            case 0:
                shareByEmail(items);
                break;
            case 1:
                postWhenReady(new ExportWaitRunnable(this, items));
                break;
        }
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // The root folder is moved before super.initialize runs, and the app book is requested
        // only when no newsletter prompt was scheduled.
        migrateRootDirectory();
        super.initialize(savedInstanceState);
        if (showInterstitialIfNeeded() == false) {
            AppBookHelper.requestAppBook(this, animateYellowView(), null);
        }
    }


    @Override
    public boolean canAddFolder() {
        return true;
    }

    @Override
    public void updateProgress(int mlayoutPosition_noHeader, int mlayoutPosition_noHeaderParallax, int mlayoutPosition_withHeader, int mlayoutPosition_withHeaderAndSort, int mlayoutPosition_withSort) {
        // Forwards the five values unchanged to the dialog's counter rings; nothing happens
        // without a dialog.
        if (progressDialog != null)
            progressDialog.setCounterRingValues(mlayoutPosition_noHeader, mlayoutPosition_noHeaderParallax, mlayoutPosition_withHeader, mlayoutPosition_withHeaderAndSort, mlayoutPosition_withSort);

    }

    @Override
    public boolean isEditEnabled() {
        return false;
    }

    /**
     * Builds a thumbnail whose shape matches the frame drawable. The document image, or an "Error"
     * placeholder when it cannot load, is scaled to fill the frame and centred with its overflow
     * cut off. Its measure items are drawn over it, then the frame, and the result is curled
     * according to the item's position.
     */
    @Override
    public Bitmap createThumbnail(int width, int height, FileItem file) {
        Bitmap image;
        ImageLoader helper = new ImageLoader(this, file.getFullPath());
        float scale = 0;
        ArrayList<MeasureItem> cropRectangles = new ArrayList<MeasureItem>();

        //get minimal thumb size
        int minClipSize2 = (int) (width * 1.2F);
        // The starting size is 1.2 times the requested size in each direction; one side is trimmed
        // below to match the frame's aspect.
        int minClipSize = (int) (height * 1.2F);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The screen width is the reference space in which the measure items are drawn further
        // down.
        int width2 = size.x;
        int height2 = size.y;

        if (helper.load()) {
            helper.readMeasureItems(cropRectangles);
            image = helper.getBitmap();
        } else { //draw text
            // Placeholder for an unreadable file: white, centred Error text on black, at the
            // starting clip size.
            image = Bitmap.createBitmap(minClipSize2, minClipSize, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setTextSize(minClipSize2 * 0.18F);
            paint.setAntiAlias(true);
            String text = getResources().getString(StringResourceIds.Error);
            paint.setTextAlign(Paint.Align.CENTER);
            Rect textBounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), textBounds);
            Canvas canvas = new Canvas(image);
            canvas.drawColor(Color.BLACK);  //default background color
            // The baseline sits half the text height below the middle, which centres the text
            // vertically: a 120 px clip with 20 px text puts it at y = 70.
            canvas.drawText(text, minClipSize2 / 2f, (textBounds.height() + minClipSize) / 2f, paint);
        }

        float imgAspect = (float) image.getWidth() / image.getHeight();
        Drawable thumb = getResources().getDrawable(DrawableIds.fm_thumb_frame);
        float thumbAspect = (float) thumb.getIntrinsicWidth() / thumb.getIntrinsicHeight();
        // Shrinks one side to the frame's aspect: a request of 100x100 starts at 120x120, and with
        // a 90x120 frame (0.75) the width drops to 120*90/120 = 90, giving bounds of 90x120.
        if ((float) minClipSize2 / (float) minClipSize > thumbAspect) {

            minClipSize2 = (int) ((float) minClipSize * thumb.getIntrinsicWidth() / thumb.getIntrinsicHeight());
        } else {
            minClipSize = (int) ((float) minClipSize2 * thumb.getIntrinsicHeight() / thumb.getIntrinsicWidth());
        }

        thumb.setBounds(0, 0, minClipSize2, minClipSize);

        //calculate paddingleft and top
        int paddingLeft = 0;
        int paddingTop = 0;
        int scaledWidth;
        // Scales the image to cover the frame and centres it with a negative offset. A 400x300
        // image in a 90x120 frame is scaled to height 120, so scaledWidth = 160 and paddingLeft =
        // -(160-90)/2 = -35. A 300x600 image is scaled to width 90, so its height is 180 and
        // paddingTop = -(180-120)/2 = -30.
        if (thumbAspect < imgAspect) { //image is wider
            int drawWidth = thumb.getBounds().width();
            scaledWidth = (int) ((float) image.getWidth() * (float) thumb.getBounds().height() / (float) image.getHeight());
            paddingTop = 0;
            paddingLeft = -(scaledWidth - drawWidth) / 2;
        } else { //image is taller
            int drawHeight = thumb.getBounds().height();
            scaledWidth = thumb.getBounds().width();
            paddingTop = (int) ((float) image.getHeight() * (float) thumb.getBounds().width() / (float) image.getWidth());
            paddingTop = -(paddingTop - drawHeight) / 2;
            paddingLeft = 0;
        }

        Bitmap clip = Bitmap.createBitmap(thumb.getBounds().width(), thumb.getBounds().height(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(clip);

        //scale down
        c.save();
        c.translate(paddingLeft, paddingTop);
        // The same factor on both axes keeps the image's proportions; the clip bitmap cuts off
        // whatever falls outside the frame.
        c.scale(((float) scaledWidth) / image.getWidth(), ((float) scaledWidth) / image.getWidth());

        // Image width divided by screen width, so image width / scale is the screen width.
        scale = (float) image.getWidth() / (float) width2;

        c.drawBitmap(image, 0, 0, null);
        c.restore();

        c.save();
        c.translate(paddingLeft, paddingTop);
        // Measure items are drawn in a space as wide as the screen and scaled to the thumbnail
        // width: with a 1080 px screen and scaledWidth 160, the factor is 160/1080.
        c.scale(((float) scaledWidth) / (image.getWidth() / scale), ((float) scaledWidth) / (image.getWidth() / scale));
        for (MeasureItem r_array : cropRectangles) {
            r_array.drawOn(c, image.getWidth() / scale, image.getHeight() / scale
                    , image.getWidth(), image.getHeight()
            );
        }
        c.restore();
        // The frame is drawn after restore, so it stays unscaled at its bounds and lies on top of
        // the image and the items.
        thumb.draw(c);
        // The source bitmap is recycled here, so it cannot be drawn again after this line.
        image.recycle();

        CurlPictureProcessor processor = new CurlPictureProcessor();
        return processor.curlBitmap(clip, file.getPosition());
    }

    @Override
    public void onResultsLoaded() {

    }

    /**
     * The splash has gone on a fresh start: a file another app opened this screen with is
     * imported now, and the intent is cleared so the next resume does not import it again.
     */
    @Override
    public void onFolderSettled() {
        reloadAfterIntent();
        setIntent(null);
    }

    @Override
    public boolean isShareOptionEnabled() {
        return true;
    }

    /**
     * "Open with": offers the document to the apps that can view it.
     */
    @Override
    public void onTitleChanged(String path) {
        File file = new File(path);
        // The read grant on the intent lets the app chosen in the chooser open this content URI.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/octet-stream");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(StringResourceIds.Open_in___)));
    }

    @Override
    public AbstractItemLayout createFileView(Context context) {
        return new SplashScreenView(this);
    }

    @Override
    public void handleError(Exception e) {

    }

    @Override
    public void logEvent(int level, String tag, String text) {

    }

}
