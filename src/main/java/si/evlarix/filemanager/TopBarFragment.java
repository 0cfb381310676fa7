/*
 * A top bar fragment that switches its inflated layout between view, edit, rename and cancel
 * states by showing, hiding and animating groups of child views. The host activity must implement
 * OnEditButtonPressedListener. Each click on the wired buttons is reported to it before the bar
 * updates itself, and the edit and done buttons toggle edit mode. The editMode and basketHidden
 * flags are shared by the mode methods: those methods leave the basket alone while it is hidden,
 * and setRenameMode restores whichever container editMode selects. Methods that look up views need
 * onCreateView to have run first, because rootView is set there.
 */
package si.evlarix.filemanager;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import si.evlarix.appbook.AppBookIcon;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.FileItem;
import si.evlarix.filemanager.model.SecureItem;
import si.evlarix.filemanager.model.Settings;
import si.evlarix.mymeasurescommon.StringResourceIds;

public class TopBarFragment extends Fragment implements View.OnClickListener {

    /**
     * The inflated layout, set in onCreateView; every later view lookup goes through it, so it is
     * null until the view exists.
     */
    private View rootView;
    private TextView titleView;
    private AppBookIcon appBookIcon;

    /**
     * Set only by setEditMode; setRenameMode reads it to choose which containers to hide and later
     * restore.
     */
    private boolean editMode;
    /**
     * While true, the mode methods skip every basket visibility change, so switching modes cannot
     * bring the basket back.
     */
    private boolean basketHidden = false;

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public View getRootView() {
        return this.rootView;
    }

    public void hideBasket() {
        basketHidden = true;
        rootView.findViewById(ViewIds.topbar_basket).setVisibility(View.GONE);
    }


    public void showBasket() {
        basketHidden = false;
        rootView.findViewById(ViewIds.topbar_basket).setVisibility(View.VISIBLE);
    }

    /**
     * The contract the host activity must fulfil; onButtonClicked receives the id of the clicked
     * view.
     */
    public interface OnEditButtonPressedListener {
        void onEditButtonPressed();

        void onButtonClicked(int id);

    }

    OnEditButtonPressedListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time with a clearer message when the host activity does not implement
        // the callback interface.
        try {
            listener = (OnEditButtonPressedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnEditButtonPressedListener");
        }
    }

    @Override
    public void onClick(View v) {
        // The host is told of every click first, including the cancel and menu buttons, which the
        // bar itself does not react to.
        int id = v.getId();
        listener.onButtonClicked(id);

        if (id == ViewIds.topbar_editBtn) {
            setEditMode(true);

        } else if (id == ViewIds.topbar_doneBtn) {

            setEditMode(false);

        } else if (id == ViewIds.topbar_cancelBtn) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppLayouts.topbar, container, false);
        this.rootView = rootView;


        // Only these four buttons are routed through onClick; the appbook icon gets its own
        // listener below.
        rootView.findViewById(ViewIds.topbar_editBtn).setOnClickListener(this);
        rootView.findViewById(ViewIds.topbar_doneBtn).setOnClickListener(this);
        rootView.findViewById(ViewIds.topbar_cancelBtn).setOnClickListener(this);
        rootView.findViewById(ViewIds.topbar_menuBtn).setOnClickListener(this);

        titleView = (TextView) rootView.findViewById(ViewIds.topbar_title);

        // Merge, duplicate, trash and share all start disabled and dimmed to 30% alpha; merge is
        // shown at all only when Settings enables it.
        rootView.findViewById(ViewIds.topbar_merge).setEnabled(false);
        rootView.findViewById(ViewIds.topbar_merge).setAlpha(0.3f);
        if (Settings.isMergeEnabled())
            rootView.findViewById(ViewIds.topbar_merge).setVisibility(View.VISIBLE);
        else
            rootView.findViewById(ViewIds.topbar_merge).setVisibility(View.GONE);

