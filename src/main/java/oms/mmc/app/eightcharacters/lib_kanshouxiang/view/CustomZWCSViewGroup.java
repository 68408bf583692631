/*
 * Places child 0 at the centre and the remaining children, which must be ImageViews, evenly around
 * a circle, and uses them as a selector. Touching child 0 on ACTION_DOWN calls
 * listener.startTakePhoto. Touching or dragging over another child resets every ring icon to its
 * unselected drawable at 72dp, then enlarges the touched one to 118dp with its selected drawable
 * and reports its zero-based ring index through selectIntroduce. The centre and radius come from
 * the first measure. The first layout shrinks the radius by half a ring item's width and
 * highlights the first item.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.ResourceUtils;

public class CustomZWCSViewGroup
        extends ViewGroup {

    /**
     * Set only before the first layout completes; later measures with other sizes leave it
     * unchanged.
     */
    private PointF center = new PointF();
    private float radius;
    /**
     * Becomes true at the end of the first layout. It gates the capture of centre and radius, the
     * one-time radius shrink and the initial highlight.
     */
    private boolean initialized = false;

    /**
     * Ring children (child 1 onward) cached on first use; later changes to the children are not
     * picked up.
     */
    private ImageView[] itemViews;

    /**
     * Degrees between ring items, found by integer division; 5 ring items give 72.
     */
    private int angleStep;

    /**
     * Indexed by ring position (child index minus 1), so it needs an entry for every ring child.
     */
    private int[] unselectedIcons = new int[]{
            R.drawable.jin_unselect,
            R.drawable.tu_unselect,
            R.drawable.ksx_hou_unselect,
            R.drawable.ksx_mu_unselect,
            R.drawable.shui_unselect
    };

    private int[] selectedIcons = new int[]{
            R.drawable.jin_select,
            R.drawable.tu_select,
            R.drawable.ksx_hou_select,
            R.drawable.ksx_mu_select,
            R.drawable.shui_select
    };

    private ZWCSListener listener;

    public CustomZWCSViewGroup(Context context) {
        this(context, null);
    }

    public CustomZWCSViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomZWCSViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Built lazily because the children exist only after inflation; the group needs at least one
     * child.
     */
    private void ensureImageViews() {
        if (itemViews == null) {
            itemViews = new ImageView[getChildCount() - 1];
            for (int i = 1; i < getChildCount(); i++) {
                itemViews[i - 1] = (ImageView) getChildAt(i);
            }
        }
    }

    /**
     * index is a child index, so ring item 1 is itemViews[0]. Changing the layout params requests
     * a new layout.
     */
    private void highlightItem(int index) {
        ensureImageViews();

        // change the size
        ViewGroup.LayoutParams params = itemViews[index - 1].getLayoutParams();
        params.width = (int) ResourceUtils.getDimension(R.dimen.normal_span_118dp);
        params.height = (int) ResourceUtils.getDimension(R.dimen.normal_span_118dp);
        itemViews[index - 1].setLayoutParams(params);

        itemViews[index - 1].setImageResource(selectedIcons[index - 1]);
    }

    private void handleTouch(MotionEvent event) {
        int selectedIndex = -1; // -1 means none, 1..n is the touched child's index
        float touchX = event.getX(), touchY = event.getY();

        // Child 0 is tested first. Only ACTION_DOWN starts the photo, so dragging over the centre
        // does not repeat it, and selectedIndex stays -1, so the highlight is unchanged.
        if (isPointInView(touchX, touchY, getChildAt(0))) {
            if (listener != null) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    listener.startTakePhoto();
            }
        } else {
            for (int i = 1; i < getChildCount(); i++) {
                if (isPointInView(touchX, touchY, getChildAt(i))) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        // Runs on every hit, including repeated MOVE events over the same item, so the item is
        // reset, re-highlighted and reported again each time.
        if (selectedIndex > 0 && selectedIndex < getChildCount()) {
            resetIcons();

            highlightItem(selectedIndex);

            if (listener != null) {
                if (selectedIndex > 0 && selectedIndex < getChildCount())
                    listener.selectIntroduce(selectedIndex - 1);
            }
        }
    }

    /**
     * Compares against the child's X/Y, which includes translation, and its measured size. The
     * inequalities are strict, so points exactly on an edge miss.
     */
    private static boolean isPointInView(float x, float y, View view) {
        return x > view.getX()
                && x < view.getX() + view.getMeasuredWidth()
                && y > view.getY()
                && y < view.getY() + view.getMeasuredHeight();
    }

    /**
     * Returns every ring item to 72dp and its unselected drawable.
     */
    private void resetIcons() {
        ensureImageViews();

        for (int i = 0; i < itemViews.length; i++) {
            // change the size
            ViewGroup.LayoutParams params = itemViews[i].getLayoutParams();
            params.width = (int) ResourceUtils.getDimension(R.dimen.normal_span_72dp);
            params.height = (int) ResourceUtils.getDimension(R.dimen.normal_span_72dp);
            itemViews[i].setLayoutParams(params);

            itemViews[i].setImageResource(unselectedIcons[i]);
        }
    }

    public final void setListener(ZWCSListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Any degrees left over by the integer division stay unused; 7 items give 51 degrees.
        angleStep = 360 / (getChildCount() - 1);

        // layout center
        View centerChild = getChildAt(0);
        // Centres child 0 on center using its measured size.
        centerChild.layout((int) (center.x - centerChild.getMeasuredWidth() / 2),
                (int) (center.y
                        - centerChild.getMeasuredHeight() / 2),
                (int) (center.x
                        + centerChild.getMeasuredWidth()
                        / 2),
                (int) (center.y
                        + centerChild.getMeasuredHeight()
                        / 2));

        // on the first layout, pull the radius in by half an item's width
        if (!initialized) {
            // Width 600 gives radius 300; a 72 px item pulls it to 264, so the item at 90 degrees
            // spans 528..600 and just fits.
            radius = radius
                    - getChildAt(1).getMeasuredWidth() / 2;
        }

        // layout the other children around the center
        for (int i = 1; i < getChildCount(); i++) {
            // Angle 0 is straight up, and angles grow clockwise because x adds sin and y subtracts
            // cos; with 4 items, item 2 sits at 90 degrees, right of centre.
            int angle = angleStep * (i - 1);
            View child = getChildAt(i);
            int childLeft = (int) ((center.x
                    + radius
                    * Math.sin(Math.toRadians(angle))) - child.getMeasuredWidth() / 2);
            int childTop = (int) ((center.y
                    - radius
                    * Math.cos(Math.toRadians(angle))) - child
                    .getMeasuredHeight()
                    / 2);
            int childRight = childLeft + child.getMeasuredWidth();
            int childBottom = childTop + child.getMeasuredHeight();
            child.layout(childLeft, childTop, childRight, childBottom);
        }

        if (!initialized) {
            initialized = true;

            // These layout-param changes request another layout, and that pass reuses the radius
            // that has already been shrunk.
            resetIcons();

            highlightItem(1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured against the group's own specs.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The centre and radius come from the spec sizes of the first measure.
        if (!initialized) {
            radius = width / 2;
            center.x = width / 2;
            center.y = height / 2;
        }

        setMeasuredDimension(width, height); // required
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is unmasked, and only DOWN and MOVE trigger selection.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouch(event);
                break;

            default:
                break;
        }

        // consume the touch event
        return true;
    }
}
