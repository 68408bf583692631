/*
 * Builds and drives a stacked-page talisman view inside a FrameLayout. initViews asks the adapter
 * for header, front, footer, item, preview and extra views, stacks them with fixed decorative
 * images, and fills a horizontally scrolling container with one item view per adapter entry.
 * onLayout then sizes every piece from base dimensions scaled by width / 480, and sets the page
 * geometry fields that placement, spreading, stacking and tap hit-testing read later. Touch
 * handling turns a horizontal drag into a page change and a tap on the current page into a zoomed
 * preview, and several animations clear touchEnabled while they run. Animation code reads status,
 * currentIndex, views and geometry through animator.layout. The adapter and page controller must
 * be set before initViews and the animation methods run.
 */
package oms.mmc.fu.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.VelocityTrackerCompat;
import androidx.core.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.animation.AnimatorProxy;
import oms.mmc.fu.core.R;
import oms.mmc.fu.core.ui.flow.FlowPiece;
import oms.mmc.util.DebugUtils;

/**
 * 灵符顶层
 * 
 * 属于UI容器类，负责布局与滚动。具体灵符内的组件，则交由相应的子view去实现。
 */
public class LingFuLayout extends FrameLayout {
    /**
     * Base sizes in pixels for a 480-pixel-wide layout; onLayout multiplies each by scale, so at
     * width 720 (scale 1.5) the box's 423 becomes 634 pixels. boxDimens[2] gives the front view's
     * height, not the box's.
     */
    private static final float[] boxDimens = { 423, 588, 35 };
    private static final float[] boxMargins = { 28.5f, 28.5f };
    private static final float[] edgeSize = { 250, 490 };
    /**
     * pageOffsets gives the scaled page left and top offsets and pageSize the page width and
     * height; itemSpacing is derived from the offset, not stored here.
     */
    private static final float[] pageOffsets = { 87, 87 };
    private static final int[] pageSize = { 306, 475 };
    /**
     * lightSize sizes lightOpenView (width only) and coverView (width and height); lightMargins
     * gives their shared left margin and the cover's top margin.
     */
    private static final float[] lightSize = { 410, 556 };
    private static final float[] lightMargins = { 35, 44.5f };
    
    /**
     * INIT_HALF is the starting state. openBox, playExpandAnimation and playCloseAnimation pick
     * their paths by it, drags change pages only in SCROLL, and a tap in SCROLL switches to
     * PREVIEW.
     */
    public enum Status{
        INIT_FULL,
        INIT_HALF,
        SCROLL,
        PREVIEW
    }

    private Status status;
    // 以480宽为基准的缩放比例
    private float scale;
    /**
     * Index into container's children of the page shown in front; getCurrentView and the adapter
     * bind calls use it.
     */
    int currentIndex;

    private View headerView;

    private ImageView boxView, edgeView;
    NestHorizontalScrollView scrollView;
    FrameLayout container;
    private ImageView coverView, lightOpenView;
    View footerView,frontView;
    ImageView maskView, spellKaiView, lightView, highlightView;
    ShapeFlowView flowView;
    View previewView,extraView;
    LingFuAnimator animator;
    /**
     * Gate for gesture handling and for playExpandAnimation; cleared by initViews and by the
     * expand, close and drag animations, and set again on spreadPages' single-page path or when a
     * drag builds no animation.
     */
    boolean touchEnabled=true;

    /**
     * -1 means no pointer is being tracked.
     */
    private int activePointerId;
    private float touchX;
    private float touchY;
    /**
     * isBeingDragged marks a gesture this view has claimed; testDragging marks one the intercept
     * code has left to the children until the next DOWN, UP or CANCEL.
     */
    private boolean isBeingDragged;
    private int touchSlop;

    private int swipeDistance;
    
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private boolean testDragging;
    private float downX;
    private float downY;
    /**
     * Measured header height, added to every top margin in onLayout so the box and pages sit below
     * the header.
     */
    private int headerHeight = 0;

    /**
     * Page geometry in pixels, zero until the first changed onLayout. At scale 1 it becomes
     * itemWidth 306, itemHeight 475, itemLeft 87, itemSpacing 21 (a quarter of 87, truncated) and
     * itemTop 87 plus the header height.
     */
    int itemLeft = 0;
    int itemSpacing = 0;
    int itemWidth = 0;
    int itemHeight = 0;
    int itemTop = 0;

    //Apis
    LingFuListener pageController;
    LingFuAdapter<?> adapter;
    
    //Trivial
    private boolean extraAdded = false;
    
    public LingFuLayout(Context context) {
        this(context, null);
    }

    /**
     * Starts in INIT_HALF on page 0 with no active pointer. Gesture thresholds given in dp are
     * turned into pixels with the display density, so 25 dp becomes 50 pixels at density 2. The
     * animator is built last and receives this layout.
     */
    public LingFuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip their own drawing by default; clearing that flag lets this layout's draw
        // pass run.
        setWillNotDraw(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        currentIndex = 0;
        activePointerId = -1;

        status = Status.INIT_HALF;
        scale = 1.0f;

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        final DisplayMetrics displayMetrics = context.getResources()
            .getDisplayMetrics();

        // Paging touch slop in pixels; both touch handlers compare movement against it before
        // claiming a drag.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        swipeDistance = (int) (400 * displayMetrics.density);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = (int) (25 * displayMetrics.density);
        animator=new LingFuAnimator(this);

    }
    /**
     * Full-size decode of a drawable resource, with no sampling options.
     */
    private Bitmap decodeBitmap(int id){
        return BitmapFactory.decodeResource(getResources(), id);
    }
    
