/*
 * Upgrade screen view that inflates purchase_pro_screen into itself and keeps its title, message
 * and picture views. setScreen fills these three views from string and drawable resources chosen
 * by the ProFeature passed in. It then calls onFeatureSet, an empty hook that subclasses can
 * override to react to the chosen feature.
 */
package si.evlarix.mymeasuresfree.purchase;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import si.evlarix.mymeasuresfree.R;
import si.evlarix.mymeasuresfree.activities.PurchaseProVersionActivity;

public class ScreenView extends RelativeLayout {
    private TextView textViewMessage;
    private TextView textViewTitle;
    private ImageView imageViewPicture;

    public ScreenView(Context context, Typeface normalFont){
        super(context);
        initViews(normalFont);
    }

    private void initViews( Typeface normalFont ) {
        // In the layout editor nothing is inflated and the three fields stay null, so setScreen
        // needs a view built outside edit mode.
        if (!isInEditMode()) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.purchase_pro_screen, this, true);
            textViewTitle = (TextView) findViewById(R.id.textViewTitle);
            textViewMessage = (TextView) findViewById(R.id.textViewMessage);
            imageViewPicture = (ImageView) findViewById(R.id.imageViewPicture);
            // Only the title gets the passed typeface; the message keeps the layout's font.
            textViewTitle.setTypeface(normalFont);
        }
    }

    public void setScreen(PurchaseProVersionActivity.ProFeature feature ){
        // Each feature sets all three views, so a screen reused for another feature shows nothing
        // from the previous one. Any value without a case leaves the views as they were but still
        // reaches onFeatureSet.
        switch( feature ){
            case EXPORT:
                imageViewPicture.setImageResource(R.drawable.purchase_export);
                textViewTitle.setText(R.string.exportTitle);
                textViewMessage.setText(R.string.exportDescription);
                break;
            case UNLIMITED_FILES:
                imageViewPicture.setImageResource(R.drawable.purchase_projects);
                textViewTitle.setText(R.string.upgradeFileObjectLimitTitle);
                textViewMessage.setText(R.string.upgradeFileObjectLimitDescription);
                break;
            case UNLOCK_PRO:
                imageViewPicture.setImageResource(R.drawable.purchase_summary);
                textViewTitle.setText(R.string.upgradeToProTitle);
                textViewMessage.setText(R.string.upgradeToProDescription_);
                break;
        }
        onFeatureSet( feature );
    }

    public void onFeatureSet(PurchaseProVersionActivity.ProFeature feature) {

    }
}
