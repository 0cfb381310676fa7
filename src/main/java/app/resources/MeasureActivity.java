/*
 * Hosts the measuring screen. onCreate reads the launching intent into AppSettings, inflates the
 * layout, and wires the image view, the objects overlay, two magnifiers, the toolbars and the edit
 * panels to one another and to listener objects that each receive this activity. Several views are
 * held in static fields, so other code can reach them without a reference to the activity. Camera
 * and gallery images arrive in onActivityResult, which hands a file path to the objects view. Back
 * either closes the edit panels or saves and returns the file to the caller, with a warning dialog
 * if the save fails.
 */
package app.resources;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.crop.QuadSelection;
import app.crop.RotatableBox;
import app.undo.History;
import app.utils.AppSettings;
import app.utils.FileSaver;
import app.utils.ImageUtils;
import si.evlarix.filemanager.PermissionActivity;
import si.evlarix.mymeasureslib.views.BottomToolBar;
import si.evlarix.mymeasureslib.views.EditTextLabelObject;
import si.evlarix.mymeasureslib.views.EditToolBar;
import si.evlarix.mymeasureslib.views.ImageObjectSelectView;
import si.evlarix.mymeasureslib.views.LockView;
import si.evlarix.mymeasureslib.views.MagnifierManager;
import si.evlarix.mymeasureslib.views.MyImageView;
import si.evlarix.mymeasureslib.views.NotesView;
import si.evlarix.mymeasureslib.views.ObjectsView;
import si.evlarix.mymeasureslib.views.PrefixSuffixView;
import si.evlarix.mymeasureslib.views.SliderView;
import si.evlarix.mymeasureslib.views.SubBottomToolBar;
import si.evlarix.mymeasureslib.views.SubEditToolBar;
import si.evlarix.mymeasureslib.views.UnitView;
import si.evlarix.mymeasureslib.views.WarningDialog;

/**
 * Concrete subclasses supply the temporary image path and onReady.
 */