    /**
     * Places a page at slot index of the spread-out row: left = 1.1 × (itemWidth × index + (index
     * + 4) × itemSpacing) − 0.1 × base, where base is the params' current leftMargin, or itemLeft
     * when that is 0. At scale 1 with fresh params, index 1 gives 1.1 × 411 − 8.7 = 443.4, stored
     * as 443; index 0 gives 83. The params object passed in is changed and returned.
     */
    private LayoutParams layoutItemAt(int index,LayoutParams p){
        int l = (int) (1.1f * (itemWidth * index + (index + 4) * itemSpacing)
            - (p.leftMargin == 0 ? itemLeft : p.leftMargin) * 0.1f);
        p.width=itemWidth;
        p.height=itemHeight;
        p.leftMargin=l;
        p.topMargin=itemTop;
        return p;
    }
    
    /**
     * Stacked placement: every page gets the same left and top, so pages overlap in one pile until
     * spreadPages moves them.
     */
    private LayoutParams layoutItem(LayoutParams p){
        p.width=itemWidth;
        p.height=itemHeight;
        p.leftMargin=itemLeft;
        p.topMargin=itemTop;
        return p;
    }

    // 将各页依次向右展开，最后追加额外页
    final void spreadPages(Animator.AnimatorListener listener) {
        // Spreads every page but the first into its row slot at once, then appends the extra page.
        // The container width is refreshed first so the scroll view can reach the slots the pages
        // move to.
        updateContainerWidth();
        int total = container.getChildCount();
        AnimatorSet set = new AnimatorSet();
        List<Animator> list = null;
        // Walks from the last child down. total is fixed before the loop, so the page that
        // addExtraPage appends when index reaches 0 gets no animation here.
        int index = total;
        while (index > 0) {
            index--;
            if (index > 0) {
                LingFuAnimator anim = animator;
                View child = container.getChildAt(index);
                AnimatorSet itemSet = new AnimatorSet();
                AnimatorSet leave = LingFuAnimator.createLeaveAnimation(child);
                int leftMargin = ((LayoutParams) child.getLayoutParams()).leftMargin;
                // Same slot formula as layoutItemAt, with the page's current leftMargin as base.
                int targetLeft = (int) ((anim.layout.itemWidth * index + (index + 4) * anim.layout.itemSpacing) * 1.1f
                        - leftMargin * 0.1f);
                // A 1 to 10000 progress value over 250 ms; ItemSpreadListener receives the start
                // and target margins, the index and total.
                ValueAnimator move = ValueAnimator.ofInt(1, 10000);
                move.addUpdateListener(new ItemSpreadListener(anim, child, leftMargin, targetLeft, index, total));
                move.setDuration(250L);
                // Each page first plays its leave animation, then slides.
                itemSet.playSequentially(leave, move);
                // Only the last page's set gets LastItemSpreadListener.
                if (index == total - 1) {
                    itemSet.addListener(new LastItemSpreadListener(this));
                }
                if (list == null) {
                    list = new ArrayList<Animator>();
                }
                list.add(itemSet);
            } else {
                addExtraPage();
            }
        }
        // All page sets run together; the caller's listener is added after SpreadEndListener.
        if (list != null) {
            set.addListener(new SpreadEndListener(this));
            set.addListener(listener);
            set.playTogether(list);
            set.start();
        } else {
            notifyPageSelected(currentIndex);
            pageController.onDisallowTouch(false);
            adapter.bindItemView(currentIndex, getCurrentView(), frontView, 0, true);
            touchEnabled = true;
            listener.onAnimationEnd(set);
        }
    }

    final void notifyPageSelected(int index) {
        pageController.onItemSelected(index);
    }

