/*
 * Lays children out left to right in wrapped rows, giving each child an equal column share of the
 * content width, then places the rows by the container's gravity and each child by its own
 * vertical gravity within its row. onMeasure measures the visible children and sums row widths and
 * heights to size the container. onLayout repeats the same wrap test on the measured sizes, fills
 * the three row lists and places children in a second pass. Both passes must wrap identically, or
 * the drawn rows would not fit the measured size.
 */
package com.quasarix.otoreport;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MenuLayout extends ViewGroup {

	/**
	 * Margin params plus a per-child gravity read from android:layout_gravity. The -1 default
	 * fails Gravity.isVertical, which needs a value above 0, so such a child sits at the top of
	 * its row.
	 */
	public static class GravityLayoutParams extends MarginLayoutParams {
		public int gravity = -1;

		public GravityLayoutParams(Context context, AttributeSet attributeSet) {
			super(context, attributeSet);
			final TypedArray styledAttrs = context.obtainStyledAttributes(attributeSet, R.styleable.MenuLayout_Layout);
			try {
				// The child gravity defaults to -1 when the attribute is absent.
				this.gravity = styledAttrs.getInt(R.styleable.MenuLayout_Layout_android_layout_gravity, -1);
			} finally {
				styledAttrs.recycle();
			}
		}

		public GravityLayoutParams(int width, int height) {
			super(width, height);
		}

		public GravityLayoutParams(ViewGroup.LayoutParams layoutParams) {
			super(layoutParams);
		}
	}

	/**
	 * Holds bits on both axes: the initial value does, and setGravity fills in any missing axis.
	 */
	private int gravity = (Gravity.START|Gravity.TOP);
	private final int childColumns;

	/**
	 * Lists rebuilt on every layout pass, holding one entry per row. lineChildren holds the
	 * Views, lineHeights the tallest child height including margins, and lineStartX the left
	 * offset after horizontal centering.
	 */
	private final List<List<View>> lineChildren = new ArrayList<>();

	private final List<Integer> lineHeights = new ArrayList<>();
	private final List<Integer> lineStartX = new ArrayList<>();

	public MenuLayout(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	/**
	 * Children added without params get MATCH_PARENT both ways, and in onLayout that height makes
	 * a child fill its row.
	 */
	@Override
	protected GravityLayoutParams generateDefaultLayoutParams() {
		return new GravityLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public GravityLayoutParams generateLayoutParams(AttributeSet attributeSet) {
		return new GravityLayoutParams(getContext(), attributeSet);
	}

	@Override
	protected GravityLayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
		return new GravityLayoutParams(layoutParams);
	}

	/**
	 * Rejecting other params makes ViewGroup pass them through generateLayoutParams when a child
	 * is added, so the GravityLayoutParams casts in onMeasure and onLayout hold.
	 */
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams layoutParams) {
		return (super.checkLayoutParams(layoutParams) && (layoutParams instanceof GravityLayoutParams));
	}

	public int getGravity() {
		return this.gravity;
	}

	/**
	 * Rebuilds the row lists from the measured sizes, then places children row by row. A row's
	 * start x splits its leftover width only for CENTER_HORIZONTAL: a content width of 300 and a
	 * row of 200 start at paddingLeft + 50. Any other horizontal gravity, END included, starts at
	 * paddingLeft.
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
 		int maxChildHeight;
 		View child;
 		int left;
 		int top;

		this.lineChildren.clear();
		this.lineHeights.clear();
		this.lineStartX.clear();
		
		int parentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int parentHeight = getHeight();
		
		int y = getPaddingTop();

    	// line collects the children of the row currently being filled.
    	List<View> line = new ArrayList<>();
       	float horizontalAlignmentFactor = ((this.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) ? 0.5f : 0.0f;
        
        final int childCount = getChildCount();

        maxChildHeight = 0;
		int usedWidth = 0;
       	
		for (int i = 0; i < childCount; i++) {
			child = getChildAt(i);
			
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			
			GravityLayoutParams lp = (GravityLayoutParams) child.getLayoutParams();
			final int childWidth = (child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
			final int childHeight = (child.getMeasuredHeight() + lp.bottomMargin + lp.topMargin);
			
			// Wrap check against the width inside the padding, as in onMeasure. A child wider than
			// that width still closes the current row, which may be empty, and then takes a row of its
			// own.
			if ((usedWidth + childWidth) > parentWidth) {
				// Closes the current row; its height, children and start x go in at the same index
				// of the three lists.
				this.lineHeights.add(maxChildHeight);
				this.lineChildren.add(line);
				
				int x = getPaddingLeft();
				
				this.lineStartX.add(x + (int) (((parentWidth - usedWidth) * horizontalAlignmentFactor)));
		
				y += maxChildHeight;

				line = new ArrayList<>();
				
				maxChildHeight = 0;
				usedWidth = 0;
			}
			 			
			usedWidth += childWidth;
			maxChildHeight = Math.max(maxChildHeight, childHeight);			
			line.add(child);						
		}
		
		// The last row is always recorded, so with no visible children the lists hold one empty
		// row of height 0.
		this.lineHeights.add(maxChildHeight);
		this.lineChildren.add(line);
		
		int x = getPaddingLeft();
		
		this.lineStartX.add(x + (int) (((parentWidth - usedWidth) * horizontalAlignmentFactor)));

		y += maxChildHeight;
		
		float verticalAlignmentFactor = 0.0f;
       	switch (this.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
        	case Gravity.CENTER_VERTICAL:
        		verticalAlignmentFactor = 0.5f;
        		break;
        	case Gravity.BOTTOM:
        		verticalAlignmentFactor = 1.0f;
        }
        
        // freeSpace leaves out both paddings. Example: height 400, paddingTop and paddingBottom 10
        // and rows totalling 300 give 80, so BOTTOM moves rows down by 80 and CENTER_VERTICAL by
        // 40.
        int freeSpace = (parentHeight - y - getPaddingBottom());
		// If the rows are taller than the space, freeSpace is negative and CENTER_VERTICAL or
		// BOTTOM shift the rows up.
		int gravityOffsetY = (int) (freeSpace * verticalAlignmentFactor);
		
		int lines = this.lineChildren.size();
			 
		x = getPaddingLeft();
		y = getPaddingTop();
		// Each row starts at its stored x, and gravityOffsetY is added to every child, so all rows
		// move as one block.
		for (int i = 0; i < lines; i++) {
			maxChildHeight = this.lineHeights.get(i);
			line = this.lineChildren.get(i);
			x = this.lineStartX.get(i);
			
			final int nChildren = line.size();
			for (int j = 0; j < nChildren; j++) {
				child = line.get(j);
				
				if (child.getVisibility() == View.GONE) {
					continue;
				}
				
				GravityLayoutParams lp = (GravityLayoutParams) child.getLayoutParams();
				
				// MATCH_PARENT-height children are measured again here so they fill their row
				// height minus margins. The width spec keeps the width onMeasure gave the child.
				if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
					// A MATCH_PARENT width keeps its measured width exactly, WRAP_CONTENT gets it
					// as an upper bound, and a fixed width is applied again exactly.
					final int childWidthMeasureSpec;
					if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
						childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
					} else if (lp.width < 0) {
						childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), View.MeasureSpec.AT_MOST);
					} else {
						childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY);
					}

					int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY);
					child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
				}

				int measuredWidth = child.getMeasuredWidth();
				int measuredHeight = child.getMeasuredHeight();
				
				// Example: a row 60 high and a child 40 high without margins give 10 for
				// CENTER_VERTICAL and 20 for BOTTOM. With no vertical gravity the value stays 0
				// and the child sits at the row top.
				int childTopMargin = 0;
				if (Gravity.isVertical(lp.gravity)) {
					// Only the vertical bits are compared, so a combined value such as
					// CENTER_VERTICAL|START is centred too.
					switch (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
						case Gravity.CENTER: 		
						case Gravity.CENTER_VERTICAL:
							childTopMargin = (maxChildHeight - measuredHeight - lp.topMargin - lp.bottomMargin) / 2;
							break;
						case Gravity.BOTTOM:
							childTopMargin = (maxChildHeight - measuredHeight - lp.topMargin - lp.bottomMargin);
					}						
				}
												
				left = x + lp.leftMargin;
				top = y + lp.topMargin + childTopMargin + gravityOffsetY;
				
				child.layout(left, top, left + measuredWidth, top + measuredHeight);
						
				x += measuredWidth + lp.leftMargin + lp.rightMargin;
			}
			
			y += maxChildHeight;						
		}
	}

	/**
	 * A gravity attribute of 0, or the absent default of -1, leaves START|TOP in place.
	 */
	public MenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    	super(context, attrs, defStyleAttr);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuLayout, defStyleAttr, 0);	        	        		 	  
		// The column count is read before the try block. A missing, zero or negative count is one
		// column, so onMeasure never divides by less than 1.
		this.childColumns = Math.max(1, a.getInt(R.styleable.MenuLayout_columns, 1));
	    	        
		try {	        	
			int gravityAttr = a.getInt(R.styleable.MenuLayout_android_gravity, -1);
			if (gravityAttr > 0) {
				setGravity(gravityAttr);	                                                         	                               	
			}
		} finally {
			a.recycle();
		}
	}

	/**
	 * Each visible child is measured to an exact width of (content width minus its margins) /
	 * childColumns and added to the running row width, and the row wraps when the sum exceeds the
	 * content width. Example: content width 300, three columns, no margins: children are 100 wide,
	 * the third brings the row to exactly 300 and still fits, and the fourth makes 400 and opens a
	 * new row.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
        // Available content width excludes horizontal padding, as does the wrap test in onLayout.
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        		
		int usedWidth = 0;
		int usedHeight = getPaddingTop() + getPaddingBottom();
        
		int i = 0;
		final int childCount = getChildCount();
		int maxChildHeight = 0;
		int maxChildWidth = 0;

        for (i = 0; i < childCount; i++) {
        	View child = getChildAt(i);
			// Row totals are only finished at the last child; a GONE last child still falls
			// through to them, so the pending row is counted.
			boolean lastChild = (i == (childCount - 1));
        	
			if (child.getVisibility() == View.GONE) {
				if (lastChild) {
					maxChildWidth = Math.max(maxChildWidth, usedWidth);
				} else {
					continue;
				}
			} else {
	        	measureChildWithMargins(child, widthMeasureSpec, usedWidth, heightMeasureSpec, usedHeight);
				GravityLayoutParams lp = (GravityLayoutParams) child.getLayoutParams();

				final int childWidth = widthSize - (lp.leftMargin + lp.rightMargin);

				int childHeightMode;
				// A fixed height is measured exactly. MATCH_PARENT and WRAP_CONTENT get the parent
				// height minus padding as an upper bound, or no bound when the parent is
				// UNSPECIFIED.
				if (lp.height >= 0) {
					childHeightMode = MeasureSpec.EXACTLY;
				} else if (heightMode == MeasureSpec.UNSPECIFIED) {
					childHeightMode = MeasureSpec.UNSPECIFIED;
				} else {
					childHeightMode = MeasureSpec.AT_MOST;
				}
		
				// each child takes an equal share of the row width, per configured column count
				int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth / this.childColumns, MeasureSpec.EXACTLY);
				int childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height >= 0 ? lp.height : heightSize - getPaddingTop() - getPaddingBottom(), childHeightMode);
				child.measure(childWidthSpec, childHeightSpec);
					
				int childUsedWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
					
				usedWidth += childUsedWidth;
		
				// Wrap: the row before this child is closed, its width kept as a candidate for the
				// widest row and its height added, and this child opens the next row. If a child
				// alone is wider than the content width, a 0-high row is added first, matching the
				// empty row onLayout records.
				if (usedWidth > widthSize) {
					maxChildWidth = Math.max(maxChildWidth, usedWidth - childUsedWidth);
						
					usedHeight += maxChildHeight;
	
					usedWidth = childUsedWidth;
					maxChildHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
				} else {
					maxChildHeight = Math.max(maxChildHeight,
						child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
				}
				
				if (!lastChild) {
					continue;
				}
				
				// Last visible child: its row joins the widest-row check, and its height is added
				// below.
				maxChildWidth = Math.max(maxChildWidth, usedWidth);
			}
			
			usedHeight += maxChildHeight;
        }
		
		usedWidth = maxChildWidth + (getPaddingLeft() + getPaddingRight());
        	        
 		// Under EXACTLY the size given by the parent wins.
 		setMeasuredDimension((widthMode != MeasureSpec.EXACTLY ? usedWidth : MeasureSpec.getSize(widthMeasureSpec)), 
	        (heightMode != MeasureSpec.EXACTLY ? usedHeight : heightSize));			
	}
	

	/**
	 * Fills in START when no horizontal bits are set and TOP when no vertical bits are set, so
	 * BOTTOM alone becomes BOTTOM|START. The equality check runs before this fill-in, and only a
	 * differing value triggers requestLayout.
	 */
	public void setGravity(int gravity) {
		if (this.gravity != gravity) {	
			if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
				gravity |= Gravity.START;
			}

			if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
				gravity |= Gravity.TOP;
			}

			this.gravity = gravity;
			
			requestLayout();
		}
	}
}
