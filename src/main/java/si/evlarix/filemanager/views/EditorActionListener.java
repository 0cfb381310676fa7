package si.evlarix.filemanager.views;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action key (or Enter) in the rename field commits the new name.
 */
class EditorActionListener implements TextView.OnEditorActionListener {
    final FMMainView mainView;

    EditorActionListener(FMMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The action id and the event are ignored, so any editor action commits the name.
        mainView.finishRename(true);
        // Returning true consumes the action, so the keyboard's default handling is skipped.
        return true;
    }
}
