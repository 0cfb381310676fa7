/*
 * Builds the full-width share sheet, with mail, gallery, open and an optional third action, plus a
 * second panel of share-as choices. Mail either acts at once or swaps the visible panel to the
 * share-as row, depending on whether share options were given. Every final choice dismisses the
 * popup and calls ShareListener, which may be null. The open-with button starts hidden, and
 * setOpenWithVisible shows it only if the constructor allowed it.
 */
package si.evlarix.filemanager.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import si.evlarix.filemanager.StateBgButton;
import si.evlarix.filemanager.ViewIds;
import si.evlarix.filemanager.AppLayouts;

public class SharePopup extends FullWidthPopup {
    private View contentView;
    /**
     * The constructor always overwrites this, so its initial value never takes effect.
     */
    private boolean openWithEnabled = true;
    private View openWithButton;
    ShareListener listener;
    final int animationDelay = 500;


    /**
     * Two alternate panels; MailClickListener hides shareViews and shows shareAsViews to swap
     * between them.
     */
    View shareViews, shareAsViews;

    public SharePopup(Context context, ShareOption[] shareOptions, boolean openWithEnabled) {
        this(context, shareOptions, openWithEnabled, null);
    }

    /**
     * Passing null for option3 hides the third button. The shareOptions array may be null or hold
     * any number of entries, but only the first two are used.
     */
    public SharePopup(Context context, ShareOption[] shareOptions, boolean openWithEnabled, ShareOption option3) {
        super(LayoutInflater.from(context).inflate(AppLayouts.popup_share, null));
        this.openWithEnabled = openWithEnabled;
        contentView = getContentView();
        shareViews = contentView.findViewById(ViewIds.popup_shareViews);
        shareAsViews = contentView.findViewById(ViewIds.popup_shareAsViews);

        // The options array goes to the mail listener, which decides on each tap whether to swap
        // panels or report mail.
        contentView.findViewById(ViewIds.popup_mailBtn).setOnClickListener(new MailClickListener(this, shareOptions));
        contentView.findViewById(ViewIds.popup_GalleryBtn).setOnClickListener(new GalleryClickListener(this));

        StateBgButton option3Button = (StateBgButton) contentView.findViewById(ViewIds.popup_Option3Btn);

        // A present option3 gets its title, an icon drawn above the text (top slot of the compound
        // drawables), and a click listener.
        if (option3 == null) {
            option3Button.setVisibility(View.GONE);
        } else {
            option3Button.setVisibility(View.VISIBLE);

            option3Button.setText(option3.title);
            option3Button.setCompoundDrawablesWithIntrinsicBounds(0, option3.iconResId, 0, 0);
            option3Button.setOnClickListener(new Option3ClickListener(this));
        }

        // Each share-as slot is filled only when a matching option exists; with one option the
        // second button keeps its layout text and gets no listener.
        if(shareOptions != null) {
            if (shareOptions.length > 0) {
                StateBgButton shareAs;
                shareAs = (StateBgButton) contentView.findViewById(ViewIds.popup_shareAs0);
                shareAs.setText(shareOptions[0].title);
                shareAs.setCompoundDrawablesWithIntrinsicBounds(0, shareOptions[0].iconResId, 0, 0);
                shareAs.setOnClickListener(new ShareAs0ClickListener(this));
            }

            if (shareOptions.length > 1) {
                StateBgButton shareAs;
                shareAs = (StateBgButton) contentView.findViewById(ViewIds.popup_shareAs1);
                shareAs.setText(shareOptions[1].title);
                shareAs.setCompoundDrawablesWithIntrinsicBounds(0, shareOptions[1].iconResId, 0, 0);
                shareAs.setOnClickListener(new ShareAs1ClickListener(this));
            }
        }

        openWithButton = contentView.findViewById(ViewIds.popup_OpenWithBtn);
        openWithButton.setOnClickListener(new OpenWithClickListener(this));

        contentView.findViewById(ViewIds.open_in_image).setOnClickListener(new OpenInImageClickListener(this));
        contentView.findViewById(ViewIds.open_in_text).setOnClickListener(new OpenInTextClickListener(this));

        // The open-with button starts hidden after every construction, whatever openWithEnabled
        // is.
        setOpenWithVisible(false);
    }

    /**
     * Shows the button only when both the argument and the constructor's openWithEnabled are true.
     * For example, with openWithEnabled false, setOpenWithVisible(true) still hides it.
     */
    public void setOpenWithVisible(boolean visible) {
        if (visible && openWithEnabled) {
            openWithButton.setVisibility(View.VISIBLE);
        } else {
            openWithButton.setVisibility(View.GONE);
        }
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public interface ShareListener {
        void onMailSelected();
        void onGallerySelected();
        void onOpenSelected();
        void onOption3Selected();
        void onShareAs0Selected();
        void onShareAs1Selected();
    }

    /**
     * Pairs a title string resource with an icon drawable resource for the share-as and
     * third-option buttons.
     */
    public static class ShareOption {
        private int title, iconResId;

        public ShareOption(int title, int iconResId) {
            this.title = title;
            this.iconResId = iconResId;
        }
    }
}
