/*
 * Shows general settings with two import rows, one for a legacy backup and one for a legacy
 * folder, each with a title, the import icon and a summary line. The constructor inflates the
 * layout into this frame, binds both rows, attaches their click handlers and then calls
 * setupItems. Each tap goes to the listener set through setSettingsGeneralScreenListener, and taps
 * are dropped while no listener is set. The screen does no import work itself.
 */
package si.evlarix.mymeasurescommon.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import bd.SettingsGeneralBinding
import yc.DrawableIds
import yc.StringIds

class SettingsGeneralScreen (context: Context, attributeSet: AttributeSet?):
    FrameLayout(context, attributeSet) {
    /**
     * The host implements these callbacks to react to each import row; each tap on a row calls its
     * method once.
     */
    interface SettingsGeneralScreenListener {
        fun onBackupImportClicked()
        fun onFolderImportClicked()
    }

    private var binding: SettingsGeneralBinding
    private var listener: SettingsGeneralScreenListener? = null
    init {
        binding = SettingsGeneralBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        // The summary passed as the third argument makes the row show its subtitle line. The end
        // icon stays hidden because endIconRes keeps its null default.
        binding.itemImportLegacyBackup.apply {
            bind(
                context.getString(StringIds.import_legacy_backup), DrawableIds.ic_import,
                context.getString(StringIds.import_legacy_backup_summary)
            )
        }

        binding.itemImportLegacyBackup.setOnClickListener {
            onBackupImportClick(it)
        }

        binding.itemImportLegacyFolder.apply {
            bind(
                context.getString(StringIds.import_legacy_folder), DrawableIds.ic_import,
                context.getString(StringIds.import_legacy_folder_summary)
            )
        }
        binding.itemImportLegacyFolder.setOnClickListener {
            onFolderImportClick(it)
        }

        setupItems()
    }

    fun setupItems() {

    }

    private fun onBackupImportClick(view: View) {
        listener?.onBackupImportClicked()
    }

    private fun onFolderImportClick(view: View) {
        listener?.onFolderImportClicked()
    }

    fun setSettingsGeneralScreenListener(listener: SettingsGeneralScreenListener?) {
        this.listener = listener
    }

    companion object {
        private val TAG: String = SettingsGeneralScreen::class.java.simpleName
    }
}
