/*
 * Adapts a list of ImageBucket for an AdapterView: getView inflates or reuses a row, sets the
 * bucket's name and picture count, and loads its first picture's path through the shared image
 * loader. The list passed in is held, not copied, so changes to it appear after
 * notifyDataSetChanged.
 */
package app.zalletix.a16010.view.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.evaluate.ImageBucket;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;

import java.util.List;

/**
 * The albums of the photo picker: first picture, name and number of pictures.
 */
public class ImageBucketAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ImageBucket> mBuckets;

    public ImageBucketAdapter(Context context, List<ImageBucket> buckets) {
        mContext = context;
        mBuckets = buckets;
    }

    @Override
    public int getCount() {
        return mBuckets.size();
    }

    @Override
    public ImageBucket getItem(int position) {
        return mBuckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, as the buckets carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is offered. Inflating with the parent and false gives
        // the view the parent's layout params without attaching it.
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.item_image_bucket, parent, false);
        ImageBucket bucket = getItem(position);
        ((TextView) view.findViewById(R.id.bucket_name_tv)).setText(bucket.bucketName);
        ((TextView) view.findViewById(R.id.bucket_count_tv)).setText(String.valueOf(bucket.count));
        // The first picture serves as the cover, so every bucket must hold at least one image or
        // get(0) throws.
        ImageLoader.getInstance().displayImage(bucket.imageList.get(0).getImagePath(), (ImageView) view.findViewById(R.id.bucket_iv));
        return view;
    }
}
