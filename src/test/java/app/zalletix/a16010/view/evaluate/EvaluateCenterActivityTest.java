/*
 * Exercises the evaluation centre and the review form under Robolectric with the rule's local shop
 * server. EvaluatePhotoCache holds static photo lists that the centre, the form and these tests
 * all share, so setUp empties them before each test. startCentre builds a fresh centre on the
 * chosen tab and waits for rows. The submit test then rebuilds the centre on both tabs to see the
 * reviewed goods move from pending to evaluated on the server.
 */
package app.zalletix.a16010.view.evaluate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.utils.EvaluatePhotoCache;
import app.zalletix.a16010.view.order.orderDetail.OrderDetailNewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The evaluation centre and the review form, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluateCenterActivityTest {
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * The lists are static, so without clearing them, photos added in one test would still be
     * there in the next.
     */
    @Before
    public void setUp() {
        EvaluatePhotoCache.photoFiles.clear();
        EvaluatePhotoCache.publishPhotos.clear();
        EvaluatePhotoCache.addByCameraPhotos.clear();
    }

    /**
     * The intent is explicit and has no extras. Selecting the tab starts that tab's load, and the
     * helper returns once at least one row is attached.
     */
    private static EvaluateCenterActivity startCentre(int tab) throws Exception {
        EvaluateCenterActivity centre = Robolectric.buildActivity(EvaluateCenterActivity.class,
                new Intent(App.getContext(), EvaluateCenterActivity.class)).setup().get();
        TabLayout tabs = (TabLayout) centre.findViewById(R.id.evaluate_tab_layout);
        tabs.getTabAt(tab).select();
        waitFor(() -> rows(centre).getChildCount() > 0);
        return centre;
    }

    private static RecyclerView rows(EvaluateCenterActivity centre) {
        return (RecyclerView) centre.findViewById(R.id.evaluate_rv);
    }

    @Test
    public void pendingAndEvaluatedGoodsInTheirTabs() throws Exception {
        EvaluateCenterActivity centre = startCentre(0);
        // ViewTexts gives the texts of the rows in order: name, spec and button for each of the
        // two pending goods.
        List<String> pending = ViewTexts.of(rows(centre));
        assertEquals(Arrays.asList("纯棉短袖T恤", "白色 L", "去评价", "招牌牛肉面", "大份", "去评价"), pending);
        // Position 1 is the second pending row, the noodle order. Tapping its goods area opens
        // order detail with order id "1006" as a string extra.
        rows(centre).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_goods).performClick();
        Intent order = shadowOf(centre).getNextStartedActivity();
        assertEquals(OrderDetailNewActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1006", order.getStringExtra(OrderDetailNewActivity.EXTRA_ORDER_ID));

        // A new centre on tab 1 shows the evaluated goods with the points each review earned.
        List<String> evaluated = ViewTexts.of(rows(startCentre(1)));
        assertEquals(Arrays.asList("柠檬茶", "少冰", "已获得20积分", "查看订单"), evaluated);
    }

    @Test
    public void aReviewWithPhotosIsSubmittedAndEarnsPoints() throws Exception {
        EvaluateCenterActivity centre = startCentre(0);
        // The first row's button starts the form. The same intent is used to build the form below,
        // so the form gets the extras the centre set.
        rows(centre).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_to_evaluate).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(PublishedEvaluateActivity.class.getName(), next.getComponent().getClassName());

        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // One photo file and one bitmap are placed in the cache before the form is created, and
        // with them the photos row holds two children.
        EvaluatePhotoCache.photoFiles.add(photo);
        EvaluatePhotoCache.publishPhotos.add(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        PublishedEvaluateActivity form = Robolectric.buildActivity(PublishedEvaluateActivity.class, next).setup().get();
        assertTrue(ViewTexts.of(form.getWindow().getDecorView()).contains("纯棉短袖T恤  白色 L"));
        assertEquals(2, ((LinearLayout) form.findViewById(R.id.evaluate_photos_ll)).getChildCount());

        // Submitting with empty content shows the "请填写评价内容" toast and leaves the form open.
        form.findViewById(R.id.evaluate_submit_tv).performClick();
        waitFor(() -> "请填写评价内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.evaluate_content_et)).setText("面料舒服，尺码合适");
        form.findViewById(R.id.evaluate_submit_tv).performClick();
        // A successful submit finishes the form, shows "评价成功" and empties both photo lists.
        waitFor(form::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(EvaluatePhotoCache.photoFiles.isEmpty() && EvaluatePhotoCache.publishPhotos.isEmpty());

        // After the review, pending keeps only the noodles. The evaluated tab now starts with the
        // T-shirt at 10 points, and subList is used because the earlier 柠檬茶 row follows it.
        assertEquals(Arrays.asList("招牌牛肉面", "大份", "去评价"), ViewTexts.of(rows(startCentre(0))));
        List<String> evaluated = ViewTexts.of(rows(startCentre(1)));
        assertEquals(Arrays.asList("纯棉短袖T恤", "白色 L", "已获得10积分", "查看订单"), evaluated.subList(0, 4));
    }

    @Test
    public void photosAddedFromThePickersShowWhenTheFormComesBack() throws Exception {
        // The form is built with no extras here, so it has no goods of its own.
        Intent intent = new Intent(App.getContext(), PublishedEvaluateActivity.class);
        ActivityController<PublishedEvaluateActivity> controller = Robolectric.buildActivity(PublishedEvaluateActivity.class, intent).setup();
        PublishedEvaluateActivity form = controller.get();
        form.findViewById(R.id.evaluate_camera_tv).performClick();
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(CustomerCameraActivity.class.getName(), camera.getComponent().getClassName());
        // The camera and album buttons both pass "photo", under "AddbyCamera" and "photo"
        // respectively. These are the values the picker tests use to route a result back to this
        // form.
        assertEquals("photo", camera.getStringExtra("AddbyCamera"));
        form.findViewById(R.id.evaluate_album_tv).performClick();
        assertEquals("photo", shadowOf(form).getNextStartedActivity().getStringExtra("photo"));

        // A camera bitmap is added while the form is alive. pause then resume must make the form
        // show it, giving one child in the photos row.
        EvaluatePhotoCache.addByCameraPhotos.add(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        controller.pause().resume();
        assertEquals(1, ((LinearLayout) form.findViewById(R.id.evaluate_photos_ll)).getChildCount());
    }
}
