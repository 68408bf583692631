/*
 * Draws a rotating gradient ring framed by four corner brackets, with hand-analysis labels in side
 * columns and the analysed lines as dot-and-line traces centred on the ring. bindReport scales the
 * report's coordinates into an originWidth × originHeight box and builds two lists: labelBeans,
 * one pill label per target, and pointBeans, one polyline per line in the report. It then reveals
 * their isDraw flags one by one from a background thread. onMeasure fixes the geometry and calls
 * layoutLabels; onDraw only reads the stored rectangles and points. Background loops advance
 * startAngle and call postInvalidate until rotationStopped is set, through focus changes,
 * setOpenRotate or detaching.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SweepGradient
import android.os.Build
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import app.kit.module.common.base.App
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean.ReportResultNewBean
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean.ReportResultNewData
import org.jetbrains.anko.doAsync

/**
 * All drawing uses view coordinates measured over viewWidth × viewHeight. The bound report box of
 * boxWidth × boxHeight is centred in that area by adding (viewWidth - boxWidth) / 2 and
 * (viewHeight - boxHeight) / 2 to each stored point.
 */
class AiSelvelinView : View {
    /**
     * Set in onMeasure as the measured size minus padding; both stay 0 until the first measure
     * pass.
     */
    private var viewHeight = 0f
    private var viewWidth = 0f//边界，不包含padding和margin
    /**
     * Height of one label row: the content height split evenly among labelBeans, recomputed in
     * layoutLabels and in onDraw.
     */
    private var rowHeight = 0f
    /**
     * circleDiameter is the shorter side. offsetX is the width of each empty strip left and right
     * of the centred square, and the label columns sit in those strips.
     */
    private var circleDiameter = 0f
    private var offsetX = 0f
    private var radius = 0f //半径
    /**
     * Size of the box the report was scaled into, set only by bindReport; it centres scaled points
     * and label elbows inside the view.
     */
    private var boxWidth = 0f //矩形的宽
    private var boxHeight = 0f //矩形的高
    /**
     * The one flag that every rotation loop checks; setting it true ends all running loops after
     * their current step.
     */
    private var rotationStopped = false
    private var sweepGradient: SweepGradient? = null //渐变圆环

    /**
     * Default size in pixels, replaced only when the matching MeasureSpec mode is EXACTLY.
     * WRAP_CONTENT or unspecified layouts get 350 × 200 dp.
     */
    private var heightSize: Float = 200f.dp2px().toFloat()
    private var widthSize: Float = 350f.dp2px().toFloat()
    /**
     * Subtracted from half the shorter side, so the ring and the corner brackets sit this far
     * inside the square.
     */
    private var margin: Float = 10f.dp2px().toFloat()
    /**
     * Fixed label pill size. layoutLabels needs the width difference viewWidth - viewHeight to be
     * at least two item widths, or labels are not placed.
     */
    private var itemWidth = 40f.dp2px()
    private var itemHeight = 15f.dp2px()
    /**
     * Length of each arm of the four L-shaped corner brackets drawn around the ring.
     */
    private var tickOffset = 20f.dp2px()
    /**
     * At 355 degrees the ring leaves a 5-degree gap between its faded start and the dot at its
     * head.
     */
    private var sweepAngle = 355.0//圆弧扫过的角度
    /**
     * Serves both as the arc's start angle and as the gradient rotation. The loops add 0.5 per
     * step and wrap at exactly 360, which 0.5 steps from 270 reach after 180 steps.
     */
    private var startAngle = 270.0//旋转的角度
    /**
     * Read by the focus and attach callbacks before they start a rotation loop.
     */
    var rotateEnabled = true//是否开启旋转，默认开启

    /**
     * SweepGradient stops, from the first colour at the gradient's 0 degrees to the second near
     * 360, so the ring fades from the first colour to the second.
     */
    lateinit var gradientColors: IntArray//设置颜色
    private val mMatrix by lazy { Matrix() }
    lateinit var arcPaint: Paint//圆弧笔刷
    lateinit var roundRectPaint: Paint//圆角矩形笔刷
    lateinit var linePaint: Paint//线条笔刷
    lateinit var fillPaint: Paint
    lateinit var tickPaint: Paint//刻度笔刷
    lateinit var textPaint: TextPaint//文字笔刷
    lateinit var pointPaint: Paint//点笔刷
    lateinit var arcRect: RectF//圆弧的范围
    lateinit var textBounds: Rect//文字范围
    lateinit var tickPath: Path
    lateinit var linkPath: Path
    /**
     * Filled by bindReport and emptied by clearAll. Each bean's list index is also its row number
     * in layoutLabels.
     */
    var labelBeans = arrayListOf<AiSelvelinBean>()//保存计算的标签集合
    /**
     * One entry per analysed line. Each holds scaled child points, drawn as dots once shown and
     * joined by a path once the entry itself is shown.
     */
    var pointBeans = arrayListOf<AiSelvelinPointBean>()//保存计算的标点集合

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(context, attr, defStyleAttr)

