/*
 * Supplies the activity's view model store each time ViewModelLazy calls it as a store producer.
 */
package si.evlarix.filemanagerv2.ui.cloud.links

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
