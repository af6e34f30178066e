/*
 * Shows a delivery map bitmap on a SurfaceView that the user can drag and toggle between a
 * screen-fitted copy and the full-size image. The constructor decodes the map and scales a copy to
 * the display width and half the display height, and that copy is shown first. onDraw paints the
 * current bitmap through draw_matrix, puts a zoom icon in the bottom-right corner and saves its
 * bounds. onTouchEvent turns taps on that icon into zoom toggles and drags into a clamped offset,
 * then repaints through updateMap.
 */
package com.cyveria.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.valvaza.R;

public class DeliveryMapView extends SurfaceView {
	
	private SurfaceHolder holder;
	
	private Bitmap bmp;
	private Bitmap big_map;
	private Bitmap small_map;
	
	/**
	 * Map offset in view pixels; dragging in onTouchEvent caps both values at zero.
	 */
	int x = 0;
	int y = 0;
	
	/**
	 * Zoom icon bounds saved by each onDraw; they are all zero before the first draw, so
	 * lensClicked cannot succeed until then.
	 */
	int lensTLX;
	int lensTLY;
	int lensBRX;
	int lensBRY;

	
	Bitmap bmpZoomIn;
	Bitmap bmpZoomOut;
	
	int canvas_width = 480;
	int canvas_heigh = 480;
	
	boolean isZoomed = false;
	
	private int     mPosX1;
    private int     mPosY1;
    
    // Last touch position, used for dragging the map
    private int mLastTouchX;
    private int mLastTouchY;
	
	private Matrix draw_matrix;
	
	public DeliveryMapView(Context context) {
		super(context);
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		
		size.x = display.getWidth();
		size.y = display.getHeight();

		
		canvas_width = size.x;
		// A 480x800 display gives a 480x400 map area.
		canvas_heigh = size.y/2;
		
		draw_matrix = new Matrix();
		draw_matrix.setTranslate(x, y);
		
		holder = getHolder();
		
		holder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				
			}
			
			@Override
			public void surfaceCreated(SurfaceHolder holder) {

				Canvas c = holder.lockCanvas(null);
				
				DeliveryMapView.this.draw(c);
				
				holder.unlockCanvasAndPost(c);
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width,
					int height) {
				// Rebuilds the fitted copy from the stored display-based size, not from this
				// callback's width and height.
				small_map = getResizedBitmap(big_map, canvas_heigh, canvas_width);
			}
		});
		
		big_map = BitmapFactory.decodeResource(getResources(),R.drawable.delivery_map);
		small_map = getResizedBitmap(big_map, canvas_heigh, canvas_width);
		
		bmp = small_map;
		
		bmpZoomIn = BitmapFactory.decodeResource(getResources(),R.drawable.zoomin);
		bmpZoomOut = BitmapFactory.decodeResource(getResources(),R.drawable.zoomout);
	}
	
	/**
	 * Strict comparisons, so a touch on the icon's edge pixels does not count.
	 */
	private boolean lensClicked(int x , int y){
		if(x > lensTLX && y > lensTLY){
			if(x < lensBRX && y < lensBRY){
				return true;
			}
			else{
				return false;
			}
		}
		else{
			return false;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		canvas.drawColor(Color.BLACK);
		
		canvas.drawBitmap(bmp, draw_matrix , null);
				
		// A 480-wide view with a 48-wide icon gives lensX 430 and a right bound of 478.
		int lensX = super.getWidth()-(bmpZoomOut.getWidth()+2);
		int lensY = super.getHeight()-(bmpZoomOut.getHeight()+2);
		
		if(isZoomed){
			canvas.drawBitmap(bmpZoomOut, lensX, lensY, null);
			
			lensTLX = lensX;
			lensTLY = lensY;
			lensBRX = lensX+bmpZoomOut.getWidth();
			lensBRY = lensY+bmpZoomOut.getHeight();
		}
		else{
			canvas.drawBitmap(bmpZoomIn, lensX, lensY, null);
			
			lensTLX = lensX;
			lensTLY = lensY;
			lensBRX = lensX+bmpZoomIn.getWidth();
			lensBRY = lensY+bmpZoomIn.getHeight();
		}		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		final int 	action 	= ev.getAction();
		
		switch(action){
			case MotionEvent.ACTION_DOWN:
				
				mPosX1 = (int) ev.getX();
                mPosY1 = (int) ev.getY();
                
                mLastTouchX = mPosX1;
		        mLastTouchY = mPosY1;
		        
		        // Zooming out also resets the offset to zero, while zooming in keeps the current
		        // offset.
		        if(lensClicked((int) ev.getX(), (int) ev.getY())){
		        	if(isZoomed){
		        		bmp = small_map;
		        		
		        		x = 0;
		        		y = 0;
		        		
		        		isZoomed = false;
		        	}
		        	else{
		        		bmp = big_map; 
		        		
		        		isZoomed = true;
		        	}	
		        	updateMap();
		        }

		        draw_matrix.setTranslate(x, y);
				break;
				
			case MotionEvent.ACTION_MOVE:
	            final int newPosX = (int) ev.getX();
	            final int newPosY = (int) ev.getY();
	            final int dX = newPosX - mLastTouchX;
	            final int dY = newPosY - mLastTouchY;		

	            mPosX1 += dX;
	            mPosY1 += dY;
	            
	            mLastTouchX = newPosX;
	            mLastTouchY = newPosY; 
	            
	            x = x + dX;
	            y = y + dY;
	            
	            // With a 1000-wide map in a 480-wide view, x stays in -520..0, so a drag to -600
	            // becomes -520. The lower bound is applied last, so a map narrower than the view
	            // ends up at a positive x.
	            if(x > 0){
	            	x = 0;
	            }
	            if(y > 0){
	            	y = 0;
	            }
	            
	            if(x < -1 * bmp.getWidth() + super.getWidth()){
	            	x = -1 * bmp.getWidth() + super.getWidth();
	            }
	            if(y < -1 * bmp.getHeight() + super.getHeight()){
	            	y = -1 * bmp.getHeight() + super.getHeight();
	            }
	            
	            draw_matrix.setTranslate(x,y);
	 
	            updateMap();
	            
	            break;
		}
		
		// Consuming the down event keeps the following move events coming to this view.
		return true;
	}

	/**
	 * Paints straight onto the locked surface canvas; draw runs onDraw with that canvas.
	 */
	private void updateMap() {
		Canvas canvas = getHolder().lockCanvas(null);
		try {
			// Redraw the canvas
			synchronized (getHolder()) {
				draw(canvas);
			}
		} finally {
			// Do this in a finally so that if an exception is thrown during
			// the above, we don't leave the Surface in an inconsistent state
			if (canvas != null) {
				getHolder().unlockCanvasAndPost(canvas);
			}
		}
	}
	
	/**
	 * Parameters are height then width, so scaling 960x1200 to width 480 and height 400 uses
	 * factors 0.5 and 1/3. On any exception the input bitmap is returned unchanged.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		
		try {
			int width = bm.getWidth();
			int height = bm.getHeight();
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			// CREATE A MATRIX FOR THE MANIPULATION
			Matrix matrix = new Matrix();
			// RESIZE THE BIT MAP
			matrix.postScale(scaleWidth, scaleHeight);
			// "RECREATE" THE NEW BITMAP
			Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
			bm = resizedBitmap;
		} catch (Exception e) {
			Log.d("debug", e.getMessage());
		}
		
		return bm;
	}
}
