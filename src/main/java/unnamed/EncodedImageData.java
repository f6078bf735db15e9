/*
 * Holds encoded image bytes and lazily creates one ByteSection over the whole array, returning
 * that same object on every getStream call.
 */
package unnamed;

public class EncodedImageData extends DataHolder
{
	private byte[] data;

	protected EncodedImageData(byte[] bytes) {
		super(bytes);
		this.data = bytes;
	}

	private ByteSection cachedSection = null;

	@Override
	public DataStream getStream()
	{
		if(null==this.cachedSection)
			this.cachedSection = new ByteSection(this.data,0,this.data.length);
		return this.cachedSection;
	}
}
