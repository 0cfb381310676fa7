/*
 * Shows the sort choices (custom, by name, by date) as a full-width popup and keeps their look in
 * step with FileSystemApp's current sort order. Taps go through the three sort click listeners,
 * which call SortListener and then updateSortState. The popup stays open and repaints from the
 * order the listener has just stored, so the listener must set the order before it returns. The
 * listener must also be set before any tap, because those click listeners call it without a null
 * check.
 */
package si.evlarix.filemanager.popup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import si.evlarix.filemanager.AppAttrs;
import si.evlarix.filemanager.ViewIds;
import si.evlarix.filemanager.AppLayouts;
import si.evlarix.filemanager.model.FileSystemApp;

public class SortPopup extends FullWidthPopup {
    private Context context;
    /**
     * The active choice's text uses the theme's mainStyleColor, and the others use white.
     */
    private int unselectedColor, selectedColor;
    private View contentView;
    SortListener listener;
    TextView customSortText, nameSortText, dateSortText;
    ImageView nameSortImage, dateSortImage;

    public SortPopup(Context context) {
        super(LayoutInflater.from(context).inflate(AppLayouts.popup_sort, null));

        this.context = context;
        // Reads one theme attribute; the TypedArray is recycled right after the color is taken.
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{
                AppAttrs.mainStyleColor
        });
        unselectedColor = Color.WHITE;
        // Falls back to 0 when the theme does not define the attribute.
        selectedColor = ta.getColor(0,0x000000);
        ta.recycle();

        contentView = getContentView();

        View customSort = contentView.findViewById(ViewIds.menu_option_sort_custom);
        View nameSort = contentView.findViewById(ViewIds.menu_option_sort_name);
        View dateSort = contentView.findViewById(ViewIds.menu_option_sort_date);

        customSortText = (TextView) contentView.findViewById(ViewIds.custom_sort_text);
        nameSortText = (TextView) contentView.findViewById(ViewIds.name_sort_text);
        dateSortText = (TextView) contentView.findViewById(ViewIds.date_sort_text);
        nameSortImage = (ImageView) contentView.findViewById(ViewIds.name_sort_image);
        dateSortImage = (ImageView) contentView.findViewById(ViewIds.date_sort_image);

        // The first updateSortState paints the initial state. It needs the text and image fields
        // looked up above and reads no listener, so it is safe before setListener.
        customSort.setOnClickListener(new CustomSortClickListener(this));
        updateSortState();
        nameSort.setOnClickListener(new NameSortClickListener(this));
        dateSort.setOnClickListener(new DateSortClickListener(this));

    }

    public void setListener(SortListener listener) {
        this.listener = listener;
    }

    /**
     * Repaints from the app-wide order, not from what was tapped. It highlights one label, shows
     * the arrow only beside the active name or date choice, and animates that arrow to 180 degrees
     * for ascending or 0 for descending. For example, NAME_DESC colours the name label, hides the
     * date arrow and turns the name arrow back to 0.
     */
    public void updateSortState(){
        switch (FileSystemApp.getInstance().getSortOrder()) {
            case CUSTOM:
                customSortText.setTextColor(selectedColor);
                nameSortText.setTextColor(unselectedColor);
                dateSortText.setTextColor(unselectedColor);
                nameSortImage.setVisibility(View.GONE);
                dateSortImage.setVisibility(View.GONE);
                break;
            case NAME_ASC:
                customSortText.setTextColor(unselectedColor);
                nameSortText.setTextColor(selectedColor);
                dateSortText.setTextColor(unselectedColor);
                nameSortImage.setVisibility(View.VISIBLE);
                // animate() turns the arrow smoothly from its current angle, so toggling
                // directions flips it visibly.
                nameSortImage.animate().rotation(180).start();
                dateSortImage.setVisibility(View.GONE);
                break;
            case NAME_DESC:
                customSortText.setTextColor(unselectedColor);
                nameSortText.setTextColor(selectedColor);
                dateSortText.setTextColor(unselectedColor);
                nameSortImage.setVisibility(View.VISIBLE);
                nameSortImage.animate().rotation(0).start();
                dateSortImage.setVisibility(View.GONE);
                break;
            case DATE_ASC:
                customSortText.setTextColor(unselectedColor);
                nameSortText.setTextColor(unselectedColor);
                dateSortText.setTextColor(selectedColor);
                nameSortImage.setVisibility(View.GONE);
                dateSortImage.setVisibility(View.VISIBLE);
                dateSortImage.animate().rotation(180).start();
                break;
            case DATE_DESC:
                customSortText.setTextColor(unselectedColor);
                nameSortText.setTextColor(unselectedColor);
                dateSortText.setTextColor(selectedColor);
                nameSortImage.setVisibility(View.GONE);
                dateSortImage.setVisibility(View.VISIBLE);
                dateSortImage.animate().rotation(0).start();
                break;
            // Any other order leaves the popup exactly as it was.
            default:
                break;
        }
    }

    public interface SortListener {
        void onCustomSortSelected();
        void onNameAscSelected();
        void onNameDescSelected();
        void onDateAscSelected();
        void onDateDescSelected();
    }
}