    /**
     * Creates the reusable paints, rect and paths once, so onDraw only resets and reuses them.
     */
    init {
        // Resource colours are read through the Resources lookup on API 23 and up, and through the
        // colour extension below that.
        gradientColors = kotlin.intArrayOf(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) App.getInstance().resources.getColor(R.color.oms_mmc_transparent_background) else R.color.oms_mmc_transparent_background.color,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) App.getInstance().resources.getColor(R.color.oms_mmc_white) else R.color.oms_mmc_white.color
        )

        arcPaint = Paint()
        roundRectPaint = Paint()
        linePaint = Paint()
        fillPaint = Paint()
        tickPaint = Paint()
        textPaint = TextPaint()
        pointPaint = Paint()
        arcRect = RectF()
        textBounds = Rect()
        tickPath = Path()
        linkPath = Path()
        // Must run after the paints above are created, since it only configures the existing
        // objects.
        initPaints()
    }

    /**
     * 初始化画笔
     */
    fun initPaints() {
        // The style set here is overwritten on every onDraw, which switches arcPaint between
        // STROKE for the ring and FILL for the head dot.
        arcPaint.apply {
            color = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) App.getInstance().resources.getColor(R.color.oms_mmc_white) else R.color.oms_mmc_white.color
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
            strokeWidth = 2f.dp2px().toFloat()
        }
        fillPaint.apply {
            color = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) App.getInstance().resources.getColor(R.color.oms_mmc_white) else R.color.oms_mmc_white.color
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
            strokeWidth = 1f.dp2px().toFloat()
        }

        //目标连接线
        linePaint.apply {
            color = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) App.getInstance().resources.getColor(R.color.ksx_color_3878e3) else R.color.ksx_color_3878e3.color
            isAntiAlias = true
            alpha = 160
            style = Paint.Style.STROKE
            strokeWidth = 1f.dp2px().toFloat()
        }

        //目标连接点
        pointPaint.apply {
            color = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) App.getInstance().resources.getColor(R.color.oms_mmc_white) else R.color.oms_mmc_white.color
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = 1f.dp2px().toFloat()
        }

        //圆角矩形
        roundRectPaint.apply {
            color = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) App.getInstance().resources.getColor(R.color.oms_mmc_white) else R.color.oms_mmc_white.color
            isAntiAlias = true
        }

        //标注文字
        textPaint.apply {
            color = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) App.getInstance().resources.getColor(R.color.ksx_color_3878e3) else R.color.ksx_color_3878e3.color
            textSize = 10f.dp2px().toFloat()
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }

        //刻度线
        tickPaint.apply {
            color = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) App.getInstance().resources.getColor(R.color.oms_mmc_white) else R.color.oms_mmc_white.color
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 2f.dp2px().toFloat()
        }
    }

    /**
     * Starts a background loop when the window gains focus and stops every loop when it loses
     * focus; nothing happens while rotateEnabled is false.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (rotateEnabled) {
            if (hasWindowFocus) {
                rotationStopped = false
                doAsync {
                    while (!rotationStopped) {
                        //开始旋转
                        startAngle = if (startAngle == 360.0) 0.0 else (startAngle + 0.5)
                        // About 5 ms per 0.5-degree step, so a full turn of 720 steps takes at
                        // least 3.6 s. postInvalidate may be called from this worker thread.
                        Thread.sleep(5)
                        postInvalidate()
                    }
                }
            } else {
                // Ends running loops at their next check; the angle keeps its value, so rotation
                // resumes from there.
                rotationStopped = true
            }
        }
    }

    /**
     * 设置旋转是否开启，默认开启
     */
    fun setOpenRotate(isRotate: Boolean) {
        // Also stores the choice, so later focus and attach callbacks follow it. Passing true
        // starts a new loop after clearing the stop flag.
        rotateEnabled = isRotate
        if (isRotate) {
            rotationStopped = false
            doAsync {
                while (!rotationStopped) {
                    //开始旋转
                    startAngle = if (startAngle == 360.0) 0.0 else (startAngle + 0.5)
                    Thread.sleep(5)
                    postInvalidate()
                }
            }
        } else {
            rotationStopped = true
        }
    }

    /**
     * Restarts rotation when the view is attached while its window already has focus, since no
     * focus change may follow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (rotateEnabled && hasWindowFocus()) {
            setOpenRotate(true)
        }
    }

    /**
     * Stops the loops before detaching, so no loop keeps posting invalidations for a detached
     * view.
     */
    override fun onDetachedFromWindow() {
        rotationStopped = true
        super.onDetachedFromWindow()
    }

    /**
     * Derives all ring and label geometry from the measured size, then rebuilds the gradient and
     * label layout for the new size.
     */
    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only EXACTLY sizes are taken; otherwise the previous widthSize or heightSize stays in
        // use.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            widthSize = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            heightSize = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        }
        setMeasuredDimension(widthSize.toInt(), heightSize.toInt())
        viewWidth = widthSize - paddingStart - paddingEnd
        viewHeight = heightSize - paddingTop - paddingBottom
        // Example with no padding at 350 × 200 dp: the diameter is 200, the radius 200/2 - 10 =
        // 90, and offsetX = (350 - 200)/2 = 75 dp per side strip.
        radius = Math.min(viewWidth, viewHeight) / 2 - margin
        circleDiameter = Math.min(viewWidth, viewHeight)
        offsetX = (viewWidth - circleDiameter) / 2
        // Centred on the content middle, like the ring, so rotating its matrix about that point
        // turns the colour fade with the arc.
        sweepGradient = SweepGradient(viewWidth / 2, viewHeight / 2, gradientColors, null)

        // Label rectangles depend on viewWidth, viewHeight and offsetX, so they must be recomputed
        // after those change.
        layoutLabels()
    }

    /**
     * 布局标签坐标位置
     */
    fun layoutLabels() {
        // With no labels this float division gives infinity, but the loop below then does nothing,
        // so the value is unused.
        rowHeight = viewHeight / labelBeans.size
        // Example: 350 - 200 = 150 ≥ 80, so labels are placed. A square view returns early, keeps
        // the old rectangles, and onDraw also skips the labels.
        if (viewWidth - viewHeight < itemWidth * 2) {
            return
        }

        //文字高度计算
        val isEmpty = labelBeans.isEmpty()
        // Text bounds are measured from the first label only; onDraw repeats this step and uses
        // the height to centre the text of every label.
        if (!isEmpty) {
            textPaint.getTextBounds(labelBeans[0].text, 0, labelBeans[0].text.length, textBounds)
        }

        // Row i spans rowHeight·i to rowHeight·(i+1) and the pill is centred in it. Left pills are
        // centred at offsetX/2, e.g. 17.5..57.5 dp in the example. Right pills are centred in the
        // right strip, e.g. 292.5..332.5 dp. The elbow point takes the target's centred x and the
        // pill's row y, so each connector runs horizontally and then straight to the target.
        labelBeans.forEachIndexed { index, bean ->
            if (bean.isLeft) {
                //左边标签
                bean.rectF = RectF(
                    (offsetX - itemWidth) / 2,
                    (rowHeight - itemHeight) / 2 + rowHeight * index,
                    (offsetX + itemWidth) / 2,
                    (rowHeight + itemHeight) / 2 + index * rowHeight
                )
                // A left pill's connector starts at its right edge, facing the ring.
                bean.startPoint.set(bean.rectF.centerX() + itemWidth / 2, bean.rectF.centerY())//圆角矩形右侧起点
            } else {
                //右边标签
                bean.rectF = RectF(
                    (viewWidth + circleDiameter) / 2 + (offsetX - itemWidth) / 2,
                    (rowHeight - itemHeight) / 2 + rowHeight * index,
                    (viewWidth + circleDiameter) / 2 + (offsetX + itemWidth) / 2,
                    (rowHeight + itemHeight) / 2 + index * rowHeight
                )
                // A right pill's connector starts at its left edge, facing the ring.
                bean.startPoint.set(bean.rectF.centerX() - itemWidth / 2, bean.rectF.centerY())//圆角矩形左侧起点
            }

            //线条拐点
            bean.centerPoint = PointF(bean.endPoint.x + (viewWidth - boxWidth) / 2, bean.startPoint.y)
        }
    }

    /**
     * Paints in layers: corner brackets, then the rotating ring and its head dot, then the labels
     * whose isDraw is set, then the traced lines.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //圆角刻度尺
        if (canvas != null) {
            //左上
            tickPath.reset()
            // Each bracket is one two-segment path whose corner lies on the square around the
            // ring, with tickOffset-long arms along both edges.
            tickPath.moveTo(
                viewWidth / 2 - radius,
                viewHeight / 2 - radius + tickOffset
            )
            tickPath.lineTo(
                viewWidth / 2 - radius,
                viewHeight / 2 - radius
            )
            tickPath.lineTo(
                viewWidth / 2 - radius + tickOffset,
                viewHeight / 2 - radius
            )
            canvas.drawPath(tickPath, tickPaint)
            //右上
            tickPath.reset()
            tickPath.moveTo(
                viewWidth / 2 + radius - tickOffset,
                viewHeight / 2 - radius
            )
            tickPath.lineTo(
                viewWidth / 2 + radius,
                viewHeight / 2 - radius
            )
            tickPath.lineTo(
                viewWidth / 2 + radius,
                viewHeight / 2 - radius + tickOffset
            )
            canvas.drawPath(tickPath, tickPaint)
            //左下
            tickPath.reset()
            tickPath.moveTo(
                viewWidth / 2 - radius,
                viewHeight / 2 + radius - tickOffset
            )
            tickPath.lineTo(
                viewWidth / 2 - radius,
                viewHeight / 2 + radius
            )
            tickPath.lineTo(
                viewWidth / 2 - radius + tickOffset,
                viewHeight / 2 + radius
            )
            canvas.drawPath(tickPath, tickPaint)
            //右下
            tickPath.reset()
            tickPath.moveTo(
                viewWidth / 2 + radius - tickOffset,
                viewHeight / 2 + radius
            )
            tickPath.lineTo(
                viewWidth / 2 + radius,
                viewHeight / 2 + radius
            )
            tickPath.lineTo(
                viewWidth / 2 + radius,
                viewHeight / 2 + radius - tickOffset
            )
            canvas.drawPath(tickPath, tickPaint)
        }

        //圆环
        if (canvas != null) {
            //需要跟随着旋转
            mMatrix.setRotate(startAngle.toFloat(), (viewWidth / 2).toFloat(), (viewHeight / 2).toFloat())
            // The matrix rotates the gradient by startAngle about the ring centre, so the fade
            // starts where the arc starts.
            sweepGradient?.setLocalMatrix(mMatrix)
            arcPaint.shader = sweepGradient

            //描边
            arcPaint.style = Paint.Style.STROKE
            arcRect.set(
                (viewWidth / 2 - radius),
                (viewHeight / 2 - radius),
                (viewWidth / 2 + radius),
                (viewHeight / 2 + radius)
            )
            // Drawn without joining to the centre, giving an open ring of sweepAngle degrees
            // starting at startAngle.
            canvas.drawArc(arcRect, startAngle.toFloat(), sweepAngle.toFloat(), false, arcPaint)

            //填充
            arcPaint.style = Paint.Style.FILL//重绘的小点
            // Head dot at angle startAngle + sweepAngle on the ring. Example: at startAngle 0 it
            // sits at 355 degrees, just before the arc's start.
            val cx = arcRect.left + arcRect.width() / 2f + radius * Math.cos(Math.toRadians(sweepAngle + startAngle))
            val cy = arcRect.top + arcRect.height() / 2f + radius * Math.sin(Math.toRadians(sweepAngle + startAngle))
            canvas.drawCircle(cx.toFloat(), cy.toFloat(), 3f.dp2px().toFloat(), arcPaint)
        }

        //标签
        if (canvas != null) {
            //item高度
            rowHeight = viewHeight / labelBeans.size
            // Uses the same width test as layoutLabels, so labels are drawn only when they were
            // placed.
            if (viewWidth - viewHeight >= itemWidth * 2) {
                val empty = labelBeans.isEmpty()
                if (!empty) {
                    // Baseline = centre + half the measured text height - 1 dp, which centres the
                    // text in each pill.
                    textPaint.getTextBounds(labelBeans[0].text, 0, labelBeans[0].text.length, textBounds)
                }
                labelBeans.forEachIndexed { index, it ->
                    if (it.isDraw) {
                        //绘制圆角矩形
                        canvas.drawRoundRect(it.rectF, 40f, 40f, roundRectPaint)
                        //绘制文字
                        canvas.drawText(
                            it.text,
                            it.rectF.centerX(),
                            it.rectF.centerY() + textBounds.height() / 2 - 1f.dp2px().toFloat(),
                            textPaint
                        )

                        //画线=====================
                        linkPath.reset()
                        // Connector from the pill edge to the elbow and then to the target,
                        // shifted by the same centring offset as every other scaled point.
                        linkPath.moveTo(it.startPoint.x, it.startPoint.y)
                        linkPath.lineTo(it.centerPoint.x, it.centerPoint.y)
                        linkPath.lineTo(it.endPoint.x + (viewWidth - boxWidth) / 2, it.endPoint.y + (viewHeight - boxHeight) / 2)
                        // Needed on each pass, because the previous label left linePaint in FILL
                        // after its inner dot.
                        linePaint.style = Paint.Style.STROKE
                        canvas.drawPath(linkPath, linePaint)

                        //画圆
                        canvas.drawCircle(
                            it.endPoint.x + (viewWidth - boxWidth) / 2,
                            it.endPoint.y + (viewHeight - boxHeight) / 2,
                            4f.dp2px().toFloat(),
                            linePaint
                        )

                        //画重绘实点
                        linePaint.style = Paint.Style.FILL
                        // A 2 dp solid dot inside the 4 dp ring marks the target point.
                        canvas.drawCircle(
                            it.endPoint.x + (viewWidth - boxWidth) / 2,
                            it.endPoint.y + (viewHeight - boxHeight) / 2,
                            2f.dp2px().toFloat(),
                            linePaint
                        )
                    }
                }
            }
        }

        //画点划线
        if (canvas != null) {
            // Child dots appear one by one as their flags are set. The joining polyline appears
            // only after its whole entry is flagged.
            pointBeans.forEach {
                //画点
                it.bean.forEach { bean ->
                    if (bean.isDraw) {
                        // Fill style with a 1 dp radius gives small solid dots. The stroke width
                        // set here is reset below for the polyline.
                        pointPaint.style = Paint.Style.FILL
                        pointPaint.strokeWidth = 1f.dp2px().toFloat()
                        canvas.drawCircle(
                            bean.point.x + (viewWidth - boxWidth) / 2,
                            bean.point.y + (viewHeight - boxHeight) / 2,
                            1f.dp2px().toFloat(), pointPaint
                        )
                    }
                }

                // The path starts at the first child and passes through the rest in list order,
                // whether or not each child is flagged. An empty list draws nothing.
                if (it.isDraw) {
                    //画线===============
                    linkPath.reset()
                    it.bean.forEachIndexed { index, temp ->
                        if (index == 0) {
                            linkPath.moveTo(
                                temp.point.x + (viewWidth - boxWidth) / 2,
                                temp.point.y + (viewHeight - boxHeight) / 2
                            )
                        } else {
                            linkPath.lineTo(
                                temp.point.x + (viewWidth - boxWidth) / 2,
                                temp.point.y + (viewHeight - boxHeight) / 2
                            )
                        }
                    }

                    // Switched to a 2 dp stroke for the line, then switched back to fill by the
                    // next dot pass.
                    pointPaint.style = Paint.Style.STROKE
                    pointPaint.strokeWidth = 2f.dp2px().toFloat()
                    canvas.drawPath(linkPath, pointPaint)
                }
            }
        }
    }


    /**
     * 绑定数据——加载掌纹信息
     */
    fun bindReport(originWidth: Int, originHeight: Int, mBean: ReportResultNewBean) {
        // Fits the report into an originWidth × originHeight box, builds new labels and line
        // traces, then reveals them over time. A null data object leaves the view unchanged.
        val resultBeanData = mBean.data
        if (resultBeanData != null) {
            // Any exception from missing coordinates is caught, so a malformed report only prints
            // a stack trace.
            try {
                //原始像素
                val scaleFrom = if (resultBeanData.hand.x.size >= 2) (resultBeanData.hand.x[1] - resultBeanData.hand.x[0]).toFloat() else 0f
                val scaleFromY = if (resultBeanData.hand.x.size >= 2) (resultBeanData.hand.y[1] - resultBeanData.hand.y[0]).toFloat() else 0f
                var scale = 0f //缩放比例
                var scaleWidth = 0f
                var scaleHeight = 0f
                // The larger span is fitted to the box. Example: spans 600 × 800 in a 300 × 300
                // box give scale 300/800 = 0.375 and a scaled width of 225. If either span is 0,
                // the scale stays 0 and every point maps to the padding alone.
                if (scaleFrom != 0f && scaleFromY != 0f) {
                    if (scaleFrom >= scaleFromY) {
                        scaleWidth = originWidth.toFloat()
                        scale = scaleWidth / scaleFrom
                        scaleHeight = scaleFromY * scale
                    } else {
                        scaleHeight = originHeight.toFloat()
                        scale = scaleHeight / scaleFromY
                        scaleWidth = scaleFrom * scale
                    }
                }
                var paddingLeft = 0f
                var paddingTop = 0f
                // Centres the scaled size across the box. With 225 × 300 in 300 × 300, paddingLeft
                // is (300 - 225)/2 = 37.5, and each point maps to x·0.375 + 37.5, y·0.375.
                if (scaleHeight >= scaleWidth) {
                    paddingLeft = (originWidth - scaleWidth) / 2
                } else {
                    paddingTop = (originHeight - scaleHeight) / 2
                }

                //中指、无名、食指、小指、智慧、感情、生命
                //中指
                val labels = arrayListOf<AiSelvelinBean>()
                // Seven labels in this order fill rows 0–6. Three labels take !isLeft and four
                // take isLeft, so the two columns fill interleaved rows.
                labels.add(
                    AiSelvelinBean(
                        text = App.getInstance().resources.getString(R.string.ksx_zhong_zhi_name),
                        isLeft = resultBeanData.isLeft,
                        endPoint = computeCenterPoint(
                            resultBeanData.fingers.middle.x,
                            resultBeanData.fingers.middle.y,
                            paddingLeft,
                            paddingTop,
                            scale
                        )
                    )
                )
                //无名指
                labels.add(
                    AiSelvelinBean(
                        text = App.getInstance().resources.getString(R.string.ksx_wu_ming_zhi_name),
                        isLeft = !resultBeanData.isLeft,
                        endPoint = computeCenterPoint(
                            resultBeanData.fingers.ring.x,
                            resultBeanData.fingers.ring.y,
                            paddingLeft,
                            paddingTop,
                            scale
                        )
                    )
                )
                //食指
                labels.add(
                    AiSelvelinBean(
                        text = App.getInstance().resources.getString(R.string.ksx_shi_zhi_name),
                        isLeft = resultBeanData.isLeft,
                        endPoint = computeCenterPoint(
                            resultBeanData.fingers.index.x,
                            resultBeanData.fingers.index.y,
                            paddingLeft,
                            paddingTop,
                            scale
                        )
                    )
                )
                //小指
                labels.add(
                    AiSelvelinBean(
                        text = App.getInstance().resources.getString(R.string.ksx_xiao_zhi_name),
                        isLeft = !resultBeanData.isLeft,
                        endPoint = computeCenterPoint(
                            resultBeanData.fingers.little.x,
                            resultBeanData.fingers.little.y,
                            paddingLeft,
                            paddingTop,
                            scale
                        )
                    )
                )
                //智慧
                labels.add(
                    AiSelvelinBean(
                        text = App.getInstance().resources.getString(R.string.ksx_zhi_hui_name),
                        isLeft = !resultBeanData.isLeft,
                        endPoint = PointF(
                            resultBeanData.lines.WL.x[resultBeanData.lines.WL.x.size - 1] * scale + paddingLeft,
                            resultBeanData.lines.WL.y[resultBeanData.lines.WL.y.size - 1] * scale + paddingTop
                        )
                    )
                )
                //感情
                labels.add(
                    AiSelvelinBean(
                        text = App.getInstance().resources.getString(R.string.ksx_gan_qing_name),
                        isLeft = resultBeanData.isLeft,
                        endPoint = PointF(
                            resultBeanData.lines.AL.x[0] * scale + paddingLeft,
                            resultBeanData.lines.AL.y[0] * scale + paddingTop
                        )
                    )
                )
                //生命
                labels.add(
                    AiSelvelinBean(
                        text = App.getInstance().resources.getString(R.string.ksx_sheng_ming_name),
                        isLeft = resultBeanData.isLeft,
                        endPoint = PointF(
                            resultBeanData.lines.LL.x[0] * scale + paddingLeft,
                            resultBeanData.lines.LL.y[0] * scale + paddingTop
                        )
                    )
                )

                //更新数据
                boxWidth = originWidth.toFloat()
                // boxWidth and boxHeight must be set before layoutLabels, because the label elbows
                // use them.
                boxHeight = originHeight.toFloat()
                // The old labels are replaced only after all seven were built, so an exception
                // while building keeps the previous labels.
                labelBeans.clear()
                labelBeans.addAll(labels)
                layoutLabels()

                //点划线
                val points = arrayListOf<AiSelvelinPointBean>()
                // A line whose x and y counts differ gets an empty point list, so it draws
                // nothing.
                val wl = buildPointChildren(resultBeanData.lines.WL.x, resultBeanData.lines.WL.y, paddingLeft, paddingTop, scale)
                points.add(AiSelvelinPointBean(wl))
                val al = buildPointChildren(resultBeanData.lines.AL.x, resultBeanData.lines.AL.y, paddingLeft, paddingTop, scale)
                points.add(AiSelvelinPointBean(al))
                val ll = buildPointChildren(resultBeanData.lines.LL.x, resultBeanData.lines.LL.y, paddingLeft, paddingTop, scale)
                points.add(AiSelvelinPointBean(ll))
                pointBeans.clear()
                pointBeans.addAll(points)

                // The reveal runs on a worker thread and flips isDraw flags: labels every 300 ms
                // (about 2.1 s for seven), then every point every 30 ms, then each whole line
                // every 50 ms.
                context.doAsync {
                    //逐条渲染文字——数据显示的效果
                    labelBeans.forEach {
                        Thread.sleep(300)
                        it.isDraw = true
                        postInvalidate()
                    }

                    //逐条渲染点划线——数据显示的效果
                    pointBeans.forEach { line ->
                        line.bean.forEach {
                            Thread.sleep(30)
                            it.isDraw = true
                            postInvalidate()
                        }
                    }

                    //逐条渲染整线——数据显示的效果
                    pointBeans.forEach {
                        Thread.sleep(50)
                        it.isDraw = true
                        postInvalidate()
                    }
                }
            } catch (ex: Exception) {
                // Caught errors are only printed. Lists already replaced before the failure stay
                // in place.
                ex.printStackTrace()
            }
        }
    }

    /**
     * 清除掌纹检测数据
     */
    fun clearAll() {
        // Empties both lists; the next draw then shows only the brackets and the ring.
        labelBeans.clear()
        pointBeans.clear()
        invalidate()
    }

    companion object {
        /**
         * Returns the midpoint of the first two coordinates, scaled and padded. Fewer than two
         * coordinates gives PointF(), the origin.
         */
        fun computeCenterPoint(listX: List<Int>, listY: List<Int>, paddingLeft: Float, paddingTop: Float, scale: Float): PointF {
            if (listX.size >= 2 && listY.size >= 2) {
                // Integer division truncates the half span. Example: 10 and 15 give 10 + 5/2 = 12,
                // not 12.5.
                val centerX = listX[0] + (listX[1] - listX[0]) / 2
                val centerY = listY[0] + (listY[1] - listY[0]) / 2
                return PointF(centerX * scale + paddingLeft, centerY * scale + paddingTop)
            }
            return PointF()
        }

        /**
         * 构建掌纹点划线数据
         */
        fun buildPointChildren(listX: List<Int>, listY: List<Int>, paddingLeft: Float, paddingTop: Float, scale: Float): List<AiSelvelinPointChildBean> {
            // Maps each (x, y) pair with the same scale and padding as the label targets, keeping
            // the report's point order.
            val array = arrayListOf<AiSelvelinPointChildBean>()
            // Coordinate lists of different lengths give an empty result instead of pairing them
            // partially.
            if (listX.size == listY.size) {
                listX.forEachIndexed { index, x ->
                    array.add(
                        AiSelvelinPointChildBean(
                            PointF(
                                x * scale + paddingLeft,
                                listY[index] * scale + paddingTop
                            )
                        )
                    )
                }
            }
            return array
        }
    }
}