        rootView.findViewById(ViewIds.topbar_duplicate).setEnabled(false);
        rootView.findViewById(ViewIds.topbar_duplicate).setAlpha(0.3f);
        rootView.findViewById(ViewIds.topbar_trash).setEnabled(false);
        rootView.findViewById(ViewIds.topbar_trash).setAlpha(0.3f);
        rootView.findViewById(ViewIds.topbar_share).setEnabled(false);
        rootView.findViewById(ViewIds.topbar_share).setAlpha(0.3f);


        // The cast assumes the layout's appbook view is an AppBookIcon; any other view type throws
        // a ClassCastException here.
        this.appBookIcon = (AppBookIcon) rootView.findViewById(ViewIds.topbar_appbook);

        appBookIcon.setOnClickListener(new TopBarClickListener(this));
        return rootView;
    }



    /**
     * Forwards the given view's id to the host without changing any state in the bar.
     */
    public void onRenameMode(View v) {
        int id = v.getId();
        listener.onButtonClicked(id);

    }


    public boolean isBasketHidden() {
        return basketHidden;
    }

    /**
     * Cancel mode replaces the menu, add button, basket and title with a cancel button. Leaving it
     * hides the cancel button and fades the other views back in over 500 ms.
     */
    public void animateCancelMode(boolean cancelMode) {
        View menuBtn = this.rootView.findViewById(ViewIds.topbar_menu_wrapper);
        View addBtn = this.rootView.findViewById(ViewIds.topbar_add);
        View basketBtn = this.rootView.findViewById(ViewIds.topbar_basket);
        View cancelBtn = this.rootView.findViewById(ViewIds.topbar_cancelBtn);
        View title = this.rootView.findViewById(ViewIds.topbar_title);


        if (cancelMode) {

            menuBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.VISIBLE);
            // Alpha is set to zero first so the cancel button fades in from transparent over 500
            // ms instead of appearing at full opacity.
            cancelBtn.setAlpha(0f);
            cancelBtn.animate().alpha(1f).setDuration(500).start();

            addBtn.setVisibility(View.GONE);
            if (!basketHidden)
                basketBtn.setVisibility(View.GONE);
            title.setVisibility(View.GONE);


        } else {

            menuBtn.setAlpha(0f);
            menuBtn.setVisibility(View.VISIBLE);
            menuBtn.animate().setDuration(500).alpha(1f).start();

            cancelBtn.setVisibility(View.GONE);

            addBtn.setAlpha(0f);
            addBtn.setVisibility(View.VISIBLE);

            if (!basketHidden)
                basketBtn.setVisibility(View.VISIBLE);

            addBtn.animate().setDuration(500).alpha(1f).start();

            if (!basketHidden)
                basketBtn.animate().setDuration(500).alpha(1f).start();

            title.setAlpha(0f);
            title.setVisibility(View.VISIBLE);
            title.animate().setDuration(500).alpha(1f).start();

        }
    }


    /**
     * Entering rename mode hides the bar for the current mode: the edit container, done button and
     * basket in edit mode, or the menu and view container otherwise. It then shows the rename
     * container, titled for a file or a folder. Leaving rename mode shows the containers that
     * editMode selects again.
     */
    public void setRenameMode(boolean renameMode, BaseItem item) {


        if (renameMode) {


            // For an item that is neither a FileItem nor a SecureItem, the rename title keeps its
            // previous text.
            if (item instanceof FileItem) {
                TextView titleText = (TextView) this.rootView.findViewById(ViewIds.topbar_rename_title);
                titleText.setText(getString(StringResourceIds.Rename_File));
            } else if (item instanceof SecureItem) {
                TextView titleText = (TextView) this.rootView.findViewById(ViewIds.topbar_rename_title);
                titleText.setText(getString(StringResourceIds.Rename_Folder));
            }


            if (editMode) {
                this.rootView.findViewById(ViewIds.topbar_editmode).setVisibility(View.GONE);
                this.rootView.findViewById(ViewIds.topbar_doneBtn).setVisibility(View.GONE);
                if (!basketHidden)
                    this.rootView.findViewById(ViewIds.topbar_basket).setVisibility(View.GONE);

            } else {
                this.rootView.findViewById(ViewIds.topbar_menu_wrapper).setVisibility(View.GONE);
                this.rootView.findViewById(ViewIds.topbar_viewmode).setVisibility(View.GONE);
            }


            RelativeLayout container = (RelativeLayout) this.rootView.findViewById(ViewIds.topbar_renamemode);
            container.setVisibility(View.VISIBLE);

        } else {
            if (editMode) {
                this.rootView.findViewById(ViewIds.topbar_editmode).setVisibility(View.VISIBLE);
                this.rootView.findViewById(ViewIds.topbar_doneBtn).setVisibility(View.VISIBLE);
                if (!basketHidden)
                    this.rootView.findViewById(ViewIds.topbar_basket).setVisibility(View.VISIBLE);

            } else {
                this.rootView.findViewById(ViewIds.topbar_viewmode).setVisibility(View.VISIBLE);
                this.rootView.findViewById(ViewIds.topbar_menu_wrapper).setVisibility(View.VISIBLE);
                if (!basketHidden)
                    this.rootView.findViewById(ViewIds.topbar_basket).setVisibility(View.VISIBLE);
            }

            RelativeLayout container = (RelativeLayout) this.rootView.findViewById(ViewIds.topbar_renamemode);
            container.setVisibility(View.GONE);
        }
    }


    /**
     * editMode is recorded before the animations start; setRenameMode later reads it to decide
     * which containers to hide.
     */
    public void setEditMode(boolean editMode) {


        this.editMode = editMode;
        View editModeContainer = this.rootView.findViewById(ViewIds.topbar_editmode);
        View viewModeContainer = this.rootView.findViewById(ViewIds.topbar_viewmode);
        View menuBtn = this.rootView.findViewById(ViewIds.topbar_menu_wrapper);
        View basketBtn = this.rootView.findViewById(ViewIds.topbar_basket);
        View doneBtn = this.rootView.findViewById(ViewIds.topbar_doneBtn);

        if (editMode) {

            // If the edit container is 300 px wide, it slides from x = -300 to 0 over 500 ms while
            // the view container fades from 1 to 0 during the first 250 ms; both containers are
            // passed to ShowHideStartListener.
            Animation slideInCurrent = new TranslateAnimation(-editModeContainer.getWidth(), 0, 0, 0);
            slideInCurrent.setInterpolator(new DecelerateInterpolator());
            slideInCurrent.setAnimationListener(new ShowHideStartListener(this, viewModeContainer, editModeContainer));
            slideInCurrent.setDuration(500);

            Animation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setInterpolator(new AccelerateInterpolator());
            alphaAnimation.setDuration(250);

            viewModeContainer.startAnimation(alphaAnimation);
            editModeContainer.startAnimation(slideInCurrent);
            // INVISIBLE rather than GONE keeps the space of the menu and basket in the layout
            // while they are hidden.
            menuBtn.setVisibility(View.INVISIBLE);
            if (!basketHidden)
                basketBtn.setVisibility(View.INVISIBLE);
            doneBtn.setVisibility(View.VISIBLE);

        } else {

            // On leaving, the edit container slides back out to the left over 500 ms and is passed
            // to HideOnAnimationEndListener. The view container fades from 0 to 1 starting 250 ms
            // later, so the fade ends at 750 ms, after the slide has finished.
            Animation slideInCurrent = new TranslateAnimation(0, -editModeContainer.getWidth(), 0, 0);
            slideInCurrent.setInterpolator(new AccelerateInterpolator());
            slideInCurrent.setAnimationListener(new HideOnAnimationEndListener(this, editModeContainer));
            slideInCurrent.setDuration(500);

            Animation alphaAnimation = new AlphaAnimation(0F, 1.0f);
            alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            alphaAnimation.setStartOffset(250);
            alphaAnimation.setDuration(500);
            alphaAnimation.setAnimationListener(new ShowOnAnimationEndListener(this, viewModeContainer));


            viewModeContainer.startAnimation(alphaAnimation);
            editModeContainer.startAnimation(slideInCurrent);
            menuBtn.setVisibility(View.VISIBLE);

            if (!basketHidden)
                basketBtn.setVisibility(View.VISIBLE);
            doneBtn.setVisibility(View.GONE);

        }

    }
}
