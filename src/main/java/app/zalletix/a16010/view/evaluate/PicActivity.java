/*
 * Lets the user pick up to six device images, grouped by album, for an evaluation post. On start
 * the activity asks for storage access and then runs BucketLoadTask, which reads image and
 * thumbnail rows from the MediaStore off the main thread. When the task finishes, the first album
 * is shown in a three-column grid behind a placeholder camera tile. Tapping an image opens a
 * full-screen pager over the current album, and the bottom bar opens an album list that swaps the
 * grid data. Checkbox picks are collected in selectedMap and, on the finish button, merged into
 * the shared EvaluatePhotoCache before PublishedEvaluateActivity is started.
 */
package app.zalletix.a16010.view.evaluate;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.model.javabean.evaluate.ImageBucket;
import app.zalletix.a16010.model.javabean.evaluate.ImageItem;
import app.zalletix.a16010.utils.EvaluatePhotoCache;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.file.ScanEatPresenter;
import com.u1city.androidframe.common.image.CropHelper;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.permission.PermissionManager;
import com.u1city.androidframe.permission.base.OnPermissionListener;
import com.u1city.module.common.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PicActivity extends LdyBaseActivity implements ViewPager.OnPageChangeListener{
    public final static String EXTRA_IMAGE_LIST = "imagelist";
    private final static String TAG = "PicActivity";
    public static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 5;
    public static final int REQUEST_CODE_GETIMAGE_BYCROP = 6;
    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 7;
    public static Bitmap bitmap = null;
    @Bind(R.id.top)
    RelativeLayout rlTop;
    @Bind(R.id.rcv_pic)
    public RecyclerView rcvPic;
    @Bind(R.id.bt)
    TextView bt;
    @Bind(R.id.id_bottom_ly)
    RelativeLayout idBottomLy;
    public ImageGridAdapter adapter;
    /**
     * Grid position of the tapped image; the pager shows page idposition - 1 because the grid's
     * position 0 is the camera tile.
     */
    public String tagIds;
    public String groupId;
    /**
     * Index into bucketList of the album chosen from the directory list; initPage reads this
     * album, and it stays 0, the first loaded album, until a choice is made.
     */
    private int itemPosition = 0;
    private PopupWindows popupWindows;
    private AllPopupWindows allPopupWindows;
    private int mScreenHeight;
    private ImageBucketAdapter mLvAdapter;
    boolean hasBuildImagesBucketList = false;
    ArrayList<ImageBucket> bucketList = new ArrayList<>();
    ArrayList<ImageItem> itemList = new ArrayList<>();
    HashMap<String, String> thumbnailList = new HashMap<String, String>();
    /**
     * Maps each picked image path to itself; being linked, it keeps pick order, which selectPic
     * follows when copying paths into the shared cache.
     */
    public LinkedHashMap<String, String> selectedMap = new LinkedHashMap<String, String>();
    List<HashMap<String, String>> albumList = new ArrayList<HashMap<String, String>>();
    HashMap<String, ImageBucket> bucketLists = new HashMap<String, ImageBucket>();
    private ContentResolver contentResolver;
    private String isPhoto;
    private LayoutInflater inflater;
    private View viewlayout;
    private TextView tv_num;
    private ViewPager viewPager;
    private Uri origUri;
    private Uri cropUri;
    private Bitmap photo;
    private String protraitPath;
    public  static final int TO_PHOTO = 0x006;
    private int idposition;
    private RelativeLayout container;//缩小图片布局
    private List<View> views = new ArrayList<>();
    /**
     * The current album's images without the camera placeholder, so pager page i is image i.
     */
    private ArrayList<ImageItem> imagesLists = new ArrayList<>();
    /**
     * Count shown on the finish button, counting cached and camera paths as well as picks made
     * here; updateViewState refuses new picks once it reaches 6.
     */
    private int selectTotal = 0;

    @Override
    public void setImmersion() {
        getImmersion().titleBar(rlTop, false);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_pic;
    }

    @Override
    protected void onCreate() {
        ButterKnife.bind(this);
        setImmersion();
        initView();
        initData();
    }

    public void initView(){
       DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenHeight = dm.heightPixels;
        popupWindows = new PopupWindows(this);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_zalletix);
        GridLayoutManager gridLayoutManager =new GridLayoutManager(this,3);
        rcvPic.setLayoutManager(gridLayoutManager);
        adapter = new ImageGridAdapter();
        rcvPic.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // Position 0 is the camera tile, so it opens the camera activity once camera
               // permission is granted instead of the pager.
               if(position == 0) {
                   PermissionManager.Builder request = new PermissionManager.Builder(PicActivity.this);
                   request.setListener(new OnPermissionListener() {
                       @Override
                       public void onPermissionSuccessful() {
                           Intent intent = new Intent(PicActivity.this, CustomerCameraActivity.class);
                           intent.putExtra("AddbyCamera", "addbyCamera");
                           startActivity(intent, true);
                       }

                       @Override
                       public void onPermissionFailure() {
                           showToast("权限请求失败");
                       }
                   }).build().request(new String[][]{{Manifest.permission.CAMERA}});
               }else {
                   // initPage must run before AllPopupWindows is built, because that window takes
                   // viewlayout, which initPage inflates, as its content.
                   idposition = position;
                   initPage();
                   allPopupWindows = new AllPopupWindows(getApplicationContext());
                   allPopupWindows.showDown(view);
               }
            }
        });

    }

    public void initData(){
        Intent intent = getIntent();
        isPhoto = intent.getStringExtra("photo");
        // The storage permission request is made only on API 16 and above, and the bucket load
        // starts once it is answered, granted or not; below API 16 the load starts at once.
        if (Build.VERSION.SDK_INT >= 16){
            PermissionManager.Builder request = new PermissionManager.Builder(this);
            request.setListener(new OnPermissionListener() {
                @Override
                public void onPermissionSuccessful() {
                    new BucketLoadTask().execute();
                }

                @Override
                public void onPermissionFailure() {
                    showToast("权限请求失败");
                    new BucketLoadTask().execute();
                }
            }).build().request(new String[][]{{Manifest.permission.WRITE_EXTERNAL_STORAGE}});
        } else {
            new BucketLoadTask().execute();
        }

    }

    /**
     * The condition reduces to refresh or not built yet, so the MediaStore is read at most once
     * unless refresh is true. Buckets come from a HashMap, so their order in the returned list is
     * not the order in which they were found.
     */
    public ArrayList<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || (!refresh && !hasBuildImagesBucketList)) {
            buildImagesBucketList();
        }
        ArrayList<ImageBucket> slist = new ArrayList<ImageBucket>();
        HashMap<String, ImageBucket> map = bucketLists;
        if (map == null) {
            return slist;
        }
        for (Map.Entry<String, ImageBucket> entry : map.entrySet()) {
            slist.add(entry.getValue());
        }
        return slist;
    }

    private void buildImagesBucketList() {
        getThumbnail();
        String columns[] = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Each row gives id, path and album; the rows are grouped into bucketLists keyed by
        // BUCKET_ID.
        Cursor cur = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
        if (cur.moveToFirst()) {
            int photoIDIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketDisplayNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            do {
                String _id = cur.getString(photoIDIndex);
                String pathe = cur.getString(photoPathIndex);
                String bucketDisplayName = cur.getString(bucketDisplayNameIndex);
                String bucketId = cur.getString(bucketIdIndex);
                ImageBucket buckets = null;
                HashMap<String, ImageBucket> map = bucketLists;
                HashMap<String, String> thumbnails = thumbnailList;
                // bucketLists and thumbnailList are set to null in onDestroy; stopping here keeps a
                // background load that finishes late from writing into a destroyed activity.
                if(map != null && thumbnails != null) {
                    buckets = map.get(bucketId);
                }else{
                    return;
                }
                // Files of length zero, including paths that do not exist, are skipped and do not
                // create a bucket.
                File file = new File(pathe);
                long size = file.length();
                if (size != 0){
                    // A bucket is created before the image-type check, so an album holding only
                    // non-image files ends with count 0; doInBackground drops such buckets.
                    if (buckets == null) {
                        buckets = new ImageBucket();
                        map.put(bucketId, buckets);
                        buckets.imageList = new ArrayList<ImageItem>();
                        buckets.bucketName = bucketDisplayName;
                    }
                    if (ScanEatPresenter.isImageFile(pathe)) {
                        buckets.count++;
                        ImageItem imageItem = new ImageItem();
                        imageItem.setImageId(_id);
                        imageItem.setImagePath(pathe);
                        // Looks up the thumbnail by the image's id string, matching the keys that
                        // getThumbnailColumnData builds; an image with no thumbnail row gets null.
                        imageItem.setThumbnailPath(thumbnails.get(_id));
                        buckets.imageList.add(imageItem);
                    }
                }
            } while (cur.moveToNext());
        }
        for (Map.Entry<String, ImageBucket> entry : bucketLists.entrySet()) {
            ImageBucket imageBucket = entry.getValue();
            for (int i = 0; i < imageBucket.imageList.size(); ++i) {
                ImageItem image = imageBucket.imageList.get(i);
            }
        }
        // Set only after a full pass; the early return when the maps are null leaves it false.
        hasBuildImagesBucketList = true;
    }

    @OnClick({R.id.bt,R.id.tv_back,R.id.id_choose_dir})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finishAnimation();
                break;
            case R.id.bt:
              selectPic();
                break;
            case R.id.id_choose_dir:
                popupWindows.showDown(idBottomLy);
                break;
            default:
                break;
        }
    }

    private void selectPic() {
        // Duplicate values in selectedMap are collapsed first, so each path is considered once.
        ArrayList<String> list = new ArrayList<>();
        list.clear();
        Collection<String> s = selectedMap.values();
        for (String s1 : s) {
            if(!list.contains(s1)) {
                list.add(s1);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            // Paths are added only while the shared cache holds fewer than 6, so with 4 cached
            // paths and 3 new picks only the first 2 in pick order are kept.
            if(EvaluatePhotoCache.selectedPaths.size() < 6) {
                if (!EvaluatePhotoCache.selectedPaths.contains(list.get(i))) {
                    String s1 = list.get(i);
                    EvaluatePhotoCache.selectedPaths.add(s1);
                    // isPhoto comes from the "photo" intent extra, so that extra must be set for
                    // this call; only the "photo" and "sendAllPhoto" modes also turn each new path
                    // into a File for upload.
                    if (isPhoto.equals("photo") || isPhoto.equals("sendAllPhoto")) {
                        try {
                            File photoFile = EvaluatePhotoCache.toFile(s1);
                            EvaluatePhotoCache.photoFiles.add(photoFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // The one-shot flag in the shared cache is cleared after use so that the next visit does
        // not close at once.
        if(EvaluatePhotoCache.finishOnComplete) {
            finishAnimation();
            EvaluatePhotoCache.finishOnComplete = false;
        }
        if(isPhoto.equals("photo")) {
            Intent intent = new Intent(this, PublishedEvaluateActivity.class);
            intent.putExtra("photos", "photopic");
            startActivity(intent, false);

        }else if(isPhoto.equals("sendAllPhoto")){
            Intent intent = new Intent(this, PublishedEvaluateActivity.class);
            intent.putExtra("photos", "sendAllPhoto");
            startActivity(intent, true);
        }
        // The activity always closes after handing off, whether or not a follow-up screen was
        // started.
        finish();
    }

    /**
     * Builds the full-screen pager for the album at itemPosition and must run before each
     * AllPopupWindows is made, since it replaces viewlayout.
     */
    private void initPage() {
        inflater = getLayoutInflater();
        viewlayout = inflater.inflate(R.layout.activity_photon, null);
        tv_num = (TextView) viewlayout.findViewById(R.id.tv_num); //展示图片数量
        Button photo_bt_exit = (Button) viewlayout.findViewById(R.id.photo_bt_exit);//取消按钮
        photo_bt_exit.setOnClickListener(new View.OnClickListener() {// 退出按钮
            public void onClick(View v) {
                allPopupWindows.dismiss();// 退出
            }
        });
        container = (RelativeLayout) viewlayout.findViewById(R.id.container);

        viewPager = (ViewPager) viewlayout.findViewById(R.id.viewpager);
        imagesLists.clear();
        imagesLists.addAll(bucketList.get(itemPosition).imageList);
        // The album list may begin with the camera placeholder, which has no image of its own, so
        // it is dropped to keep pages aligned with images.
        if(imagesLists.size()>0 && imagesLists.get(0).getImageId().equals("firest")){
            imagesLists.remove(0);
        }
        views.clear();
        // One page view is inflated per image; a tap anywhere on a page closes the pager.
        for (int i = 1; i <= imagesLists.size(); i++) {
            View view = inflater.inflate(R.layout.guide_item, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    allPopupWindows.dismiss();
                }
            });
            views.add(view);
        }
        viewPager.setOffscreenPageLimit(3); //设置缓存页数
        viewPager.setPageMargin(10);
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the surrounding container are passed to the pager, so swipes near the
                // page margins still turn pages.
                return  viewPager.dispatchTouchEvent(event); //把触摸事件交给ViewPager
            }
        });
        viewPager.setAdapter(new MyAdapter());
        viewPager.addOnPageChangeListener(this);// 绑定回调
        // Example: tapping grid position 3 opens page 2 and shows "3/N", where N is the number of
        // real images.
        viewPager.setCurrentItem(idposition-1);
        tv_num.setText(idposition + "/" + imagesLists.size());
    }

    @Override
    public void onPageScrolled(int position, float offset, int i1) {
        if(viewPager!=null) {
            viewPager.invalidate();
        }
    }

    @Override
    public void onPageSelected(int i) {
        // Pages are 0-based, so 1 is added for the label.
        tv_num.setText(i+1 + "/" + imagesLists.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
    /**
     * Serves the pre-inflated page views from views; pages are created once in initPage and reused
     * here, so each page keeps its listeners.
     */
    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            ImageView img = (ImageView)view.findViewById(R.id.icon);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    allPopupWindows.dismiss();
                }
            });
            img.setBackgroundColor(Color.BLACK);
            // The image is loaded and the view attached only when the position has an image; the
            // view is returned either way.
            if(position<imagesLists.size()) {
                String  path = imagesLists.get(position).getImagePath();
                ImageLoader.getInstance().displayImage(path, img);
                container.addView(view);
            }
            return views.get(position);
        }
    }

    //返回图片地址
    public String getFile1(int position){

        // Returns null for any position past the last image.
        if(position>=imagesLists.size()){
            return null;
        }
        return imagesLists.get(position).getImagePath();
    }

    /**
     * 提示最多只能选6张照片的对话框
     *
     */
    private void showTipDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_common_tip, null);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView detail = (TextView) view.findViewById(R.id.tvmsg);
        detail.setText("最多只能上传6张照片哦~");
        ok.setTextColor(Color.parseColor("#0072FE"));
        // The custom layout is set on the window after show(), so it replaces the layout the
        // AlertDialog puts in place when shown.
        dialog.getWindow().setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * 相机主动返回的回调的方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case PicActivity.REQUEST_CODE_GETIMAGE_BYCAMERA:
                // Acts only on a camera result while under the 6-image limit; -1 is
                // Activity.RESULT_OK. A crop is started and the photo path is recorded in the
                // shared cache before this activity closes.
                if(EvaluatePhotoCache.selectedPaths.size()<6) {
                    if (resultCode == -1) {
                        CropHelper.startCrop(this, origUri, cropUri, 3);
                        EvaluatePhotoCache.selectedPaths.add(new File(protraitPath).getPath());
                        finishAnimation();
                    }
                }
                break;
        }
    }

    /**
     * 得到缩略图
     */
    private void getThumbnail() {
        String[] projection = {MediaStore.Images.Thumbnails._ID
                , MediaStore.Images.Thumbnails.IMAGE_ID
                , MediaStore.Images.Thumbnails.DATA
        };
        getThumbnailColumnData(contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null));
    }

    /**
     * 从数据库中得到缩略图
     */
    private void getThumbnailColumnData(Cursor cur) {
        // Builds a map from image id to thumbnail path; ids are turned into strings so they match
        // the _ID strings read in buildImagesBucketList.
        HashMap<String, String> thumbnails = thumbnailList;
        // The thumbnail map is null once the activity is destroyed, and then nothing is read.
        if (thumbnails != null && cur.moveToFirst()) {
            int _id;
            String image_path;
            int image_idColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int dataColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            do {
                _id = cur.getInt(image_idColumn);
                image_path = cur.getString(dataColumn);
                thumbnails.put("" + _id, image_path);
            } while (cur.moveToNext());
        }
    }

    class ImageGridAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {
        /**
         * True until the first bind that finds cached picks; that bind reports the total and seeds
         * selectTotal once.
         */
        boolean isFarist = true;
        private TextCallback textcallback = null;

        public ImageGridAdapter() {
            super(R.layout.item_image_grid);
        }

        public void setTextCallback(TextCallback listener) {
            textcallback = listener;
        }

        @Override
        protected void convert(final BaseViewHolder holder, final ImageItem item) {
            final CheckBox cb_checkBox = holder.getView(R.id.cb_checkBox);
            final ImageView imageView = holder.getView(R.id.image);
            final TextView textView = holder.getView(R.id.item_image_grid_text);
            cb_checkBox.bringToFront();
            // The first grid slot is the camera tile: it shows a fixed icon, its tint is cleared
            // and its checkbox is hidden.
            if (holder.getAdapterPosition() == 0) {
                imageView.setImageResource(R.drawable.ic_phto);
                imageView.setColorFilter(null);
                cb_checkBox.setVisibility(View.INVISIBLE);
            } else {
                cb_checkBox.setVisibility(View.VISIBLE);
                // The full image path is preferred and the thumbnail path is used only when the
                // image path is empty.
                if(!StringUtils.isEmpty(item.getImagePath())) {
                    ImageLoader.getInstance().displayImage(item.getImagePath(),imageView);
                }else {
                    ImageLoader.getInstance().displayImage(item.getThumbnailPath(),imageView);
                }
            }
            if (EvaluatePhotoCache.selectedPaths.size() > 0 && isFarist) {
                if (textcallback != null) {
                  // The total counts paths already in the shared cache plus camera paths, so a
                  // return visit shows earlier picks in the button text.
                  textcallback.onListen(EvaluatePhotoCache.selectedPaths.size()+ EvaluatePhotoCache.cameraPaths.size());
                }
                selectTotal = EvaluatePhotoCache.selectedPaths.size() + EvaluatePhotoCache.cameraPaths.size();
                isFarist = false;
            }
            for (int i = 0; i < EvaluatePhotoCache.selectedPaths.size(); i++) {
                String s = EvaluatePhotoCache.selectedPaths.get(i);
                // An item is marked selected when its path contains any cached path, and every
                // cached path is put into selectedMap so that selectPic keeps it.
                if (item.getImagePath().contains(s)) {
                    item.setSelected(true);
                }
                if (!selectedMap.containsValue(s)) {
                    selectedMap.put(s, s);
                }
            }
            //checkbox选择监听
            cb_checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateViewState(holder.getAdapterPosition(), imageView, cb_checkBox, textView);
                }
            });
            // The checked state is set from the item on every bind, because recycled holders would
            // otherwise show the previous item's state.
            cb_checkBox.setChecked(item.isSelected());
        }

        /**
         * checkbox选择监听事件
         */
        private void updateViewState(int position, ImageView img, CheckBox cb, TextView text) {
            ImageItem item = adapter.getData().get(position);
            String path = item.getImagePath();
            // The click has already toggled the box, so at the limit a box that is now checked was
            // an attempt to add. Example: with selectTotal 6, tapping an unchecked box shows the
            // tip dialog and unchecks it, while tapping a checked one removes that pick and drops
            // the total to 5.
            if(selectTotal<6) {
                if (!item.isSelected()) {
                    item.setSelected(true);
                    img.setColorFilter(Color.parseColor("#77000000"));
                    selectedMap.put(path, path);
                    selectTotal++;
                } else {
                    item.setSelected(false);
                    img.setColorFilter(null);
                    text.setBackgroundColor(0);
                    selectedMap.remove(path);
                    // The path is also removed from the shared cache, or selectPic would keep it
                    // as an earlier pick.
                    EvaluatePhotoCache.selectedPaths.remove(path);
                    selectTotal--;
                }
            }else {
                if(cb.isChecked()) {
                    showTipDialog();
                    cb.setChecked(false);
                }else {
                    item.setSelected(false);
                    img.setColorFilter(null);
                    text.setBackgroundColor(0);
                    selectedMap.remove(path);
                    EvaluatePhotoCache.selectedPaths.remove(path);
                    selectTotal--;
                }
            }
            if (textcallback != null) {
                textcallback.onListen(selectTotal);
            }
            // The button text is set directly as well as through the callback, so it updates even
            // before onPostExecute installs the callback.
            bt.setText("完成" + "(" + selectTotal + ")");
        }
    }

    //从媒体库加载相册列表
    class BucketLoadTask extends AsyncTask<Void,Void,Void> {
        /**
         * Collects the result off the main thread; bucketList itself is changed only in
         * onPostExecute on the main thread.
         */
        private final ArrayList<ImageBucket> loadedBuckets = new ArrayList<>();
        @Override
        protected Void doInBackground(Void... params) {
            // contentResolver must be set before getImagesBucketList, which queries through it.
            contentResolver = getContentResolver();
            if (bucketList != null) {
                loadedBuckets.clear();
                loadedBuckets.addAll(getImagesBucketList(false));
                for(int i =0 ;i < loadedBuckets.size();i ++){
                    // Buckets holding no image files are removed; i is stepped back so that the
                    // next bucket, shifted into slot i, is still checked.
                    if(loadedBuckets.get(i).count ==0){
                        loadedBuckets.remove(i);
                        i--;
                    }
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // itemList is null once the activity is destroyed, and then the results are dropped.
            if (itemList == null) {
                return;
            }
            bucketList.clear();
            bucketList.addAll(loadedBuckets);
            // mLvAdapter wraps bucketList itself, so refilling that list and notifying updates the
            // album popup.
            mLvAdapter.notifyDataSetChanged();
            rcvPic.setVisibility(View.VISIBLE);
            if(bucketList.size()>0) {
                itemList.addAll(bucketList.get(0).imageList);
            }
            // A placeholder with id "firest" and the first image's path is put at index 0 as the
            // camera tile; the id check keeps it from being added twice.
            if(itemList.size()>0&&!itemList.get(0).getImageId().equals("firest")){
                ImageItem imageItem = new ImageItem();
                imageItem.setImageId("firest");
                imageItem.setImagePath(itemList.get(0).getImagePath());
                itemList.add(0,imageItem);
            }
            adapter.setNewData(itemList);
            adapter.setTextCallback(new TextCallback() {
                @Override
                public void onListen(int count) {
                    bt.setText("完成" + "(" + count + ")");
                }
            });
        }
    }
    //弹出popu
    AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.e(TAG, "position=" + position);
            itemPosition = position;
            final ImageBucket imageBucket =  mLvAdapter.getItem(position);
            if (imageBucket != null) {
                ArrayList<ImageItem> list = imageBucket.imageList;
                // The placeholder is inserted into the bucket's own list, so the change persists
                // in the bucket and the id check stops a second insert when the album is picked
                // again.
                if(!list.get(0).getImageId().equals("firest")) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImageId("firest");
                    imageItem.setImagePath(list.get(0).getImagePath());
                    list.add(0, imageItem);
                }
                adapter.setNewData(list);
                popupWindows.dismiss();
            }
        }
    };
    /**
     * Album-list popup whose list adapter wraps bucketList; its constructor assigns mLvAdapter,
     * which the load task relies on.
     */
    public class PopupWindows extends PopupWindow{
        public PopupWindows(Context context) {
            View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_dir, null);
            ListView lv_dir = (ListView) view.findViewById(R.id.lv_dir);
            lv_dir.setOnItemClickListener(mItemClickListener);
            mLvAdapter = new ImageBucketAdapter(PicActivity.this,bucketList);
            lv_dir.setAdapter(mLvAdapter);
            this.setAnimationStyle(R.style.anim_popup_dir);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // The height is 70% of the screen height, e.g. 1344 pixels on a 1920-pixel screen.
            this.setHeight((int) (mScreenHeight * 0.7));
            // A background is set so that touches outside the popup and the back key dismiss it.
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
        }
        public void showDown(View parent) {
            showAsDropDown(parent, 0, 0);
        }
    }
    /**
     * Full-screen popup that shows the pager built by initPage; outside touches do not dismiss it,
     * and it is closed through its exit button or a tap on a page.
     */
    public class AllPopupWindows extends PopupWindow {

        public AllPopupWindows(Context context) {
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(mScreenHeight);
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(false);
            this.setContentView(viewlayout);

        }

        public void showDown(View parent) {
            showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
        }

    }
    /**
     * 回调监听
     */
    private interface TextCallback {
        void onListen(int count);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);
        // Lists are nulled so that background work which finishes late sees null and stops, as
        // checked in buildImagesBucketList, doInBackground and onPostExecute.
        bucketList = null;
        itemList  = null;
        thumbnailList = null;
        albumList = null;
        bucketLists = null;
        photo = null;
        System.gc();
    }
}
