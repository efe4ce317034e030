/*
 * Draws a simplified map as a 12 by 10 grid in which each province is a rectangle of whole cells,
 * filled and labelled with its short name, and reports taps. The constructor turns the PROVINCES
 * table into Area objects once; onMeasure fixes the height from the width, and cell() converts
 * grid units to pixels for both drawing and hit testing. onTouchEvent uses areaAt() to find the
 * tapped Area, marks it selected, redraws and calls the listener; selected is the only state
 * shared between touch handling and drawing.
 */
package com.briridex.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 中国地图：每个省份画成一块按大致方位摆放的方块（占位形状），标上省名；点中的省份填充选中颜色，
 * 并回调 OnProvinceSelectedListener。省份名称与服务器省份列表的写法一致（如“新疆维吾尔自治区”）。
 */
public class ChinaMapView extends View {

    /** 网格列数、行数：每个省份占若干整格 */
    private static final int COLUMNS = 12;
    private static final int ROWS = 10;

    /** 全称、简称、代码、所占格子（左、上、右、下） */
    private static final Object[][] PROVINCES = {
            {"黑龙江省", "黑龙江", "23", 10, 0, 12, 2},
            {"吉林省", "吉林", "22", 10, 2, 12, 3},
            {"辽宁省", "辽宁", "21", 9, 3, 11, 4},
            {"内蒙古自治区", "内蒙古", "15", 4, 1, 10, 2},
            {"新疆维吾尔自治区", "新疆", "65", 0, 1, 4, 4},
            {"西藏自治区", "西藏", "54", 0, 4, 4, 7},
            {"青海省", "青海", "63", 4, 3, 6, 5},
            {"甘肃省", "甘肃", "62", 4, 2, 6, 3},
            {"宁夏回族自治区", "宁夏", "64", 6, 2, 7, 3},
            {"陕西省", "陕西", "61", 6, 3, 7, 5},
            {"山西省", "山西", "14", 7, 2, 8, 4},
            {"北京市", "北京", "11", 8, 2, 9, 3},
            {"天津市", "天津", "12", 9, 2, 10, 3},
            {"河北省", "河北", "13", 8, 3, 9, 4},
            {"山东省", "山东", "37", 9, 4, 11, 5},
            {"河南省", "河南", "41", 7, 4, 9, 5},
            {"四川省", "四川", "51", 4, 5, 6, 7},
            {"重庆市", "重庆", "50", 6, 5, 7, 6},
            {"湖北省", "湖北", "42", 7, 5, 9, 6},
            {"安徽省", "安徽", "34", 9, 5, 10, 6},
            {"江苏省", "江苏", "32", 10, 5, 11, 6},
            {"上海市", "上海", "31", 11, 5, 12, 6},
            {"浙江省", "浙江", "33", 10, 6, 12, 7},
            {"江西省", "江西", "36", 9, 6, 10, 8},
            {"湖南省", "湖南", "43", 7, 6, 9, 8},
            {"贵州省", "贵州", "52", 6, 6, 7, 8},
            {"云南省", "云南", "53", 4, 7, 6, 9},
            {"福建省", "福建", "35", 10, 7, 11, 8},
            {"台湾省", "台湾", "71", 11, 7, 12, 8},
            {"广西壮族自治区", "广西", "45", 6, 8, 8, 9},
            {"广东省", "广东", "44", 8, 8, 10, 9},
            {"海南省", "海南", "46", 6, 9, 7, 10},
            {"澳门特别行政区", "澳门", "82", 8, 9, 9, 10},
            {"香港特别行政区", "香港", "81", 9, 9, 10, 10},
    };

    /** 一个省份：name 为全称，value 为行政区划代码 */
    public static class Area {
        public String name;
        public String value;
        String label;
        /**
         * In grid units, not pixels; onDraw and areaAt scale it by cell() on every call, so it
         * stays valid across size changes.
         */
        RectF cells;

        Area(String name, String label, String value, RectF cells) {
            this.name = name;
            this.label = label;
            this.value = value;
            this.cells = cells;
        }
    }

    public interface OnProvinceSelectedListener {
        /**
         * @param repeatClick 再次点击已选中的省份时为 true
         */
        void onProvinceSelected(Area pArea, boolean repeatClick);
    }

    private final List<Area> areas = new ArrayList<>();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int normalColor = 0xffE3EEFB;
    private int selectdColor = 0xff40B6F0;
    /**
     * Null until the first tap; compared by reference with the Areas in the list, so only Areas
     * built by this view ever match.
     */
    private Area selected;
    private OnProvinceSelectedListener listener;

    public ChinaMapView(Context context) {
        this(context, null);
    }

    public ChinaMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (Object[] p : PROVINCES) {
            // The (int) casts unbox the Integers, and the RectF stores them as floats, e.g. the 新疆
            // row gives (0, 1, 4, 4).
            areas.add(new Area((String) p[0], (String) p[1], (String) p[2],
                    new RectF((int) p[3], (int) p[4], (int) p[5], (int) p[6])));
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(2);
        textPaint.setColor(0xff333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSelectdColor(int selectdColor) {
        this.selectdColor = selectdColor;
        invalidate();
    }

    public void setOnProvinceSelectedListener(OnProvinceSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height follows width at 10/12 in integer math, e.g. width 1080 gives height 900, so
        // cells stay square; the height spec is ignored.
        setMeasuredDimension(width, width * ROWS / COLUMNS);
    }

    /**
     * Pixel size of one grid cell, e.g. 1080 / 12 = 90; it is zero before the first layout.
     */
    private float cell() {
        return getWidth() / (float) COLUMNS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cell();
        // Label size scales with the cell, e.g. a 90 px cell gives 30 px text; the cell / 8 added
        // below lowers the baseline so the label sits near the box centre.
        textPaint.setTextSize(cell / 3);
        for (Area area : areas) {
            rect.set(area.cells.left * cell, area.cells.top * cell, area.cells.right * cell, area.cells.bottom * cell);
            fillPaint.setColor(area == selected ? selectdColor : normalColor);
            canvas.drawRect(rect, fillPaint);
            // The white stroke drawn over the fill marks the borders between neighbouring
            // provinces.
            canvas.drawRect(rect, strokePaint);
            canvas.drawText(area.label, rect.centerX(), rect.centerY() + cell / 8, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming ACTION_DOWN is what lets this view receive the matching ACTION_UP; a
                // tap takes effect only on release.
                return true;
            case MotionEvent.ACTION_UP:
                Area area = areaAt(event.getX(), event.getY());
                if (area != null) {
                    // Compared before selected is replaced, so repeatClick is true only when the
                    // same Area is tapped twice in a row; the listener is still called in that
                    // case.
                    boolean repeatClick = area == selected;
                    selected = area;
                    invalidate();
                    if (listener != null) {
                        listener.onProvinceSelected(area, repeatClick);
                    }
                }
                return true;
        }
        // Other actions such as ACTION_MOVE and ACTION_CANCEL go to the default View handling and
        // leave the selection unchanged.
        return super.onTouchEvent(event);
    }

    private Area areaAt(float x, float y) {
        float cell = cell();
        // Guards the division below, since the width is 0 before layout.
        if (cell <= 0) {
            return null;
        }
        for (Area area : areas) {
            // Converts the touch to grid units, e.g. (500, 300) with a 90 px cell becomes (5.56,
            // 3.33), which the 青海 row (4, 3, 6, 5) contains; RectF.contains excludes the right and
            // bottom edges, so a point on a shared border belongs to the province to its right or
            // below.
            if (area.cells.contains(x / cell, y / cell)) {
                return area;
            }
        }
        return null;
    }
}
