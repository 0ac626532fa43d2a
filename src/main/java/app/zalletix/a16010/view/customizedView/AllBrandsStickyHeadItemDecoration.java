package app.zalletix.a16010.view.customizedView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import app.zalletix.a16010.R;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Draws group headers for a RecyclerView. The callback supplies a group id and header text for
 * each adapter position, and the id "-1" means the item has no group.
 */
public class AllBrandsStickyHeadItemDecoration extends RecyclerView.ItemDecoration {

    // 无效组标示, 即为没有设置组的item
    public final static String INVALID_GROUP_ID = "-1";

    // 回调接口. 外部提供内容构造
    private DecorationCallback callback;
    // 画笔
    private Paint paint;
    // 绘字的画笔
    private TextPaint textPaint;
    // 头布局高度
    private static final int STICKY_HEAD_HEIGHT = 30;
    private static final int STICKY_HEAD_TEXT_SIZE = 14;
    private static final int STICKY_HEAD_MARGIN_BOTTOM = 10;
    private static final int STICKY_HEAD_MARGIN_LEFT = 10;
    /**
     * The dp constants are converted to pixels once in the constructor. Later drawing uses only
     * these pixel fields.
     */
    private int topGap;  // == STICKY_HEAD_HEIGHT
    private int alignBottom; // 字体离背景下边距
    private int marginLeft; // 字体离背景左边距

    /**
     * 构造函数, 初始化绘制使用的对象
     *
     * @param context  上下文, 使用其拿到资源
     * @param callback 回调借口
     */
    public AllBrandsStickyHeadItemDecoration(Context context, DecorationCallback callback) {
        Resources res = context.getResources();
        this.callback = callback;
        paint = new Paint();
        paint.setColor(res.getColor(R.color.background_color));

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(SizeUtils.sp2px(STICKY_HEAD_TEXT_SIZE));
        textPaint.setColor(res.getColor(R.color.dark_text_color));
        textPaint.setTextAlign(Paint.Align.LEFT);

        topGap = SizeUtils.dp2px(STICKY_HEAD_HEIGHT);
        alignBottom = SizeUtils.dp2px(STICKY_HEAD_MARGIN_BOTTOM);
        marginLeft = SizeUtils.dp2px(STICKY_HEAD_MARGIN_LEFT);
    }

