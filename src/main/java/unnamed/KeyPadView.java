/*
 * Touch surface that turns finger positions into key input. On each resize it lays out seven key
 * regions; touches inside them update the keyState bit mask through GameInput.keyStateMap and
 * dispatch KeyEvents. A press records its regions in pressed, so the release can send ACTION_UP to
 * them even if the finger has moved off.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.Vector;

public class KeyPadView extends View {
	/**
	 * Rebuilt on every onSizeChanged, so the regions follow the view's size.
	 */
	Vector<KeyRegion> regions = new Vector<KeyRegion>();
	private final Vector<KeyRegion> pressed = new Vector<KeyRegion>();
	/**
	 * One bit per key, with bit indexes taken from GameInput.keyStateMap. It is rebuilt from
	 * scratch on DOWN and MOVE and cleared on UP.
	 */
	public int keyState;

	public KeyPadView(Context context) {
		super(context);
	}
	
	/**
	 * 2D cross product; it is positive when the second vector turns counter-clockwise from the
	 * first.
	 */
	static float cross(float xlen, float ylen, float xlen2, float ylen2)
	{
		return xlen*ylen2-ylen*xlen2;
	}
	// true when the point lies on the same side of every edge of the polygon
	static boolean containsPoint(float[][] rect, float x, float y)
	{
		boolean result = false;
		// Fewer than three vertices is never a hit.
		if(rect.length>=3) {
			int cnt_CCW = 0,cnt_CW = 0;
			for(int i = 0;i < rect.length;i++) {
				int j = (i+1)%rect.length;
				// A zero cross, a point on an edge's line, counts as clockwise. Example: for a
				// four-vertex region, a point inside gives 4 of one kind, and |4-0| = 4 equals the
				// length; any mixed count falls short.
				if(cross(rect[j][0]-rect[i][0],rect[j][1]-rect[i][1],x-rect[i][0],y-rect[i][1])>0) cnt_CCW++; else cnt_CW++;
			}
			if(Math.abs(cnt_CCW-cnt_CW)==rect.length) result = true;
		}
		return result;
	}
	
	public int getKeyState() {
		return keyState;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		regions.clear();
		// Values are fractions of width and height. The direction keys sit in the left half and
		// the A, Enter and S keys in the right half, all in the lower half of the view. Example:
		// with w=800, the A region spans x 400 to 520.
		regions.add(new KeyRegion(KeyEvent.KEYCODE_DPAD_UP, w*(10f/100),h*(50f/100), w*(40f/100),h*(70f/100)));
		regions.add(new KeyRegion(KeyEvent.KEYCODE_DPAD_DOWN, w*(10f/100),h*(100f/100), w*(40f/100),h*(80f/100)));
		
		regions.add(new KeyRegion(KeyEvent.KEYCODE_DPAD_LEFT, w*(0f/100),h*(50f/100), w*(12.5f/100),h));
		regions.add(new KeyRegion(KeyEvent.KEYCODE_DPAD_RIGHT, w*(37.5f/100),h*(50f/100), w*(50f/100),h));

		regions.add(new KeyRegion(KeyEvent.KEYCODE_A, w*(50f/100),h*(50f/100), w*(65f/100),h));
		regions.add(new KeyRegion(KeyEvent.KEYCODE_ENTER, w*(67.5f/100),h*(50f/100), w*(82.5f/100),h));
		regions.add(new KeyRegion(KeyEvent.KEYCODE_S, w*(85f/100),h*(50f/100), w*(100f/100),h));
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(),y = event.getY();
		System.out.println("GLESCanvas.onTouchEvent()"+event.getAction()+":"+x+","+y);
		 // Movement only refreshes keyState and dispatches no KeyEvents.
		 if( event.getAction() == MotionEvent.ACTION_MOVE ) {
			 keyState = 0;
			 for(KeyRegion r : regions) {
				if(containsPoint(r.vertices,x,y))  {
					Integer i = (Integer) GameInput.keyStateMap.get(r.keyCode);
					if(i!=null) keyState = KeyStateUtil.setBit(keyState,i,true);
				}
			}
		}
		// The raw getAction is compared, so pointer-down and pointer-up of extra fingers, which
		// carry a pointer index, match no branch. Only the first pointer's position is used.
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			 keyState = 0;
			pressed.clear();
			for(KeyRegion r : regions) {
				if(containsPoint(r.vertices,x,y))  {
					// Keys absent from keyStateMap still get a KeyEvent but set no bit.
					Integer i = (Integer) GameInput.keyStateMap.get(r.keyCode);
					if(i!=null) keyState = KeyStateUtil.setBit(keyState,i,true);
					pressed.add(r);
					this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, r.keyCode));
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			 // All bits clear, and ACTION_UP goes to regions under the lift point and to those pressed on DOWN.
			 keyState = 0;
			for(KeyRegion r : regions) {
				if(containsPoint(r.vertices,x,y) || pressed.contains(r))  {
					this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, r.keyCode));
				}
			}
			pressed.clear();
		}
		
		// Consuming every event keeps the MOVE and UP events coming after DOWN.
		return true;
	}
	
}
