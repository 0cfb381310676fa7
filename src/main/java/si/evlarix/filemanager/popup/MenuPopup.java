/*
 * Inflates the overflow menu as a content-sized popup and wires its edit-settings, settings, sort,
 * view-mode and help entries. Each entry's listener dismisses the menu and then calls
 * MenuPopupListener if one has been set through setListener. The constructor flags decide whether
 * the settings entry shows and which view mode the toggle entry offers.
 */
package si.evlarix.filemanager.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import si.evlarix.filemanager.ViewIds;
import si.evlarix.filemanager.AppLayouts;
import si.evlarix.mymeasurescommon.DrawableIds;

public class MenuPopup extends WrapContentPopup {
    private View contentView;
    /**
     * Null until setListener is called; every menu click listener checks for null, so taps before
     * that only close the menu.
     */
    MenuPopupListener listener;

    public MenuPopup(Context context, boolean gridView, boolean isAdmin) {
        super(LayoutInflater.from(context).inflate(AppLayouts.popup_menu, null));
        contentView = getContentView();
        View editSettings = contentView.findViewById(ViewIds.menu_edit_settings);
        editSettings.setOnClickListener(new EditSettingsClickListener(this));

        View settingsOption = contentView.findViewById(ViewIds.menu_option_settings);
        // The settings entry is visible only for admins. Its click listener is attached in both
        // cases, but a GONE view cannot be tapped.
        if(isAdmin) {
            settingsOption.setVisibility(View.VISIBLE);
        } else {
            settingsOption.setVisibility(View.GONE);
        }
        settingsOption.setOnClickListener(new SettingsClickListener(this));

        View sortOption = contentView.findViewById(ViewIds.menu_option_sort);
        sortOption.setOnClickListener(new SortClickListener(this));

        View listViewOption = contentView.findViewById(ViewIds.menu_option_list_view);
        ImageView listViewImage;
        TextView listViewText;
        // When gridView is true, the toggle entry is relabelled "Grid View" with the grid icon.
        // Otherwise the layout's own text and image stay, and the same click callback fires in
        // both cases.
        if(gridView) {
            listViewImage = (ImageView) listViewOption.findViewById(ViewIds.menu_option_list_view_image);
            listViewText = (TextView) listViewOption.findViewById(ViewIds.menu_option_list_view_text);

            listViewText.setText("Grid View");
            listViewImage.setImageResource(DrawableIds.fm_grid_icon);
        }
        listViewOption.setOnClickListener(new ListViewClickListener(this));


        View helpOption = contentView.findViewById(ViewIds.menu_option_help);
        helpOption.setOnClickListener(new HelpClickListener(this));
    }

    /**
     * Can be called any time after construction; clicks read the field when they happen.
     */
    public void setListener(MenuPopupListener listener) {
        this.listener = listener;
    }

    public interface MenuPopupListener {
        void onEditSettingsSelected();
        void onSettingsSelected();
        void onSortSelected();
        void onListViewSelected();
        void onHelpSelected();
    }
}
