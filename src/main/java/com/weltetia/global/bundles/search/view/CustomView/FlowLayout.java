/*
 * Shows a list of strings as tappable text items that wrap left to right into rows, with an
 * optional limit on the number of rows. When that limit is reached and expanding is on, a more
 * button is placed at the end of the last shown row. setItems rebuilds the children with the more
 * button at child index 0 and tags each item with its list position. onMeasure decides which items
 * fit, records them in shownItems and sets overflowed; onLayout reads overflowed, so it depends on
 * a measure pass having run first. The selection methods restyle only the views in shownItems.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.weltetia.global.bundles.search.feature.R;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

  private static final String TAG = FlowLayout.class.getSimpleName();
  /**
   * Children grouped by row, and each row's height including vertical margins; both are rebuilt
   * from scratch in every onLayout, and the more button is never put in a row.
   */
  private ArrayList<ArrayList<View>> rows = new ArrayList<>();
  private ArrayList<Integer> rowHeights = new ArrayList<>();
  /**
   * -1 means no limit; 0 makes onMeasure skip measuring and report overflow; a positive value caps
   * both the rows measured and the rows laid out.
   */
  private int maxLines = -1;
  private LayoutInflater inflater;
  private TextView moreButton;
  private OnMoreClickListener moreListener;
  private OnItemSelectListener itemListener;
  /**
   * Written by onMeasure and read by onLayout and isOverflowed, so it always reflects the latest
   * measure pass.
   */
  private boolean overflowed;
  private boolean expandable;
  private int selectedColor;
  private int normalColor;
  private boolean singleSelect = true;

  /**
   * Items that fit within maxLines in the latest measure pass, in child order and without the more
   * button; positions here match the items' tags.
   */
  private ArrayList<View> shownItems = new ArrayList<>();

  public FlowLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflater = LayoutInflater.from(context);

    selectedColor = ResourcesCompat.getColor(context.getResources(), R.color.u, null);
    normalColor = ResourcesCompat.getColor(context.getResources(), R.color.d, null);

    // The more button is a child from construction, so a layout inflated from XML has it before
    // setItems runs; its click reads moreListener at click time, so the listener may be set later.
    addView(moreButton = (TextView) inflater.inflate(R.layout.m, this, false));
    moreButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (moreListener != null) {
          moreListener.onMoreClick();
        }
      }
    });
  }

  /**
   * Toggles currentView and deselects every other listed view. A view not in shownItems is not
   * changed, yet the others are still deselected.
   */
  private void selectView(View currentView) {
    if (shownItems == null || shownItems.size() <= 0) {
      return;
    }
    for (int i = 0; i < shownItems.size(); i++) {
      View v = shownItems.get(i);
      if (v == currentView) {
        v.setSelected(!v.isSelected());
        if (v instanceof TextView) {
          if (v.isSelected()) {
            ((TextView) v).setTextColor(selectedColor);
            ((TextView) v).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
          } else {
            ((TextView) v).setTextColor(normalColor);
            ((TextView) v).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
          }
        }
      } else {
        shownItems.get(i).setSelected(false);
        if (shownItems.get(i) instanceof TextView) {
          ((TextView) shownItems.get(i)).setTextColor(normalColor);
          ((TextView) shownItems.get(i)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
      }
    }
  }

  /**
   * Resets only shownItems, so items cut off by overflow keep their selection and styling.
   */
  public void clearSelection() {
    for (int i = 0; i < shownItems.size(); i++) {
      shownItems.get(i).setSelected(false);
      if (shownItems.get(i) instanceof TextView) {
        ((TextView) shownItems.get(i)).setTextColor(normalColor);
        ((TextView) shownItems.get(i)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
      }
    }
  }

  /**
   * Children are inflated with this layout as parent, which routes their XML attributes here;
   * onMeasure and onLayout cast every child's params to MarginLayoutParams, so each child must
   * carry them.
   */
  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new MarginLayoutParams(getContext(), attrs);
  }

  public boolean isOverflowed() {
    return overflowed;
  }

  /**
   * Only TextView items are compared, and matching text at a different position is ignored.
   */
  public void selectItem(String value, int index) {
    for (int i = 0; i < shownItems.size(); i++) {
      View v = shownItems.get(i);
      if (!(v instanceof TextView)) {
        continue;
      }
      // i is the position in shownItems, which matches an item's tag for the items that fit.
      // selectView toggles, so asking for an already selected item deselects it. When nothing
      // matches, every listed item is cleared.
      if (value != null && value.equals(((TextView) v).getText().toString())
          && index == i) {
        selectView(v);
        return;
      }
    }
    clearSelection();
  }

  public void setItems(List<String> items) {
    // With null items the layout ends with no children at all, not even the more button.
    removeAllViews();
    if (items == null) {
      return;
    }
    // Re-added first, so the button sits at child index 0 and the items follow at 1 to n.
    addView(moreButton = (TextView) inflater.inflate(R.layout.m, this, false));
    moreButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (moreListener != null) {
          moreListener.onMoreClick();
        }
      }
    });
    final int itemsSize = items.size();
    for (int i = 0; i < itemsSize; i++) {
      TextView item = (TextView) inflater.inflate(R.layout.n, this, false);
      item.setBackgroundResource(R.drawable.q);
      item.setText(items.get(i));
      item.setTextColor(normalColor);
      // The tag is the list position; it is reported to itemListener and matched by selectItem
      // against positions in shownItems.
      item.setTag(i);
      item.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          // Single-select goes through selectView, which also deselects the other shown items;
          // otherwise only this item toggles.
          if (singleSelect) {
            selectView(v);
          } else {
            item.setSelected(!item.isSelected());
            if (item.isSelected()) {
              item.setTextColor(selectedColor);
              item.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
              item.setTextColor(normalColor);
              item.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
          }

          // Fires after the toggle, so selected is the new state and deselections are reported
          // too.
          if (itemListener != null) {
            itemListener.onItemSelected(v.isSelected(), item.getText().toString(),
                (Integer) item.getTag());
          }
        }
      });
      addView(item);
    }
  }

  public void setMoreListener(OnMoreClickListener moreListener) {
    this.moreListener = moreListener;
  }

  public void setItemListener(OnItemSelectListener listener) {
    this.itemListener = listener;
  }

  /**
   * With layout false, the new cap only applies at the next layout request.
   */
  public void setMaxLines(int maxLines, boolean layout) {
    this.maxLines = maxLines;
    if (layout) {
      requestLayout();
    }
  }

  /**
   * Requests no layout; onLayout reads the flag on its next pass.
   */
  public void setExpandable(boolean expandable) {
    this.expandable = expandable;
  }

  /**
   * Works in two passes: it groups every child except the more button into rows by measured width
   * plus horizontal margins, then places rows top to bottom up to the line cap. Rows past the cap
   * are not laid out again, and the more button is positioned only on the expandable overflow
   * path.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    Log.d(TAG, "onLayout: ---------------------------------------------");
    rows.clear();
    rowHeights.clear();
    int childLeft = getPaddingLeft();
    int childTop = getPaddingTop();
    final int width = getWidth();
    ArrayList<View> row = new ArrayList<>();
    final int count = getChildCount();
    int lineWidth = 0;
    int lineHeight = 0;
    {
      View child;
      MarginLayoutParams params;
      int childWidth;
      int childHeight;
      for (int i = 0; i < count; i++) {
        child = getChildAt(i);
        if (moreButton == child){
          continue;
        }
        params = (MarginLayoutParams) child.getLayoutParams();
        childWidth = child.getMeasuredWidth();
        childHeight = child.getMeasuredHeight();
        // Wraps against the inner width. Example: with an inner width of 280 and items 120 wide
        // including margins, each row holds two items, because a third would need 360.
        if ((lineWidth + childWidth + params.leftMargin + params.rightMargin) > width
            - getPaddingLeft() - getPaddingRight()) {
          rowHeights.add(lineHeight);
          rows.add(row);
          lineWidth = 0;
          lineHeight = childHeight + params.topMargin + params.bottomMargin;
          row = new ArrayList<>();
        }

        lineWidth += childWidth + params.leftMargin + params.rightMargin;
        lineHeight = Math.max(lineHeight, childHeight + params.topMargin + params.bottomMargin);
        row.add(child);
      }
    }
    // Stores the row still being built when the loop ends, so rows always has at least one entry,
    // which is empty when there are no items.
    rowHeights.add(lineHeight);
    rows.add(row);

    int linesSum = rowHeights.size();

    int limitLines = linesSum;
    // A maxLines of 0 gives limitLines 0, so no child is placed.
    if (maxLines != -1) {
      limitLines = Math.min(maxLines, linesSum);
    }
    {
      View child;
      MarginLayoutParams lp;
      MarginLayoutParams moreLp;
      int childWidth;
      int childHeight;
      int spaceSize;
      int layoutWidth;
      for (int i = 0; i < limitLines; i++) {
        row = rows.get(i);
        lineHeight = rowHeights.get(i);
        int columnsSum = row.size();
        for (int j = 0; j < columnsSum; j++) {
          child = row.get(j);
          if (child.getVisibility() == View.GONE) {
            continue;
          }
          lp = (MarginLayoutParams) child.getLayoutParams();
          childWidth = child.getMeasuredWidth();
          childHeight = child.getMeasuredHeight();
          int cl = childLeft + lp.leftMargin;
          int ct = childTop + lp.topMargin;
          int cr = cl + childWidth;
          int cb = ct + childHeight;
          // On the last allowed row of an overflowing expandable layout, the more button has to
          // follow some child, and every exit from this branch returns and ends the layout.
          if (expandable && overflowed && i == limitLines - 1) {
            moreLp = (MarginLayoutParams) moreButton.getLayoutParams();
            spaceSize = moreLp.leftMargin + moreLp.rightMargin;
            lineWidth = moreButton.getMeasuredWidth();
            layoutWidth = getMeasuredWidth();
            // Compares against the full measured width, not the inner width; if this child plus
            // the button do not fit, the button is placed here.
            if (cr + moreLp.leftMargin + lineWidth + moreLp.rightMargin > getMeasuredWidth()) {
              // A first child that cannot share its row is remeasured to exactly deltaRight - cl.
              // Example: a width of 300, a button 60 wide with 8+8 margins and cl 8 give
              // deltaRight 224 and a child 216 wide.
              if (j == 0) {
                int deltaRight = layoutWidth - lineWidth - spaceSize;
                measureChild(child, MeasureSpec.makeMeasureSpec(deltaRight - cl, MeasureSpec.EXACTLY), getMeasuredHeightAndState());
                // 再layout textView
                cr = deltaRight;
                child.layout(cl, ct, cr, cb);
                moreButton
                    .layout(cr + moreLp.leftMargin, ct, cr + moreLp.leftMargin + lineWidth, cb);
              } else {
                // A later child is not laid out, and the button takes its slot starting at that
                // child's left edge.
                moreButton.layout(childLeft + moreLp.leftMargin, ct, childLeft + moreLp.leftMargin
                    + lineWidth, cb);
              }
              return;
            } else {
              child.layout(cl, ct, cr, cb);
              // Every child on this row fit, so the button follows the row's last child.
              if (j == columnsSum - 1) {
                moreButton.layout(cr + moreLp.leftMargin, ct, cr + moreLp.leftMargin + lineWidth, cb);
                return;
              }
            }
          } else {
            child.layout(cl, ct, cr, cb);
          }

          childLeft += childWidth + lp.leftMargin + lp.rightMargin;
        }
        childLeft = getPaddingLeft();
        // Moves down by the stored row height, which already includes vertical margins.
        childTop += lineHeight;
      }
    }
  }

  /**
   * Measures children up to the overflow point against the parent's specs. An EXACTLY mode uses
   * the spec size; otherwise the size is the widest row, or the sum of the row heights, plus
   * padding.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    shownItems.clear();
    // Set again below when this pass overflows maxLines.
    overflowed = false;
    int width = 0;
    int height = 0;

    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    int lineWidth = 0;
    int lineHeight = 0;

    int count = getChildCount();
    // The label lets the overflow check leave the whole if/else and go straight to
    // setMeasuredDimension.
    measure:
    if (maxLines == 0) {
      // No child is measured, so the size is padding only unless a mode is EXACTLY.
      overflowed = true;
    } else {
      View child;
      MarginLayoutParams lp;
      int childWidth;
      int childHeight;
      int lines = 0;
      for (int i = 0; i < count; i++) {
        child = getChildAt(i);
        // The more button is measured too, so onLayout can read its width, but it adds no width or
        // height.
        measureChild(child, widthMeasureSpec, heightMeasureSpec);
        if (child == moreButton) {
          continue;
        }
        lp = (MarginLayoutParams) child.getLayoutParams();
        childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        // On a wrap, the finished row's width and height are added to the totals, and this child
        // starts a new row.
        if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
          width = Math.max(width, lineWidth);
          lineWidth = childWidth;
          height += lineHeight;
          lineHeight = childHeight;
          lines++;
          if (maxLines != -1) {
            // A last child that starts a new row within the cap adds its own size here, since no
            // later child will close that row.
            if (i == count - 1 && lines < maxLines) {
              width = Math.max(childWidth, width);
              height += childHeight;
            }
          } else {
            if (i == count - 1) {
              width = Math.max(childWidth, width);
              height += childHeight;
            }
          }

          // lines counts line breaks, so reaching maxLines means child i would open line maxLines
          // + 1. Measuring stops there, and that child and later ones stay out of shownItems.
          // With maxLines 2, the second break ends the loop with two lines of height summed.
          if (lines == maxLines && count - i > 0) {
            overflowed = true;
            break measure;
          }
        } else {
          lineWidth += childWidth;
          lineHeight = Math.max(lineHeight, childHeight);

          // Adds the final row when the last child fits on the current row.
          if (i == count - 1) {
            width = Math.max(lineWidth, width);
            height += lineHeight;
          }
        }
        // Reached only when this child did not trigger overflow.
        shownItems.add(child);
      }
    }

    setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft()
        + getPaddingRight(), heightMode == MeasureSpec.EXACTLY ? heightSize : height
        + getPaddingTop() + getPaddingBottom());
  }

  /**
   * Read on each click, so switching modes keeps the selections already made.
   */
  public void setSingleSelect(boolean singleSelect) {
    this.singleSelect = singleSelect;
  }

  /**
   * Fired by the more button's click; the button is laid out only when the layout is expandable
   * and overflowed.
   */
  public interface OnMoreClickListener {

    void onMoreClick();
  }

  /**
   * index is the item's position in the list passed to setItems, and selected is the state after
   * the click's toggle.
   */
  public interface OnItemSelectListener {

    // 选项 状态 ，选择的选项的字符串展示内容，以及 选择的选项下标
    void onItemSelected(boolean selected, String text, int index);
  }
}