    /**
     * 获取条目间偏移量
     *
     * @param outRect outRect 偏移量
     * @param view    view item视图
     * @param parent  parent RecyclerView
     * @param state   state
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This can be NO_POSITION (-1) for a view being removed. The callback must accept it.
        int itemPosition = parent.getChildAdapterPosition(view);

        // 如果没有设置group, group id == -1
        if (INVALID_GROUP_ID.equals(callback.getGroupId(itemPosition))) {
            return;
        }
        // Only the first item of each group reserves topGap pixels above itself. Every header is
        // drawn into that gap.
        if (itemPosition == 0 || isFirstInGroup(itemPosition)) {
            // 当前为组内的第一个, 需要需要为组头布局留出空白区域, 即设置outRect的top为组头布局的高
            outRect.top = topGap;
        } else {
            // 不是第一个, 设置top == 0, 此条目自然凭借上个条目
            outRect.top = 0;
        }
    }


    /**
     * 绘制header
     *
     * @param canvas the canvas on which the decorations are drawn
     * @param parent the RecyclerView to which the decorations have been applied
     * @param state  the current state of the RecyclerView
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // 绘制所有可见条目的分组
        int childCount = parent.getChildCount();
        View view;
        String groupId, textLine;
        int itemPosition;
        float drawX, drawY;
        // The loop stops at the first ungrouped item or empty header text rather than skipping it.
        // Rows after that get no background.
        for (int index = 0; index < childCount; index++) {
            view = parent.getChildAt(index); // 获取view
            itemPosition = parent.getChildAdapterPosition(view); // 获取view在adapter中的位置

            groupId = callback.getGroupId(itemPosition);
            if (INVALID_GROUP_ID.equals(groupId)) {
                break;
            }
            // getGroupFirstLine must not return null here. An empty string is handled, but null
            // would throw before the check.
            textLine = callback.getGroupFirstLine(itemPosition).toUpperCase();
            if (TextUtils.isEmpty(textLine)) {
                // The top and bottom are equal, so this rectangle has zero height.
                canvas.drawRect(left, view.getTop(), right, view.getTop(), paint);
                break;
            }

            // 如果是组内的第一个, 绘制分组头
            if (itemPosition == 0 || isFirstInGroup(itemPosition)) {

                drawX = left;
                drawY = view.getTop();
                // 绘制背景
                canvas.drawRect(left, drawY - topGap - topGap, right, drawY, paint);
                // 绘制文字
                canvas.drawText(textLine, drawX, drawY, textPaint);
            }
        }
    }

    /**
     * 因为重用机制的效果, 直接在{@link #onDraw(Canvas, RecyclerView, RecyclerView.State)}
     * 中绘制, 也只会一直在屏幕最上面有一个head. 所以在{@link #onDrawOver(Canvas, RecyclerView, RecyclerView.State)}中绘制
     * <p>
     * 因为是绘制在最上层, 所以要对每隔条目凌空部分进行判断, 以免将绘制的布局相对应条目重合
     *
     * @param canvas the canvas on which the decorations are drawn
     * @param parent the RecyclerView to which the decorations have been applied
     * @param state  the current state of the RecyclerView
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int viewBottom;
        float offsetY;
        String preGroupId, groupId = INVALID_GROUP_ID;

        View view;
        int itemPosition;
        String textLine;
        float drawX, drawY;
        // Only the first visible child of each group draws a header, because consecutive children
        // with the same id are skipped. Group ids must not be null.
        for (int i = 0; i < childCount; i++) {
            view = parent.getChildAt(i);
            itemPosition = parent.getChildAdapterPosition(view);
            preGroupId = groupId;
            groupId = callback.getGroupId(itemPosition);
            if (groupId.equals(INVALID_GROUP_ID) || groupId.equals(preGroupId)) {
                continue;
            }

            textLine = callback.getGroupFirstLine(itemPosition).toUpperCase();
            if (TextUtils.isEmpty(textLine)) {
                continue;
            }

            viewBottom = view.getBottom();
            // 组头的Y位移至少为topGap, 否则跟随当前条目的顶部
            offsetY = Math.max(topGap, view.getTop());

            // 判断下个条目是否是一个新的组, 并且当前条目的底部位置大于offsetY
            if (itemPosition + 1 < itemCount) {
                String nextGroupId = callback.getGroupId(itemPosition + 1);
                if (!nextGroupId.equals(groupId) && viewBottom < offsetY) {
                    // 如果是, 则将offsetY设置为viewBottom, 也就是当前条目的底部.
                    // 在后面大哥bottom的高度所绘制的组头布局就会被上推
                    offsetY = viewBottom;
                }
            }

            drawX = left;
            drawY = offsetY;
            //绘制组头背景
            canvas.drawRect(left, drawY - topGap, right, drawY, paint);
            //绘制组头字体
            canvas.drawText(textLine, drawX + marginLeft, drawY - alignBottom, textPaint);
        }
    }

    /**
     * 判断是否为组内第一个条目
     *
     * @param pos 当前条目位置
     * @return true 如果当前条目为组内第一个, 返回true
     */
    private boolean isFirstInGroup(int pos) {
        // Position 0 is always the first in its group. Any other position is first when its id
        // differs from the previous position's id.
        if (pos == 0) {
            return true;
        } else {
            String prevGroupId = callback.getGroupId(pos - 1);
            String groupId = callback.getGroupId(pos);
            return !prevGroupId.equals(groupId);
        }
    }

    public interface DecorationCallback {
        /**
         * 获取分组名称
         *
         * @param position 位置
         * @return 组名
         */
        String getGroupId(int position);

        /**
         * 获取组头的第一行
         *
         * @param position 位置
         * @return 组头第一行字符串
         */
        String getGroupFirstLine(int position);
    }
}
