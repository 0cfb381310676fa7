/*
 * Hosts an inflated image and progress bar and fills its parent. Callers pick one of two white
 * icons with a boolean and pass progress as a fraction that is mapped onto the bar's integer
 * range.
 */
package si.evlarix.filemanagerv2.ui.fileviewer.fileslist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import cc.CircularCloudProgressBinding
import pb.R

class CircularCloudProgressBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding = CircularCloudProgressBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // At construction the view asks to match its parent in both directions.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT)

        layoutParams = params
    }

    fun setImageType(isCloudProvider: Boolean) {
        if (isCloudProvider) {
            binding.imageView.setImageResource(R.drawable.ic_cloud_white)
        } else {
            binding.imageView.setImageResource(R.drawable.ic_archive_white)
        }
    }

    fun setProgress(progress: Float) {
        // Scales the fraction by the bar's max and truncates. For example, with max 100, 0.427
        // gives 42 and 0.999 gives 99. Values outside 0..1 are passed to the bar unchanged.
        binding.progressBar.progress = (binding.progressBar.max * progress).toInt()
    }
}
