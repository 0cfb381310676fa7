/*
 * Inflates the add menu, shows it as a full-width drop-down under an anchor view, and wires its
 * take-photo, add-document, add-folder and introduction entries. Each click goes through a small
 * listener class that calls back into AddPopupListener with this popup, so the callee decides
 * whether to dismiss it. The camera check and parentFolderId decide which entries are shown and
 * enabled. The introduction row depends on an intro video existing and on a stored preference
 * flag.
 */
package si.evlarix.filemanager.popup;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import si.evlarix.filemanager.AppStyles;
import si.evlarix.filemanager.acitivities.TutorialVideoActivity;
import si.evlarix.filemanager.ViewIds;
import si.evlarix.filemanager.AppLayouts;
import si.evlarix.filemanager.ui.AppPrefs;
import si.evlarix.filemanager.util.CameraSupport;
import si.evlarix.mymeasurescommon.StringResourceIds;

public class AddPopup extends FullWidthPopup {
    /**
     * Package-private so the click listeners can read it; may be null, and every listener checks
     * for null before calling it.
     */
    AddPopupListener listener;

    public AddPopup(final Activity activity, View anchor, int parentFolderId, AddPopupListener listener) {
        super(activity.getLayoutInflater().inflate(AppLayouts.popup_add, null));
        // Runs on every construction, before anything is shown.
        AppPrefs.clearFirstFlag(activity);
        this.listener = listener;
        // The popup is shown here in the constructor, before the buttons are set up below. The
        // animation style applies only to a show that follows it.
        setAnimationStyle(AppStyles.circular_reveal);
        showAsDropDown(anchor, 0, 0);

        getContentView().findViewById(ViewIds.popup_add_layout);

        Button takePhotoButton = (Button) getContentView().findViewById(ViewIds.take_photo_button);
        // Hides take-photo entirely (GONE, taking no space) when no camera is available; otherwise
        // it stays visible.
        if(CameraSupport.isAvailable()) {
            takePhotoButton.setVisibility(View.VISIBLE);
        } else {
            takePhotoButton.setVisibility(View.GONE);
        }

        takePhotoButton.setOnTouchListener(new TakePhotoTouchListener(this, takePhotoButton));
        takePhotoButton.setOnClickListener(new TakePhotoClickListener(this));

        // A parentFolderId of -2 disables and dims take-photo and add-document to 0.4 alpha; any
        // other id enables them at full alpha. Add-folder gets no such check, so it stays enabled
        // for every id.
        if(parentFolderId == -2) {
            takePhotoButton.setEnabled(false);
            takePhotoButton.setAlpha(0.4f);
        } else {
            takePhotoButton.setEnabled(true);
            takePhotoButton.setAlpha(1f);
        }

        Button addDocumentButton = (Button) getContentView().findViewById(ViewIds.add_document_button);
        addDocumentButton.setOnTouchListener(new AddDocumentTouchListener(this, addDocumentButton));
        addDocumentButton.setOnClickListener(new AddDocumentClickListener(this));

        if(parentFolderId == -2) {
            addDocumentButton.setEnabled(false);
            addDocumentButton.setAlpha(0.4f);
        } else {
            addDocumentButton.setEnabled(true);
            addDocumentButton.setAlpha(1f);
        }

        Button addFolderButton = (Button) getContentView().findViewById(ViewIds.add_folder_button);
        addFolderButton.setOnTouchListener(new AddFolderTouchListener(this,addFolderButton));
        addFolderButton.setOnClickListener(new AddFolderClickListener(this));

        LinearLayout linearLayoutIntro = (LinearLayout) getContentView().findViewById(ViewIds.linearLayoutIntroductionTo);
        TextView textViewIntro = (TextView) getContentView().findViewById(ViewIds.textViewIntroductionTo);

        // Both conditions must hold for the row to show. The text is the Introduction_to___ format
        // string filled with the app label, and only then is the click listener attached.
        if(TutorialVideoActivity.hasIntroVideo(activity) && AppPrefs.isSecondFlag(activity)) {
            textViewIntro.setText(String.format(activity.getString(StringResourceIds.Introduction_to___), getAppLabel(activity)));
            linearLayoutIntro.setVisibility(View.VISIBLE);
            linearLayoutIntro.setOnClickListener(new IntroductionClickListener(this));
        } else {
            linearLayoutIntro.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the label string resource when the manifest gives one; a labelRes of 0 means no
     * resource, so it falls back to nonLocalizedLabel.
     */
    private static String getAppLabel(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * Each callback receives the popup itself, because the click listeners do not dismiss it.
     */
    public interface AddPopupListener {
        void onTakePhotoSelected(AddPopup popup);
        void onAddDocumentSelected(AddPopup popup);
        void onAddFolderSelected(AddPopup popup);
        void onIntroductionSelected(AddPopup popup);
    }
}
