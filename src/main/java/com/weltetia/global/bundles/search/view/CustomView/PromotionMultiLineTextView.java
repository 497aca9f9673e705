/*
 * Draws its text through its own line breaker instead of the TextView layout, so promotion text
 * wraps character by character to the width left after padding. ensureLayout builds a TextLayout
 * once from the current paint and measured width. onDraw sizes the TextView's line count from it
 * on the first draw, re-splits the text or grows by one line when flagged, and then draws each
 * line itself. Text changes and setMaxLines only raise the needsRelayout flag, which onDraw
 * consumes.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

public class PromotionMultiLineTextView extends TextView {

	/**
	 * Set once the first draw has applied the layout's line count through setLines.
	 */
	boolean linesSet;
	boolean needsRelayout = false;
	/**
	 * Raised by splitLines when the final line fills the width. onDraw then adds one spare line.
	 */
	boolean expandLine = false;
	TextLayout layout;
	private Rect bounds = new Rect();

	public static final int defaultMaxLines = 0;

	private class TextLayout {

		ArrayList<String> lines=new ArrayList<String>();
		int width;
		private TextPaint paint;
		private String text;
		public int maxLines;

		public TextLayout(String text, TextPaint paint, int width) {
			this.width = width;
			this.paint = paint;
			this.text = text;
			splitLines();
		}

		/**
		 * Greedy per-character wrap, where '\n' ends a line and is dropped. With width 100 and
		 * 30-wide characters, the fourth reaches 120, so the first three form a line and the
		 * fourth is re-read on the next line. A character wider than the width keeps a line to
		 * itself. Width 0 stops splitting.
		 */
		private void splitLines() {
			lines.clear();
			int startIndex = 0;
			int index = 0;
			int currentWidth = 0;
			while(index<text.length()){
				char c = text.charAt(index);
				float[] widths=new float[1];
				String s=String.valueOf(c);
				paint.getTextWidths(s, widths);
				if(c == '\n'){
					String line = text.substring(startIndex, index);
					lines.add(line);
					currentWidth = 0;
					startIndex = index+1;
				}else{				
					currentWidth += (int)Math.ceil(widths[0]);
					if(width == 0){ // no width available yet
						return;
					}
					if(currentWidth > width && index > startIndex){
						String line = text.substring(startIndex, index);
						lines.add(line);
						currentWidth = 0;
						startIndex = index;
						index--;
					}else{
						if(index == text.length()-1){
							String line = text.substring(startIndex, text.length());
							lines.add(line);
							if((currentWidth+0) >= width){
								needsRelayout = true;
								expandLine = true;
							}
						}						
					}
				}
				index++;
			}
		}
		
		

		public void drawLines(android.graphics.Canvas c) {
			// A maxLines outside 1 to lines.size() means every line is drawn. ensureLayout sets it
			// to 100.
			int count = maxLines > 0 && maxLines <= lines.size() ? maxLines:lines.size();
			for (int i = 0; i < count; i++) {
				String line = lines.get(i);
				// Applies only when lines remain hidden. The last three characters (all of a
				// shorter line) are replaced by "...".
				if((i == count-1) && (i < lines.size()-1)){
					line = line.substring(0, Math.max(0, line.length()-3));
					line += "...";
				}
				try {
					// Baselines come from the TextView's own getLineBounds for line i, plus the
					// top padding.
					c.drawText(line, getPaddingLeft(), getPaddingTop() + getLineBounds(i,bounds),
							paint);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
			splitLines();
		}
	}

	/**
	 * Built once and then reused. The width is the measured width minus padding, so if this runs
	 * when that comes to exactly 0, splitLines leaves no lines. The text color is copied into the
	 * paint at that moment.
	 */
	private TextLayout ensureLayout() {
		if (layout == null) {
			TextPaint paint = getPaint();
			paint.setColor(getCurrentTextColor());
			paint.drawableState = getDrawableState();			
			layout = new TextLayout(getText().toString(), paint, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
			layout.maxLines = 100;
		}
		return layout;
	}	

	public PromotionMultiLineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PromotionMultiLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public int getLineCount(){
		// Reports the custom line count, not the TextView's, and builds the layout on first use.
		return ensureLayout().lines.size();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDraw(android.graphics.Canvas canvas) {
		if (!linesSet) {
			// The first draw sizes the view to the split line count.
			setLines(getLineCount());
			linesSet = true;
		}

		ensureLayout();
		if (needsRelayout) {
			needsRelayout = false;
			String s = getText().toString();
			// Changed text is re-split unless the layout is about to grow. With expandLine set,
			// setText and one extra line are applied instead.
			if (!layout.getText().equals(s)) {
				if(expandLine == false)
					layout.setText(s);
			}
			if(expandLine == true){
				expandLine = false;
				setText(s);
				setLines(getLineCount()+1);
			}
			
			if(layout.maxLines != 100)
				layout.maxLines = 100;
		}
		layout.drawLines(canvas);
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start,
			final int before, final int after) {
		super.onTextChanged(text, start, before, after);
		// Only raises the flag; the re-split waits for the next onDraw.
		needsRelayout = true;
	}

	@Override
	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);
		needsRelayout = true;
	}
}
