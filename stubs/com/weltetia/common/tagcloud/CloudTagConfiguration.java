package com.weltetia.common.tagcloud;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Stand-in for the framework's CloudTagConfiguration: reads a tag cloud's layout attributes
 * (lineSpacing and tagSpacing as dimensions, columnSize as an integer, isRight as a boolean) from
 * the view's layout tag by attribute name. Missing attributes give 10dp, 10dp, 0 (no row limit)
 * and false.
 */
public class CloudTagConfiguration {
    private final int lineSpacing;
    private final int tagSpacing;
    private final int columnSize;
    private final boolean right;

    public CloudTagConfiguration(Context context, AttributeSet attrs) {
        int defaultSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        int line = defaultSpacing;
        int tag = defaultSpacing;
        int columns = 0;
        boolean alignRight = false;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("lineSpacing".equals(name)) {
                    line = dimension(context, attrs, i, line);
                } else if ("tagSpacing".equals(name)) {
                    tag = dimension(context, attrs, i, tag);
                } else if ("columnSize".equals(name)) {
                    columns = attrs.getAttributeIntValue(i, columns);
                } else if ("isRight".equals(name)) {
                    alignRight = attrs.getAttributeBooleanValue(i, alignRight);
                }
            }
        }
        lineSpacing = line;
        tagSpacing = tag;
        columnSize = columns;
        right = alignRight;
    }

    /** A dimension given as a resource reference or as text such as "10dp", "10.0dip" or "12px". */
    private static int dimension(Context context, AttributeSet attrs, int index, int fallback) {
        int resId = attrs.getAttributeResourceValue(index, 0);
        if (resId != 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        String value = attrs.getAttributeValue(index);
        if (value == null) {
            return fallback;
        }
        String[][] units = {{"dip", "1"}, {"dp", "1"}, {"sp", "2"}, {"px", "0"}, {"pt", "3"}};
        for (String[] unit : units) {
            if (value.endsWith(unit[0])) {
                try {
                    float number = Float.parseFloat(value.substring(0, value.length() - unit[0].length()));
                    return (int) TypedValue.applyDimension(Integer.parseInt(unit[1]), number,
                            context.getResources().getDisplayMetrics());
                } catch (NumberFormatException e) {
                    return fallback;
                }
            }
        }
        return fallback;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public int getTagSpacing() {
        return tagSpacing;
    }

    public int getColumnSize() {
        return columnSize;
    }

    public boolean isRight() {
        return right;
    }
}