    /**
     * Sets clickable on direct children only; deeper descendants keep their own flag.
     */
    static void setChildrenClickable(ViewGroup view, boolean z) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View v = view.getChildAt(i);
            v.setClickable(z);
        }
    }

    /**
     * Once this view claims a drag, the parent is told not to intercept the rest of the gesture.
     */
    private void disallowParentIntercept(){
        
        final ViewParent parent = getParent(); 
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }
    
    /**
     * Ends a gesture: clears both drag flags and returns the VelocityTracker to its pool; the next
     * event that needs one obtains a new one.
     */
    private void resetTouch() {
        isBeingDragged = false;
        testDragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Minimum width = 3 × itemLeft + itemWidth + childCount × (itemSpacing + itemWidth). At scale
     * 1 with 3 children: 261 + 306 + 3 × 327 = 1548 pixels.
     */
    final void updateContainerWidth() {
        int x=itemLeft * 3 + itemWidth;
        for(int i=0;i<container.getChildCount();i++){
            x+= itemSpacing+itemWidth;
        }
        container.setMinimumWidth(x);
    }
    /**
     * getChildAt returns null when currentIndex is outside the container's children.
     */
    final View getCurrentView(){
        return container.getChildAt(currentIndex);
    }

    /**
     * Only forwards to the page controller's onQingfuFinished callback.
     */
    final void refreshPages(){
        pageController.onQingfuFinished();
    }

    /**
     * Fresh FrameLayout params anchored top-left, so margins act as offsets from this layout's
     * top-left corner.
     */
    private static LayoutParams createLayoutParams(){
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.LEFT|Gravity.TOP;
        return lp;
    }

    /**
     * Ignored while touch is disabled. In PREVIEW it only exits the preview; otherwise it disables
     * touch and gathers all pieces into one set that ExpandEndListener finishes.
     */
    public final void playExpandAnimation() {
        if(!touchEnabled)return;
        if(status==Status.PREVIEW){
            animator.exitPreview();
        }else{
            touchEnabled=false;
            LingFuAnimator anim = animator;
            int current = anim.layout.currentIndex;
            int last = anim.layout.container.getChildCount() - 1;
            AnimatorSet set = new AnimatorSet();
            List<Animator> list = new ArrayList<Animator>();
            // Pages are gathered only in INIT_FULL or SCROLL; in other states only the cover
            // moves.
            if (anim.layout.status == Status.INIT_FULL || anim.layout.status == Status.SCROLL) {
                // Away from the first page, the current page leaves (unless it is the last child),
                // a 700 ms scroll runs, and page 0 plays its enter animation with the last index
                // passed to its listener.
                if (current != 0) {
                    if (current != last) {
                        list.add(LingFuAnimator.createLeaveAnimation(anim.layout.getCurrentView()));
                    }
                    ValueAnimator scroll = ValueAnimator.ofInt(1, 10000);
                    scroll.setDuration(700L);
                    scroll.addUpdateListener(new ExpandScrollListener(anim));
                    scroll.addListener(new ExpandScrollEndListener(anim));
                    list.add(scroll);
                    Animator enter = LingFuAnimator.createEnterAnimation(anim.layout.container.getChildAt(0));
                    enter.addListener(new FirstItemEnterListener(anim, last));
                    list.add(enter);
                } else {
                    // Already on page 0: the last child is removed at once, with no animation.
                    anim.layout.container.removeViewAt(last);
                }
                // total is read after any removal. The loop slides every remaining page except
                // page 0 back onto itemLeft over 250 ms and plays its enter animation.
                int total = anim.layout.container.getChildCount();
                for (int i = 1; i < total; i++) {
                    View child = anim.layout.container.getChildAt(i);
                    int leftMargin = ((LayoutParams) child.getLayoutParams()).leftMargin;
                    int targetLeft = anim.layout.itemLeft;
                    ValueAnimator move = ValueAnimator.ofInt(1, 10000);
                    move.addUpdateListener(new ItemStackListener(anim, child, leftMargin, targetLeft, i, total));
                    move.setDuration(250L);
                    list.add(move);
                    list.add(LingFuAnimator.createEnterAnimation(child));
                }
            }
            ObjectAnimator coverAnim;
            // The cover rises from 95% of its height (INIT_FULL, SCROLL) or 50% (other states) to
            // 0. With 0 repeated, it reaches rest at the middle keyframe and holds for the rest of
            // the 1000 ms.
            if (anim.layout.status == Status.INIT_FULL || anim.layout.status == Status.SCROLL) {
                float offset = anim.layout.coverView.getHeight() * 0.95f;
                coverAnim = ObjectAnimator.ofFloat(anim.layout.coverView, "translationY", offset, 0f, 0f).setDuration(1000L);
            } else {
                float offset = anim.layout.coverView.getHeight() * 0.5f;
                coverAnim = ObjectAnimator.ofFloat(anim.layout.coverView, "translationY", offset, 0f, 0f).setDuration(1000L);
            }
            list.add(coverAnim);
            set.playTogether(list);
            set.addListener(new ExpandEndListener(this));
            set.start();
        }
    }
    
    /**
     * Disables touch and lowers the cover and the opening light together over 1000 ms;
     * CloseEndListener gets the caller's listener.
     */
    public final void playCloseAnimation(Animator.AnimatorListener listener){
        LingFuAnimator anim = animator;
        anim.layout.touchEnabled = false;
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator coverAnim;
        ObjectAnimator lightAnim;
        // With adapter entries both drop by 95% of the cover's height, with none by 50%. The
        // light's offset is also taken from the cover's height, so both move the same distance.
        if (anim.layout.adapter.getCount() != 0) {
            LingFuAnimator coverHelper = anim.layout.animator;
            float coverOffset = coverHelper.layout.coverView.getHeight() * 0.95f;
            coverAnim = ObjectAnimator.ofFloat(coverHelper.layout.coverView, "translationY", 0f, coverOffset, coverOffset).setDuration(1000L);
            LingFuAnimator lightHelper = anim.layout.animator;
            float lightOffset = lightHelper.layout.coverView.getHeight() * 0.95f;
            lightAnim = ObjectAnimator.ofFloat(lightHelper.layout.lightOpenView, "translationY", 0f, lightOffset, lightOffset).setDuration(1000L);
        } else {
            LingFuAnimator coverHelper = anim.layout.animator;
            float coverOffset = coverHelper.layout.coverView.getHeight() * 0.5f;
            coverAnim = ObjectAnimator.ofFloat(coverHelper.layout.coverView, "translationY", 0f, coverOffset, coverOffset).setDuration(1000L);
            LingFuAnimator lightHelper = anim.layout.animator;
            float lightOffset = lightHelper.layout.coverView.getHeight() * 0.5f;
            lightAnim = ObjectAnimator.ofFloat(lightHelper.layout.lightOpenView, "translationY", 0f, lightOffset, lightOffset).setDuration(1000L);
        }
        coverAnim.setDuration(1000L);
        // The light also tilts to −60° around its X axis, pivoting on the bottom edge set in
        // onLayout, and its alpha goes 0.2 → 1 → 0.
        set.playTogether(coverAnim,
                ObjectAnimator.ofFloat(anim.layout.lightOpenView, "rotationX", 0f, -60f, -60f).setDuration(1000L),
                ObjectAnimator.ofFloat(anim.layout.lightOpenView, "alpha", 0.2f, 1f, 0f).setDuration(1000L),
                lightAnim);
        set.addListener(new CloseEndListener(anim, listener));
        set.start();
    }
    
   /**
    * Plays the spell on spellKaiView with true; startJiachi below uses highlightView with false.
    */
   public final void startKaiguang(){
       animator.playSpell(spellKaiView, true);
   }

   public final void startJiachi(){
       animator.playSpell(highlightView, false);
   }

   public final void setStatus(Status st){
       status = st;
   }

   public final void setAdapter(LingFuAdapter<?> ada){
       adapter = ada;
   }

   public final void setPageController(LingFuListener pc){
       pageController = pc;
   }

   /**
    * true hides a view (INVISIBLE keeps its space); the footer's clickable flag is also set to i.
    */
   public final void setBottomVisibility(boolean i,boolean j){
       footerView.setVisibility(i?View.INVISIBLE:View.VISIBLE);
       frontView.setVisibility(j?View.INVISIBLE:View.VISIBLE);
       footerView.setClickable(i);
   }

   public final void pauseFlow(){
       flowView.pauseFlow();
   }
   /**
    * Needs the adapter set first and should run before the first layout, since onLayout reads
    * headerView, frontView, previewView and extraView. Children are added bottom to top and
    * FrameLayout draws in that order, so the cover lies over the scroll content, and the mask,
    * spell images, flow view, preview and extra view lie over the footer.
    */
   public final void initViews(){
       final Context context = getContext();
       // Touch is off from here; no later step in this method turns it back on.
       touchEnabled = false;
       FrameLayout.LayoutParams lp;
       lp = createLayoutParams();
       headerView=adapter.createHeaderView();
       lp.width = LayoutParams.FILL_PARENT;
       addView(headerView, lp);
       // 添加背景灵符
       boxView = new ImageView(context);
       boxView.setImageResource(R.drawable.fy_lingfu_box);
       lp = createLayoutParams();
       addView(boxView, lp);
       edgeView = new ImageView(context);
       edgeView.setImageResource(R.drawable.fy_lingfu_edge);
       lp = createLayoutParams();
       lp.gravity=Gravity.CENTER_HORIZONTAL|Gravity.TOP;
       addView(edgeView, lp);
       frontView=adapter.createFrontView();
       lp = createLayoutParams();
       addView(frontView,lp);
       // 内容display区域
       scrollView = (NestHorizontalScrollView)HorizontalScrollView.inflate(context, R.layout.fy_layout_fu_container, null);
       container = (FrameLayout)scrollView.findViewById(R.id.fy_fu_container_ll);
       lp = createLayoutParams();
       lp.width=LayoutParams.FILL_PARENT;
       lp.height=LayoutParams.FILL_PARENT;
       addView(scrollView, lp);
       lightOpenView = new ImageView(context);
       lightOpenView.setImageResource(R.drawable.fy_lingfu_light_open);
       lp = createLayoutParams();
       addView(lightOpenView, lp);
       // The opening light, mask, spell images, preview and extra view start fully transparent and
       // appear only through alpha changes elsewhere.
       ViewHelper.setAlpha(lightOpenView, 0f);
       coverView = new ImageView(context);
       coverView.setImageResource(R.drawable.fy_lingfu_cover);
       lp = createLayoutParams();
       addView(coverView, lp);
       //添加滚动的item
       View item;
       int count = adapter.getCount();
       // With no entries one unbound item view is still added, so the container is never empty and
       // getCurrentView finds a page at index 0.
       if(count==0){
           lp=createLayoutParams();
           item=adapter.createItemView();
           container.addView(item,lp);
       }else{
           for(int i=0;i<count;i++){
               lp=createLayoutParams();
               item=adapter.createItemView();
               container.addView(item,lp);
               // Each page is bound right after insertion with 0 and false as the last two
               // arguments; bindCurrentItem and the page-change paths bind with true.
               adapter.bindItemView(i, item,frontView, 0, false);
           }
       }
       // 底部
       footerView=adapter.createFooterView();
       lp = createLayoutParams();
       lp.gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
       addView(footerView, lp);

       maskView = new ImageView(context);
       maskView.setBackgroundResource(R.color.oms_mmc_black_75_transparent);
       lp = createLayoutParams();
       lp.width=lp.height=LayoutParams.FILL_PARENT;
       addView(maskView, lp);
       ViewHelper.setAlpha(maskView, 0f);

       spellKaiView = new ImageView(context);
       spellKaiView.setBackgroundResource(R.drawable.fy_lingfu_spell_kai);
       lp = createLayoutParams();
       addView(spellKaiView, lp);
       ViewHelper.setAlpha(spellKaiView, 0f);

       lightView = new ImageView(context);
       lightView.setBackgroundResource(R.drawable.fy_lingfu_light);
       lp = createLayoutParams();
       addView(lightView, lp);
       ViewHelper.setAlpha(lightView, 0f);

       highlightView = new ImageView(context);
       highlightView.setBackgroundResource(R.drawable.fy_lingfu_highlight);
       lp = createLayoutParams();
       addView(highlightView, lp);
       ViewHelper.setAlpha(highlightView, 0f);
       
       flowView = new ShapeFlowView(context);
       lp=createLayoutParams();
       lp.width=LayoutParams.FILL_PARENT;
       lp.height=LayoutParams.FILL_PARENT;
       addView(flowView, lp);
       
       Bitmap piece;
       Bitmap p1=decodeBitmap(R.drawable.fy_lingfu_flewin_1);
       Bitmap p2=decodeBitmap(R.drawable.fy_lingfu_flewin_2);
       Bitmap p3=decodeBitmap(R.drawable.fy_lingfu_flewin_3);
       List<FlowItem> items = new ArrayList<FlowItem>();
       // Creates 80 FlowPiece items: four per i (second argument 0 to 3), with the bitmap chosen
       // by i % 3, so i = 4 uses p2. The three bitmaps are decoded once and shared by all pieces.
       for(int i = 0;i<20;i++){
           switch(i%3){
               default: piece=p1;break;
               case 1: piece=p2;break;
               case 2: piece=p3;break;
           }
           items.add(new FlowPiece(this, 0, piece, i));
           items.add(new FlowPiece(this, 1, piece, i));
           items.add(new FlowPiece(this, 2, piece, i));
           items.add(new FlowPiece(this, 3, piece, i));
       }
       flowView.setItems(items);
       lp=createLayoutParams();
       // The preview is a second item view from the adapter, later placed on the stacked page slot
       // and zoomed on tap.
       previewView=adapter.createItemView();
       addView(previewView, lp);
       ViewHelper.setAlpha(previewView, 0f);
       lp=createLayoutParams();
       extraView=adapter.createExtraView();
       addView(extraView, lp);
       ViewHelper.setAlpha(extraView, 0f);
   }

   public final void bindCurrentItem(){
       adapter.bindItemView(currentIndex, getCurrentView(), frontView,0,true);
   }

   /**
    * In INIT_HALF only the cover moves: from its half-height offset to rest over 1 s, then out to
    * a 95% offset over 1 s, followed by OpenBoxEndListener.
    */
   public final void openBox() {
       if(status==Status.INIT_HALF){
           LingFuAnimator anim = animator;
           AnimatorSet set = new AnimatorSet();
           float full = anim.layout.coverView.getHeight() * 0.95f;
           float half = anim.layout.coverView.getHeight() * 0.5f;
           set.playSequentially(ObjectAnimator.ofFloat(anim.layout.coverView, "translationY", half, 0f, 0f).setDuration(1000L),
                   ObjectAnimator.ofFloat(anim.layout.coverView, "translationY", 0f, full, full).setDuration(1000L));
           set.addListener(new OpenBoxEndListener(anim));
           set.start();
       }else{
           // Otherwise the current page moves to the slot past the last child, with itemLeft as
           // right margin, and a new item view is inserted at currentIndex in the current slot.
           // The old page keeps its order in the child list, now one higher.
           View view=container.getChildAt(currentIndex);
           int total=container.getChildCount();
           LayoutParams lp;
           lp=layoutItemAt(total,createLayoutParams());
           lp.rightMargin=itemLeft;
           view.setLayoutParams(lp);
           view=adapter.createItemView();
           lp=layoutItemAt(currentIndex,createLayoutParams());
           container.addView(view,currentIndex,lp);
           // Width grows for the inserted page before the controller hears of it, and the new page
           // is bound with 1 where the other paths pass 0.
           updateContainerWidth();
           refreshPages();
           notifyPageSelected(currentIndex);
           adapter.bindItemView(currentIndex, getCurrentView(), frontView,1,true);
       }
   }
   
   /**
    * Direction 0 means previous and 1 next, passed to the animator's scroll factory.
    */
   public final void scrollToPrevious() {
       animator.createScrollAnimation(new ScrollPrevListener(this), 0).start();
   }

   public final void scrollToNext() {
       animator.createScrollAnimation(new ScrollNextListener(this), 1).start();
       
   }

  public final boolean isTouchEnabled(){
      return touchEnabled;
  }

    /**
     * Appends the adapter's extra page once per instance at the slot after the last child, with
     * itemLeft as right margin, then widens the container.
     */
    public final void addExtraPage(){
        if(!extraAdded){
            extraAdded=true;
            View view = adapter.createExtraPageView();
            int total=container.getChildCount();
            LayoutParams lp;
            lp=layoutItemAt(total,createLayoutParams());
            lp.rightMargin=itemLeft;
            container.addView(view,lp);
            updateContainerWidth();
        }
    }
    /**
     * Does nothing in INIT_HALF. Otherwise the current page leaves, then a rewind runs with the
     * last index. setDuration on the set applies 1000 ms to both children, replacing the 700 ms
     * set on rewind.
     */
    public final void rewindLastPage(){
        LingFuAnimator anim = animator;
        AnimatorSet set = null;
        if (anim.layout.status != Status.INIT_HALF) {
            int last = anim.layout.container.getChildCount() - 1;
            ValueAnimator rewind = ValueAnimator.ofInt(1, 10000);
            rewind.setDuration(700L);
            rewind.addUpdateListener(new RewindListener(anim, last));
            rewind.addListener(new RewindEndListener(anim, last));
            set = new AnimatorSet();
            set.playSequentially(LingFuAnimator.createLeaveAnimation(anim.layout.getCurrentView()), rewind);
            set.setDuration(1000L);
        }
        if (set != null) {
            set.start();
        }
    }
    /**
     * Decides whether this layout takes a gesture from its children; it returns isBeingDragged, so
     * it takes one only after a mostly vertical move. Nothing is taken while touch is disabled.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        if(!touchEnabled)return false;
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // UP or CANCEL ends the gesture: flags and pointer id reset, and the tracker is recycled.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            testDragging = false;
            activePointerId = -1;

            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            return intercept;
        }
        // After DOWN, a gesture already left to the children (testDragging) stays with them.
        if (action != MotionEvent.ACTION_DOWN) {
            if (isBeingDragged && DebugUtils.isDebug) {
                return true;
            }
            if (testDragging) {
                return false;
            }
        }

        switch (action) {
        // Records the first pointer and the down point; touchX and touchY then follow the last
        // seen position while downX and downY stay fixed.
        case MotionEvent.ACTION_DOWN: {
            final float x = ev.getX();
            activePointerId = MotionEventCompat.getPointerId(ev, 0);

            touchY = downY = ev.getY();
            touchX = downX = x;
            testDragging = false;
            break;
        }

        case MotionEvent.ACTION_MOVE: {
            if (activePointerId != -1) {
                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                final float x = MotionEventCompat.getX(ev, pointerIndex);
                final float dx = x - touchX;
                final float xDiff = Math.abs(dx);
                final float y = MotionEventCompat.getY(ev, pointerIndex);
                final float dy = y - touchY;
                final float y2xDiff = Math.abs(y - downY);// y - downY
                if (DebugUtils.isDebug) {
                    new StringBuilder("Moved x to ").append(x).append(",").append(y).append(" diff=").append(xDiff).append(",").append(y2xDiff);
                }
                
                // 过滤掉x轴上不超过6的微小移动
                if (dx != 0 && !(dx > 6 || dx < -6)) {

                    // Reached for a horizontal step of 1 to 6 pixels either way: the position is
                    // recorded, the gesture is left to the children and false is returned, so
                    // later moves stop at the testDragging check above.
                    touchX = x;
                    touchY = y;
                    testDragging = true;
                    return false;
                }

                // Claims the gesture when vertical travel from the down point passes the slop and
                // is more than twice the horizontal step. With slop 16, 40 pixels down and 10
                // across qualifies because 20 > 10. touchY is snapped to the slop line on the side
                // of the move.
                if (y2xDiff > touchSlop && 0.5f*y2xDiff > xDiff) {
                    isBeingDragged = true;
                    disallowParentIntercept();
                    touchX = x;
                    touchY = dy > 0 ? downY + touchSlop : downY - touchSlop;
                } else if (xDiff > touchSlop) {
                    testDragging = true;
                }
                if(isBeingDragged){touchY = y;}

                // 重新记录上次触摸位置，保留按下位置
                touchY = ev.getY();
                touchX = ev.getX();
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                testDragging = false;
            }
            break;
        }

        case MotionEvent.ACTION_POINTER_UP: {
            break;
        }
        }

        // Every event reaching here is fed to the tracker, which is created on first use.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        return isBeingDragged;
    }
    
    /**
     * Sizing runs only when the bounds change. scale = width / 480, so a 720-pixel-wide layout
     * gives 1.5, and every base dimension and the page geometry fields are recomputed from it.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        
        if (changed) {
            final float width = getWidth();
            scale = width / 480f;
            headerHeight=headerView.getHeight();
            LayoutParams lp;
            int x,y;
            lp=(LayoutParams) boxView.getLayoutParams();
            x=(int)(scale* boxDimens[0]);
            y=(int)(scale* boxDimens[1]);
            lp.width=x;
            lp.height=y;
            lp.leftMargin=(int) (boxMargins[0] * scale) ;
            lp.topMargin=(int) (boxMargins[1] * scale)+headerHeight;
            boxView.setLayoutParams(lp);
            lp=(LayoutParams) edgeView.getLayoutParams();
            lp.topMargin=(int) (scale*boxMargins[1])+headerHeight;
            lp.width=(int)(scale*edgeSize[0]);
            lp.height=(int)(scale*edgeSize[1]);
            edgeView.setLayoutParams(lp);
            lp=(LayoutParams) frontView.getLayoutParams();
            lp.topMargin=(int)(boxMargins[1]*scale)+headerHeight;
            lp.width=(int) width;
            lp.height=(int)(boxDimens[2]*scale);
            frontView.setLayoutParams(lp);
            itemWidth=(int)(scale*pageSize[0]);
            itemHeight=(int)(scale*pageSize[1]);
            itemLeft=(int)(scale*pageOffsets[0]);
            itemSpacing=(int)(0.25f*itemLeft);
            // itemTop is also the top of the tap hit-test rectangle in onTouchEvent.
            itemTop=(int)(scale*pageOffsets[1])+headerHeight;
            updateContainerWidth();
            
            View childView;
            // Every page goes back to the stacked slot, so spread positions are reset on a size
            // change.
            for(int i=0;i<container.getChildCount();i++){
                childView=container.getChildAt(i);
                lp=(LayoutParams) childView.getLayoutParams();
                lp=layoutItem(lp);
                childView.setLayoutParams(lp);
            }
            lp=(LayoutParams) lightOpenView.getLayoutParams();
            lp.width = (int) (scale * lightSize[0]);
            lp.leftMargin = (int) (scale * lightMargins[0]);
            // Uses the light's current height so its bottom edge ends 20 pixels below the cover's
            // top line.
            lp.topMargin = (int) ((scale * lightMargins[1] - lightOpenView.getHeight())+20) + headerHeight;
            lightOpenView.setLayoutParams(lp);
            View pivotView = lightOpenView;
            // Pivot at the right and bottom edges, read from the current size; the proxy branch
            // covers platforms whose View has no pivot setters.
            float pivotX = lightOpenView.getWidth();
            if (AnimatorProxy.NEEDS_PROXY) {
                AnimatorProxy.wrap(pivotView).setPivotX(pivotX);
            } else {
                pivotView.setPivotX(pivotX);
            }
            pivotView = lightOpenView;
            float pivotY = lightOpenView.getHeight();
            if (AnimatorProxy.NEEDS_PROXY) {
                AnimatorProxy.wrap(pivotView).setPivotY(pivotY);
            } else {
                pivotView.setPivotY(pivotY);
            }
            lp=(LayoutParams) coverView.getLayoutParams();
            lp.width=(int) (scale*lightSize[0]);
            lp.height=(int) (scale*lightSize[1]);

            lp.leftMargin = (int) (scale * lightMargins[0]);
            lp.topMargin = (int) (scale * lightMargins[1]) + headerHeight;
            coverView.setLayoutParams(lp);

            // Spell, light and highlight overlays are 10% larger than a page, centered
            // horizontally in the layout and raised by 5% of the page height so they stay
            // vertically centered on it. At scale 1 they measure 336 × 522, with top at itemTop −
            // 23.75, truncated.
            final int opgWidth = (int) (itemWidth * 1.1f);
            final int opgHeight = (int) (itemHeight * 1.1f);
            final int leftMargin = (int) ((width - opgWidth) / 2);

            final int topMargin = (int) (itemTop - itemHeight * 0.05f);
            lp=(LayoutParams) spellKaiView.getLayoutParams();
            lp.width=(int) (opgWidth);
            lp.height=(int) (opgHeight);
            lp.leftMargin=leftMargin;
            lp.topMargin=topMargin;
            spellKaiView.setLayoutParams(lp);
            lp=(LayoutParams) lightView.getLayoutParams();
            lp.width=(int) (opgWidth);
            lp.height=(int) (opgHeight);
            lp.leftMargin=leftMargin;
            lp.topMargin=topMargin;
            lightView.setLayoutParams(lp);
            lp=(LayoutParams) highlightView.getLayoutParams();
            lp.width=(int) (opgWidth);
            lp.height=(int) (opgHeight);
            lp.leftMargin=leftMargin;
            lp.topMargin=topMargin;
            highlightView.setLayoutParams(lp);
            lp=(LayoutParams) previewView.getLayoutParams();
            lp=layoutItem(lp);
            previewView.setLayoutParams(lp);
            lp=(LayoutParams)extraView.getLayoutParams();
            lp.gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
            extraView.setLayoutParams(lp);
            // The extra view is anchored bottom center and its direct children made non-clickable;
            // the cast requires it to be a ViewGroup.
            setChildrenClickable((ViewGroup)extraView, false);
        }
        
    }
    /**
     * Handles gestures this layout owns and returns true for each one, so the rest of the gesture
     * keeps coming here. While touch is disabled it falls back to FrameLayout's own handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!touchEnabled)return super.onTouchEvent(ev)!=false;
        // A DOWN with edge flags set is refused, so the whole gesture is skipped.
        if ((MotionEvent.ACTION_DOWN == ev.getAction()) && (0 != ev.getEdgeFlags())) {// 边缘触摸，不做处理
            return false;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
        case MotionEvent.ACTION_DOWN: {
            final float x = ev.getX();
            activePointerId = MotionEventCompat.getPointerId(ev, 0);

            touchY = downY = ev.getY();
            touchX = downX = x;

            break;
        }

        case MotionEvent.ACTION_MOVE: {
            if (!isBeingDragged) {
                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);

                final float x = MotionEventCompat.getX(ev, pointerIndex);
                final float xDiff = Math.abs(x - touchX);
                final float y = MotionEventCompat.getY(ev, pointerIndex);
                final float yDiff = Math.abs(y - touchY);

                if (DebugUtils.isDebug) {
                    new StringBuilder("Moved x to ").append(x).append(",").append(y).append(" diff=").append(xDiff).append(",")
                            .append(yDiff).append(",touchSlop:").append(touchSlop);
                }

                // A drag starts here on horizontal movement past the slop that is larger than the
                // vertical movement.
                if (xDiff > touchSlop) {
                    if (xDiff > yDiff) {
                        isBeingDragged = true;
                        disallowParentIntercept();
                        float dy = y - downY;
                        touchY = dy > 0 ? downY + touchSlop : downY - touchSlop;

                        final ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
            }

            if (isBeingDragged) {
                // Scroll to follow the motion event
                final int activePointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                final float aY = MotionEventCompat.getY(ev, activePointerIndex);
                touchY = aY;
                break;
            }

            break;
        }

        // A new finger becomes the active pointer and its position the reference.
        case MotionEvent.ACTION_POINTER_DOWN: {
            final int index = MotionEventCompat.getActionIndex(ev);
            final float x = MotionEventCompat.getX(ev, index);
            final float y = MotionEventCompat.getY(ev, index);
            touchX = x;
            touchY = y;
            activePointerId = MotionEventCompat.getPointerId(ev, index);
            break;
        }

        case MotionEvent.ACTION_POINTER_UP: {
            final int pointerIndex = MotionEventCompat.getActionIndex(ev);
            // If the active finger lifts, the other of the first two takes over and the velocity
            // history is cleared; positions are then reread for whichever pointer is active.
            if (MotionEventCompat.getPointerId(ev, pointerIndex) == activePointerId) {
                // 抬起的是活动手指，改用另一个手指
                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                touchY = MotionEventCompat.getY(ev, newPointerIndex);
                activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
                if (velocityTracker != null) {
                    velocityTracker.clear();
                }
            }
            touchX = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, activePointerId));
            touchY = MotionEventCompat.getY(ev, MotionEventCompat.findPointerIndex(ev, activePointerId));
            break;
        }
        case MotionEvent.ACTION_CANCEL: {
            if (isBeingDragged) {
                activePointerId = -1;
                resetTouch();
            }
            break;
        }
        case MotionEvent.ACTION_UP: {
            if (isBeingDragged) {
                VelocityTracker velocityTracker = this.velocityTracker;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                VelocityTrackerCompat.getYVelocity(velocityTracker, activePointerId);
                activePointerId = -1;
                resetTouch();
                // Horizontal distance from touchX; positive means the finger moved right.
                int diff = (int) (ev.getX() - touchX);
                // Pages change only in SCROLL. Touch stays off until the set's listener finishes,
                // or is turned back on below when no set is built.
                if (status == Status.SCROLL) {
                    touchEnabled=false;
                    LingFuAnimator anim = animator;
                    View view = getCurrentView();
                    AnimatorSet set;
                    if (anim.layout.status == Status.INIT_HALF) {
                        set = null;
                    } else {
                        int last = anim.layout.container.getChildCount() - 1;
                        int current = anim.layout.currentIndex;
                        new StringBuilder("[scroll to next] current= ").append(current).append(", last= ").append(last);
                        set = new AnimatorSet();
                        List<Animator> list = new ArrayList<Animator>();
                        // The current page plays its leave animation unless it is the last child.
                        if (current != last) {
                            list.add(LingFuAnimator.createLeaveAnimation(view));
                        }
                        // The 700 ms scroll runs unless the drag points past an end: right on page
                        // 0, or left on the last page.
                        if ((current != 0 || diff <= 0) && (current != last || diff >= 0)) {
                            ValueAnimator scroll = ValueAnimator.ofInt(1, 10000);
                            scroll.setDuration(700L);
                            scroll.addUpdateListener(new DragScrollListener(anim, diff));
                            scroll.addListener(new DragScrollEndListener(anim, diff));
                            list.add(scroll);
                        }
                        boolean hasNext;
                        // hasNext decides whether any page plays an enter animation. With last =
                        // 3: current 1 always gets one; current 2 only for a right drag, to page
                        // 1; current 3 for a right drag, to page 2; a left drag from 2 or 3 gets
                        // none.
                        if (current + 1 >= last && (current != last || diff <= 0) && (current + 1 != last || diff <= 0)) {
                            hasNext = false;
                        } else {
                            hasNext = true;
                        }
                        // At an end the target is the current page, so page 0 dragged right
                        // replays its own enter animation; otherwise diff > 0 picks current − 1
                        // and diff < 0 picks current + 1.
                        boolean atEdge = current == 0 && diff > 0 || current == last && diff < 0;
                        if (hasNext) {
                            int target = atEdge ? current : (diff > 0 ? -1 : 1) + current;
                            list.add(LingFuAnimator.createEnterAnimation(anim.layout.container.getChildAt(target)));
                        }
                        set.playTogether(list);
                        set.addListener(new DragEndListener(anim, hasNext));
                    }
                    if (set != null) {
                        set.start();
                        break;
                    }
                    touchEnabled = true;
                }

            } else {
                // Without a drag this is a tap. It counts only strictly inside the stacked page
                // rectangle, itemLeft to itemLeft + itemWidth and itemTop to itemTop + itemHeight,
                // and not when the current page is the last child.
                float downPx = itemLeft;
                float topPx = itemTop;
                float widthPx = itemWidth;
                float heightPx = itemHeight;
                int x=(int) ev.getX();
                int y=(int)ev.getY();
                new StringBuilder("singletap x=").append(x).append(", y=").append(y);
                if (x < widthPx+downPx && x > downPx && y > topPx && y < topPx + heightPx
                        && currentIndex != container.getChildCount() - 1) {
                    // The current page is hidden and the preview, bound to the same index, moves
                    // and scales over 250 ms. It is raised by itemTop − (height − itemHeight) / 2
                    // so its center meets the layout's center, and scaled so 95% of a page spans
                    // the layout: at width 480 and itemWidth 306, scaleX = 480 / 290.7 ≈ 1.65.
                    if (status == Status.SCROLL ) {
                        LingFuAnimator anim = animator;
                        anim.layout.status = Status.PREVIEW;
                        ViewHelper.setAlpha(anim.layout.previewView, 1.0f);
                        ViewHelper.setAlpha(anim.layout.getCurrentView(), 0f);
                        anim.layout.adapter.bindItemView(anim.layout.currentIndex, anim.layout.previewView, anim.layout.frontView, 0, true);
                        float offsetY = anim.layout.itemTop - (anim.layout.getHeight() - anim.layout.itemHeight) / 2.0f;
                        float zoomX = anim.layout.getWidth() / (anim.layout.itemWidth * 0.95f);
                        float zoomY = anim.layout.getHeight() / (anim.layout.itemHeight * 0.95f);
                        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(anim.layout.previewView, "translationY", 0f, -offsetY, -offsetY).setDuration(250L);
                        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(anim.layout.previewView, "scaleX", 1.0f, zoomX, zoomX).setDuration(250L);
                        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(anim.layout.previewView, "scaleY", 1.0f, zoomY, zoomY).setDuration(250L);
                        AnimatorSet set = new AnimatorSet();
                        set.playTogether(moveAnim, scaleXAnim, scaleYAnim);
                        set.addListener(new PreviewEnterListener(anim));
                        set.start();
                    } else if (status == Status.PREVIEW) {
                        animator.exitPreview();
                    }
                }
            }

            break;
        }
        }

        return true;
    }
}