public abstract class MeasureActivity extends PermissionActivity {
    static final String TAG = "p";
    /**
     * These static views are assigned in onCreate, so they keep pointing at the views of the
     * activity created last.
     */
    public static ObjectsView objectsView;
    public static MyImageView imageView;
    public static BottomToolBar bottomToolBar;
    public static SubBottomToolBar subBottomToolBar;
    public static SubEditToolBar subEditToolBar;
    public static Context instance = null;
    /**
     * Built in onCreate from AppSettings.name, which handleIntent has just set from the intent's
     * data path; used both when saving on exit and by saveImage.
     */
    protected FileSaver fileSaver;
    public  EditToolBar editToolBar;
    public LockView lockView;
    public NotesView notesView;
    UnitView unitView;
    PrefixSuffixView prefixSuffixView;
    EditTextLabelObject editTextLabelView;
    SliderView fontSizeView;
    LinearLayout editToolBarLayout;
    RelativeLayout magnifierLayout;
    MagnifierManager magnifier;
    ImageObjectSelectView imageObjectSelectView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    // openCamera told the camera to write to createTempFilePath(), and calling it
                    // again here loads that file, so the method must return the same path both
                    // times.
                    objectsView.loadImage(createTempFilePath());
                }
                break;
            case 12:
                if ((resultCode == Activity.RESULT_OK) && (data != null && data.getData() != null)) {
                    Uri uri = data.getData();
                    // Looks up the real file path behind the content URI through MediaStore's DATA
                    // column; when the resolver gives no cursor, the URI's own path is used
                    // instead.
                    String[] cols = new String[]{MediaStore.Images.Media.DATA};
                    Cursor cur = getContentResolver().query(uri, cols, null, null, null);
                    String path = null;
                    if (cur == null) {
                        path = uri.getPath();
                    } else {
                        int idx = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        // An empty cursor makes moveToFirst return false, and the path then stays
                        // null.
                        if (cur.moveToFirst())
                            path = cur.getString(idx);
                        cur.close();
                    }
                    // With no path (an empty cursor or a null DATA value), the image is copied
                    // from the content stream into the temp file; if the copy fails or throws,
                    // path stays null and loadImage is called with null.
                    if (path == null) {
                        InputStream istream = null;
                        try { // copy the content (image) to the local file
                            istream = getContentResolver().openInputStream(uri);
                            String tempPath = createTempFilePath();
                            if (ImageUtils.copyStreamToFile(istream, tempPath))
                                path = tempPath;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally { // close the stream
                            if (istream != null) {
                                try {
                                    istream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    objectsView.loadImage(path); // opens the image (from either location)
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // While the edit toolbar is showing, Back only leaves edit mode and stays on this screen.
        if(editToolBar.getEditToolVisibility()){
            closeEditPanels();
        }else {
            // saveOrConfirmExit finishes with the result when the save succeeds, and otherwise
            // leaves the choice to the warning dialog.
            saveOrConfirmExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        handleIntent(getIntent().getAction());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.main);
        History.getInstance().clear();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Height comes first and width second, and both are passed in that order below.
        float displayHeightWidth[] = new float[] {metrics.heightPixels,metrics.widthPixels};

        fileSaver = new FileSaver(this,AppSettings.name);

        editToolBarLayout       = (LinearLayout)findViewById(ViewIds.llEditToolBar);
        notesView               = findViewById(ViewIds.notesView);
        notesView.setActivity(this);
        notesView.setParentSize(displayHeightWidth[0],displayHeightWidth[1]);
        notesView.setListener(new NotesViewListener(this));
        magnifierLayout         = (RelativeLayout)findViewById(ViewIds.magnifierLayout);
        magnifier               = new MagnifierManager(this);
        imageView               = (MyImageView)findViewById(ViewIds.mainImageView);
        imageView.init(this);
        imageView.setListener(new ImageViewListener(this));
        objectsView             = (ObjectsView)findViewById(ViewIds.mainObjectsView);
        objectsView.setMagifierViewList(magnifier);
        objectsView.setActivity(this);
        objectsView.initialize(this,new ObjectsViewListener(this));
        objectsView.setMyImageView(imageView);
        magnifier.setObjectsView(objectsView);
        // Two magnifiers are added to the magnifier layout, and each one draws from the objects
        // view.
        for (int i = 0; i < 2; i++) {
            magnifierLayout.addView(magnifier.getMagnifier(i));
            magnifier.setMagnifierView(i, objectsView);
        }
        bottomToolBar           = (BottomToolBar)findViewById(ViewIds.bottomToolBar);
        bottomToolBar.setListener(new BottomToolBarListener(this));
        objectsView.setBottomToolBar(bottomToolBar);
        subBottomToolBar           = (SubBottomToolBar)findViewById(ViewIds.subBottomToolBar);
        subBottomToolBar.setListener(new SubBottomToolBarListener(this));
        subBottomToolBar.setBottomToolBar(bottomToolBar);
        bottomToolBar.setSubBottomToolBar(subBottomToolBar);
        objectsView.setSubBottomToolBar(subBottomToolBar);
        lockView                = (LockView)findViewById(ViewIds.lockView);
        lockView.setListener(new LockViewListener(this));
        editToolBar             = (EditToolBar)findViewById(ViewIds.editToolBar);
        // The edit toolbar gets a tenth of the screen height and the sub edit toolbar four tenths,
        // both at full width; for example, a 2000-pixel-tall screen gives 200 and 800 pixels.
        editToolBar.setViewSize(displayHeightWidth[0]*0.1f,displayHeightWidth[1]);
        editToolBar.setListener(new EditToolBarListener(this));
        subEditToolBar          = (SubEditToolBar)findViewById(ViewIds.subEditToolBar);
        subEditToolBar.setSize(displayHeightWidth[0]*0.4f,displayHeightWidth[1]);
        subEditToolBar.setListener(new SubEditToolBarListener(this));
        unitView                = (UnitView)findViewById(ViewIds.unitView);
        unitView.setListener(new UnitViewListener(this));
        prefixSuffixView        = (PrefixSuffixView)findViewById(ViewIds.prefixSufixView);
        prefixSuffixView.setActivity(this);
        prefixSuffixView.setListener(new PrefixSuffixViewListener(this));
        editTextLabelView       = (EditTextLabelObject) findViewById(ViewIds.editTextLabelObject);
        editTextLabelView.setActivity(this);
        editTextLabelView.setListener(new LabelObjectListener(this));
        fontSizeView            = (SliderView)findViewById(ViewIds.fontSizeView);
        fontSizeView.setListener(new SliderListener(this));
        // The toolbars and the objects view are linked in both directions, so each can call the
        // others once all of them exist.
        editToolBar.setSubEditToolBar(subEditToolBar);
        subEditToolBar.setEditToolBar(editToolBar);
        objectsView.setEditToolBar(editToolBar);
        objectsView.setSubEditToolBar(subEditToolBar);
        objectsView.setLockView(lockView);
        objectsView.setViewSize(displayHeightWidth[0],displayHeightWidth[1]);
        objectsView.getViewTreeObserver().addOnGlobalLayoutListener(new ObjectsLayoutListener(this));
        imageObjectSelectView = (ImageObjectSelectView)findViewById(ViewIds.imageObjectSelectView);
        imageObjectSelectView.setListener(new ImageObjectSelectListener(this));
        imageObjectSelectView.setBottomToolBar(bottomToolBar);
        imageObjectSelectView.setSubBottomToolBar(subBottomToolBar);
        objectsView.setImageObjectSelectView(imageObjectSelectView);
    }
    /**
     * Stores the intent's data path in AppSettings.name and the keyFileName extra in
     * AppSettings.label. actionOpenFile clears AppSettings.enabled, while actionNewFile sets it
     * and also stores the keyFilePath extra in AppSettings.url. Any other action leaves enabled
     * and url unchanged.
     */
    private void handleIntent(String action) {
        AppSettings.name = getIntent().getData().getPath();
        AppSettings.label = getIntent().getStringExtra("keyFileName");
        if(action.equals("actionOpenFile")){
            AppSettings.enabled = false;
        }else if(action.equals("actionNewFile")){
            AppSettings.url = getIntent().getStringExtra("keyFilePath");
            AppSettings.enabled = true;
        }
    }

    /**
     * The chosen image comes back in onActivityResult with request code 12.
     */
    void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 12);
    }
    void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can take a picture, nothing happens.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File tempImageFile = new File(createTempFilePath());
            // The temp file is shared with the camera app through a FileProvider whose authority
            // is the package name followed by .fileprovider.
            Uri imageUri = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".fileprovider",
                    tempImageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 11);
        }
    }

    /**
     * Gives the file used for camera captures and for copies of gallery content; onActivityResult
     * calls it again and expects the same path back.
     */
    public abstract String createTempFilePath();

    final void closeEditPanels() {
        hideToolPanels();
        objectsView.selectedObject = null;
        editToolBar.setShown(false);
        // Closed without Done, an edit's joined tool changes end here: a later change is undone
        // without them.
        History.getInstance().join(false);
    }

    // The panels that the edit tabs open.
    final void hideToolPanels() {
        unitView.show(false);
        prefixSuffixView.setPanelVisible(false,"","","");
        fontSizeView.setShown(false,0);
        editTextLabelView.setEditMode(false,"");
    }

    final void resetObjectSelection() {
        imageObjectSelectView.hide();
    }

    /**
     * Saves the original bitmap together with the current objects. When trySave returns false, the
     * warning dialog's listener, which is given this activity, decides what happens next.
     */
    final void saveOrConfirmExit() {
        if(fileSaver.trySave(imageView.getOriginalBitmap(), objectsView.objects,true))
            finishWithResult();
        else{
            new WarningDialog(this, new ExitWarningListener(this)).show();
        }
    }

    final void redrawObjects() {
        objectsView.invalidate();
    }

    /**
     * keyFilePath carries AppSettings.name, the intent's data path, and not the keyFilePath extra
     * that handleIntent read.
     */
    final void finishWithResult() {
        Intent i = new Intent();
        i.putExtra("keyFileName", AppSettings.label);
        i.putExtra("keyFilePath", AppSettings.name);
        setResult(RESULT_OK,i);
        finish();
    }

    /**
     * Records one REPLACE step from the object's state when editing began to its current state,
     * then makes the current state the new starting point, so the next commit holds only later
     * changes.
     */
    final void commitObjectChange() {
        History.getInstance().record(editToolBar.getStartObjectData(),editToolBar.getObjectData(),History.REPLACE);
        editToolBar.setStartObjectData(editToolBar.getObjectData());
    }

    final void refreshBottomToolBar() {
        bottomToolBar.refresh();
    }

    /**
     * The slider shows the font size ratio for a RotatableBox and the opacity ratio for a
     * QuadSelection; any other object opens it at 0 and keeps its current icons.
     */
    final void updateSliderForObject() {
        float valueIN = 0f;
        if(editToolBar.getObjectData() instanceof RotatableBox){
            valueIN = editToolBar.getObjectData().getSizeRatio();
            fontSizeView.setImageResources(DrawableIds.label_font_size_min,DrawableIds.label_font_size_max);
        }else if(editToolBar.getObjectData() instanceof QuadSelection){
            valueIN = editToolBar.getObjectData().getAlphaRatio();
            fontSizeView.setImageResources(DrawableIds.image_opacity_min,DrawableIds.image_opacity_max);
        }
        fontSizeView.setShown(true,valueIN);

    }

    /**
     * Writes to the given path, passing false where saveOrConfirmExit passes true to trySave.
     */
    public void saveImage(String path){
        fileSaver.saveAs(imageView.getOriginalBitmap(), objectsView.objects, false,path);
    }

    public abstract void onReady();
}
