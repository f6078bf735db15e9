/*
 * Encodes a frame's rendered bitmap into image bytes through Android's Bitmap.compress and wraps
 * them as EncodedImageData. The constructor accepts only the names in encodings. setAttribute
 * stores the quality key that qualityFor maps to a compress quality.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class JpegEncoder extends ImageEncoderBase
{
	private String encoding;
	private int attributeId;
	private int attributeValue;

    private static final String[] encodings;
    private static final int[] supportedAttributeIds;
    private static final int[] qualityKeys;
    private static final int[] qualityValues;

    static {
		encodings = new String[] { "JPEG" };
		supportedAttributeIds = new int[] { 0 };
		qualityKeys = new int[] { 0,1,2 };
		qualityValues = new int[] { 80,60,40 };
    }

    protected JpegEncoder() {
    }

    /**
     * Accepts only an exact, case-sensitive match in encodings. Null throws NullPointerException,
     * and any other name throws UnsupportedEncodingException2 with code 4.
     */
    protected JpegEncoder(String encoding) {
    	super(encoding);
    	if(null==encoding) throw new NullPointerException();
    	this.encoding = null;
    	for(int i=0;i<JpegEncoder.encodings.length;i++) {
    		if(JpegEncoder.encodings[i].equals(encoding)) {
    			this.encoding = encoding;
    			break;
    		}
    	}
    	if(this.encoding==null)
    		throw new UnsupportedEncodingException2(4,"Unsupported encoding algorithm");
    }

    private DataHolder compressBitmap(Bitmap bitmap)
    {
    	ByteArrayOutputStream out = new ByteArrayOutputStream();
    	// The stored name is also a CompressFormat constant name, so "JPEG" selects
    	// CompressFormat.JPEG.
    	bitmap.compress(
    			Bitmap.CompressFormat.valueOf(this.encoding),
    			qualityFor(this.attributeValue),
    			out);
    	byte[] data = out.toByteArray();
    	try {
    		out.close();
    	}catch(IOException e) {
    	}
    	return new EncodedImageData(data);
    }

    /**
     * Maps key 0, 1 and 2 to quality 80, 60 and 40; with the fields at their defaults the quality
     * is 80. Returns 0 when the stored attribute is not 0 or the value is unknown.
     */
    private int qualityFor(int i) {
    	if(this.attributeId!=0) return 0;
    	for(int j = 0;j<JpegEncoder.qualityKeys.length;j++) {
    		if(JpegEncoder.qualityKeys[j]==i) 
    			return JpegEncoder.qualityValues[j];
    	}
    	return 0;
    }

	@Override
	public DataHolder encode(Frame frame, int x, int y, int w, int h)
	{
		// w and h must be positive. The renderer's whole bitmap is compressed, and frame.renderer
		// must be a GameInput.
		if(0>=w||0>=h)
			throw new IllegalArgumentException();
		else {
			GameInput canvas = (GameInput)frame.renderer;
			return this.compressBitmap(canvas.getBitmap());
		}
	}

	@Override
	public void setAttribute(int key, int val)
	{
		// Unsupported keys are ignored. For key 0 the value must be 0, 1 or 2; otherwise
		// IllegalArgumentException is thrown and the old setting stays.
		if(this.isAttributeSupported(key)) {
			if(key==0) {
				boolean b = false;
				for(int j = 0;j<JpegEncoder.qualityKeys.length;j++) {
					if(JpegEncoder.qualityKeys[j]==val) 
					{
						b = true;
						break;
					}
				}
				if(b==false)	throw new IllegalArgumentException("Invalid attribute value");
			}
			this.attributeId = key;
			this.attributeValue = val;
		}
	}

	@Override
	public boolean isAttributeSupported(int attribute)
	{
		for(int i=0;i<JpegEncoder.supportedAttributeIds.length;i++) {
			if(JpegEncoder.supportedAttributeIds[i]==attribute)
				return true;
		}
		return false;
	}
}
