package app.dashboard;

import com.quasarix.otoreport.R;

/**
 * Attribute arrays of MenuLayout (res/values/attrs.xml).
 */
public class StyleableAttributes {
    /** index 0 gravity, index 1 column count */
    public static final int[] menuLayoutAttrs = R.styleable.MenuLayout;
    /** index 0 child gravity */
    public static final int[] menuLayoutParamsAttrs = R.styleable.MenuLayout_Layout;
}
