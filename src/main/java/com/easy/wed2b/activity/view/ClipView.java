/*
 * Draws a crop frame over its whole area: a translucent black mask outside a centered rectangle
 * whose height is proportion times its width, edged by white bars line_w pixels thick. The frame
 * fills the width less padding on each side, and falls back to fitting the height when that would
 * be too tall. After each draw, top, left, width and height describe the clear area inside the
 * white edges.
 */
package com.easy.wed2b.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.easy.wed2b.R;

/**
 * 切图界面的剪切框
 * 
 */
public class ClipView extends View {
	
	private int padding=0; 
	private int line_w=8;
	private int frame_w=0;
	private int frame_h=0;
	/**
	 * Height-to-width ratio of the frame; the default 0.5625 is 9:16.
	 */
	private float proportion=0.5625f;
	private int top=0;
	private int left=0;

	public ClipView(Context context) {
		super(context);
	}
	public ClipView(Context context,AttributeSet attrs) {
		super(context, attrs);
	}
	public ClipView(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Redraws with a new ratio and side padding; the accessors reflect the change only after the
	 * next onDraw.
	 */
	public void setOrientation(float proportion,int padding)
	{
		this.proportion=proportion;
		this.padding=padding;
		invalidate();
	}
        
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	    int w = getWidth();
	    int h = getHeight();
	    int padding = this.padding;
	    
	    frame_w = w - padding*2; 
	    // With w=1080, h=1920 and padding 0, frame_w is 1080, frame_h is 607, top is
	    // (1920-607)/2+8 = 664 and left is 8.
	    frame_h = (int)(frame_w*proportion);
	    top=((h-frame_h)/2)+line_w;
	    left=padding+line_w;
	    // If the frame is too tall, it is sized by height instead. With w=1080, h=500 and padding
	    // 0, the frame becomes 888x500 and padding becomes 96 for this draw only.
	    if(frame_h > h)
	    {
	    	frame_h=h - padding*2;
	    	frame_w=(int)(frame_h/proportion);
	    	padding=(w-frame_w)/2;
	    	top=(h-frame_h)/2+line_w;
	    	left=(w-frame_w)/2+line_w;
	    }
	    
	    Paint paint = new Paint(); 
	    paint.setColor(0xAA000000);
	    canvas.drawRect(0, 0, w,(h - frame_h)/2, paint);//上
	    canvas.drawRect(0, h-(h - frame_h)/2, w, h, paint);//下
	    canvas.drawRect(0, (h - frame_h)/2, padding,h-(h - frame_h)/2, paint);//左
	    canvas.drawRect(w-padding, (h - frame_h)/2, w,h-(h - frame_h)/2, paint);//右
	    
	    paint.setColor(getResources().getColor(R.color.white));
	    canvas.drawRect(padding, (h - frame_h)/2,w-padding,(h - frame_h)/2+line_w, paint);//上实线
	    canvas.drawRect(padding, h-(h - frame_h)/2-line_w,w-padding,h-(h - frame_h)/2, paint);//下实线
	    
	    canvas.drawRect(padding, (h - frame_h)/2+line_w,padding+line_w,h-(h - frame_h)/2-line_w, paint);//左实线
	    canvas.drawRect(w-padding-line_w, (h - frame_h)/2+line_w,w-padding,h-(h - frame_h)/2-line_w, paint);//右实线
	}

	/**
	 * These values are set in onDraw, so top and left stay 0 until the first draw.
	 */
	public int top(){
		return top;
	}
	public int height(){
		// Excludes the two border bars, e.g. 607 - 16 = 591 for the frame traced in onDraw.
		return frame_h-(line_w*2);
	}
	public int left(){
		return left;
	}
	public int width(){
		return frame_w-(line_w*2);
	}
}
