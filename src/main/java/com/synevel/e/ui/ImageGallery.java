/*
 * A Gallery that draws a row of page indicators over its items and moves by one item per fling.
 * Items come from a GalleryAdapter created in the constructor, and setItems and setItemBitmap
 * change that adapter's list. The indicator bitmaps are loaded once at construction, and draw
 * paints them after the children so they sit on top.
 */
package com.synevel.e.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.synevel.e.util.BitmapUtils;

import java.util.List;

public class ImageGallery extends Gallery {
	private Bitmap normalBitmap;
    private Bitmap selectedBitmap;

    public ImageGallery(Context context){
    	this(context, null);
    }
    
    /**
     * The startIndex field initializer runs inside the delegated constructor, so this assignment
     * overwrites its default of -2.
     */
    public ImageGallery(Context context, int index)
    {
    	this(context, null);
    	startIndex = index;
    }
    
    public ImageGallery(Context context, AttributeSet attrs){
        super(context, attrs);
        normalBitmap = BitmapUtils.getBitmap(context, 18);
        selectedBitmap = BitmapUtils.getBitmap(context, 19);
        
        setAdapter(new GalleryAdapter(this));
    }
    
    int startIndex = -2;
    
    /**
     * Indicators are centred horizontally, 10 pixels apart and 10 pixels above the bottom edge.
     * For a view 300 wide, indicators 20 wide and 3 items, x starts at (300 - 60 - 20) / 2 = 110.
     * Nothing is drawn when there are no items or either bitmap failed to load.
     */
    private void drawIndicators(Canvas canvas)
    {
        int selectPosition = getSelectedItemPosition();  
        int count = getAdapter().getCount();
        
        if (count > 0 && normalBitmap != null && selectedBitmap != null) {
                int width = normalBitmap.getWidth();
                int height = normalBitmap.getHeight();
                int space = 10;
                int x = (getWidth()-width*count - (count-1)*space)/2;
                int y = getHeight() - height - 10;
                
                for(int i=0;i<count;i++){
                    if(i != selectPosition){
                        canvas.drawBitmap(normalBitmap, x, y, null);
                    }else{
                        canvas.drawBitmap(selectedBitmap, x, y, null);
                    }
                    x += width + space;
                }
        }
    }
    
    private boolean isSwipeRight(MotionEvent e1, MotionEvent e2) {
        return (e2.getX() > e1.getX()); 
    }
    
    /**
     * index must already exist in the adapter's list, since List.set does not grow it.
     */
    public void setItemBitmap(Bitmap bitmap, int index)
    {
    	GalleryAdapter adapter = (GalleryAdapter)getAdapter();
    	adapter.getItems().set(index, bitmap);
    	adapter.notifyDataSetChanged();
    }
    
    public void setItems(List items)
    {
    	((GalleryAdapter)getAdapter()).setItems(items);
    }
    
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        drawIndicators(canvas);
    }

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		// move by one item instead of flinging freely
		int keyCode;
		// A rightward swipe selects the previous item and a leftward one the next, as the D-pad
		// keys would. Returning true suppresses the default fling.
		if (isSwipeRight(e1, e2)) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(keyCode, null);
		return true;
	}
}
