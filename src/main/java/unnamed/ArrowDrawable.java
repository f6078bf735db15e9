/*
 * Builds a filled arrow shape pointing left as a ShapeDrawable. The constructor traces a
 * five-point polygon sized to the given width and height, wraps it in a PathShape, and copies a
 * rounded-corner anti-aliased paint onto the drawable's own paint.
 */
package unnamed;

import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

public class ArrowDrawable {
    private ShapeDrawable drawable;
    public ArrowDrawable(int width, int height, int color, int borderRing) {
        Path path = createArrowPath(width, height);
        // The standard width and height match the path's extent, so the shape scales to whatever
        // bounds the drawable is later given.
        drawable = new ShapeDrawable(new PathShape(path, width, height));
        // set copies the new paint's settings into the drawable's existing Paint object instead of
        // replacing that object.
        drawable.getPaint().set(createPaint(color, borderRing));
        drawable.invalidateSelf();
    }
    
    private Paint createPaint(int color, int borderRing) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A radius of 5 rounds every polygon corner, the arrow tip included.
        CornerPathEffect effect = new CornerPathEffect(5);
        paint.setPathEffect(effect);
        paint.setStrokeWidth(1);    
        paint.setColor(color);
        return paint;
    }
    
    private Path createArrowPath(float width, float height) {
        Path path = new Path();  
        // The points trace a pentagon with its tip at the left middle. For example, width 90 and
        // height 60 give (0,30), (20,60), (90,60), (90,0) and (20,0). Each coordinate is truncated
        // to an int.
        path.moveTo(0,(int)(height/2f));// 此点为多边形的起点   
        path.lineTo((int)(width*2f/9f), (int)(height));   
        path.lineTo((int)(width), (int)(height));   
        path.lineTo((int)(width), 0);   
        path.lineTo((int)(width*2f/9f), 0);
        path.close(); // 使这些点构成封闭的多边形 
        System.out.println("width:" + width + ",height:" + height);
        return path;
    }
    
    public ShapeDrawable getDrawable() {
        return drawable;
    }
}
