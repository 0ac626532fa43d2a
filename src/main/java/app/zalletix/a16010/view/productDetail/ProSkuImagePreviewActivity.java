/*
 * Builds a preview screen in code, with no layout file: a vertical column holding a square image
 * slot above a caption. All input comes from the launching intent. The serialized bean supplies
 * the title, one string extra supplies the image address for the shared ImageLoader, and another
 * supplies the second caption line.
 */
package app.zalletix.a16010.view.productDetail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.productDetail.ProSkuInfoBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;

/**
 * A SKU's picture, large, with the product's title and the chosen values (extras proDetailModel,
 * imageUrl, skuGroup).
 */
public class ProSkuImagePreviewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must put a ProSkuInfoBean under this key. Without it bean is null and
        // building the caption below throws.
        ProSkuInfoBean bean = (ProSkuInfoBean) getIntent().getSerializableExtra("proDetailModel");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setAdjustViewBounds(true);
        // The height equals the screen width in pixels, so the slot is square; for example, a
        // 1080-pixel-wide display gives 1080 by 1080.
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels));
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("imageUrl"), R.drawable.ic_img_default, image);
        TextView text = new TextView(this);
        // A missing skuGroup extra prints as the word null on the second line, because Java string
        // concatenation turns null into "null".
        text.setText(bean.getTitle() + "\n" + getIntent().getStringExtra("skuGroup"));
        layout.addView(text);
        setContentView(layout);
    }
}
