package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuLayoutTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private MenuLayout layout(String gravity, String columns) {
        Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.columns, columns);
        if (gravity != null) attrs.addAttribute(android.R.attr.gravity, gravity);
        return new MenuLayout(activity, attrs.build());
    }

    private View child(MenuLayout parent, String gravity, int bottomMargin) {
        return child(parent, gravity, bottomMargin, "100px");
    }

    private View child(MenuLayout parent, String gravity, int bottomMargin, String height) {
        Robolectric.AttributeSetBuilder b = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "wrap_content")
                .addAttribute(android.R.attr.layout_height, height);
        if (gravity != null) b.addAttribute(android.R.attr.layout_gravity, gravity);
        MenuLayout.GravityLayoutParams lp = parent.generateLayoutParams(b.build());
        lp.bottomMargin = bottomMargin;
        View v = new View(activity);
        parent.addView(v, lp);
        return v;
    }

    private static void lay(MenuLayout l, int w, int h) {
        l.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, w, h);
    }

    /** Three columns, centred rows pushed to the bottom, children aligned inside their row. */
    @Test
    public void wrapsIntoColumnsWithContainerAndChildGravity() {
        MenuLayout l = layout("center_horizontal|bottom", "3");
        View a = child(l, null, 20);            // 100x100 + 20 margin: row 1 is 120 high
        View b = child(l, "bottom", 0);
        View c = child(l, "center_vertical", 0);
        View d = child(l, null, 0);             // wraps to row 2, alone and centred
        lay(l, 300, 400);
        // rows 120 + 100 leave 180 free below: BOTTOM moves everything down by 180
        assertEquals("0,180 100,200 200,190 100,300",
                a.getLeft() + "," + a.getTop() + " " + b.getLeft() + "," + b.getTop() + " "
                        + c.getLeft() + "," + c.getTop() + " " + d.getLeft() + "," + d.getTop());
        assertEquals(100, d.getWidth());

        // two columns and no container gravity: START|TOP, rows flush left, the third child wraps
        MenuLayout l2 = layout(null, "2");
        View[] v = {child(l2, null, 0), child(l2, null, 0), child(l2, "bottom", 0)};
        lay(l2, 300, 400);
        assertEquals("0,0 150,0 0,100", v[0].getLeft() + "," + v[0].getTop() + " "
                + v[1].getLeft() + "," + v[1].getTop() + " " + v[2].getLeft() + "," + v[2].getTop());
        assertEquals(android.view.Gravity.START | android.view.Gravity.TOP, l2.getGravity());
    }

    /** A child keeps its fixed height; a wrap-content one may be as tall as the layout, not capped by the column width. */
    @Test
    public void childHeightComesFromItsOwnHeightNotTheColumnWidth() {
        MenuLayout l = layout(null, "3");
        View fixed = child(l, null, 0, "40px");
        View wrap = child(l, null, 0, "wrap_content");
        lay(l, 300, 400);
        assertEquals("40 400", fixed.getHeight() + " " + wrap.getHeight());
    }

    /** Under an exact width the layout is as wide as its parent says, padding included. */
    @Test
    public void exactWidthIncludesThePadding() {
        MenuLayout l = layout(null, "3");
        l.setPadding(10, 0, 10, 0);
        child(l, null, 0);
        lay(l, 300, 400);
        assertEquals(300, l.getMeasuredWidth());
    }

    /** A match-parent-height child in the first row keeps its column width, whatever the last row's width. */
    @Test
    public void matchParentHeightChildKeepsItsColumnWidth() {
        MenuLayout l = layout(null, "3");
        View tall = child(l, null, 0, "match_parent");
        for (int i = 0; i < 4; i++) child(l, null, 0);
        lay(l, 300, 400);
        assertEquals(100, tall.getWidth());
    }

    /** Rows break and centre inside the horizontal padding, as they were measured. */
    @Test
    public void rowsBreakAndCentreInsideThePadding() {
        MenuLayout l = layout("center_horizontal", "3");
        l.setPadding(30, 0, 30, 0);
        View[] v = {child(l, null, 0), child(l, null, 0), child(l, null, 0), child(l, null, 0)};
        ((MenuLayout.GravityLayoutParams) v[2].getLayoutParams()).rightMargin = 20;
        lay(l, 300, 400);
        // columns of 80 in 240 (73 + 20 margin for the third, which wraps); each row is centred in 240
        assertEquals("70,0 150,0 63,100 156,100", v[0].getLeft() + "," + v[0].getTop() + " " + v[1].getLeft() + ","
                + v[1].getTop() + " " + v[2].getLeft() + "," + v[2].getTop() + " " + v[3].getLeft() + "," + v[3].getTop());
    }
}
