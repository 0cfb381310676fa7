/*
 * Supplies the activity's default view model factory each time ViewModelLazy calls it as a factory
 * producer.
 */
package si.evlarix.filemanagerv2.ui.cloud.links

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
