package unnamed;

/** Base64 text of bytes and back, for stored passwords, keys and uploaded data. */
public class Base64Util {
	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String text) throws DecodeException {
		return decodeBytes(text.getBytes());
	}

	public static byte[] decodeBytes(byte[] text) throws DecodeException {
		try {
			return java.util.Base64.getMimeDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			throw new DecodeException(e.getMessage());
		}
	}
}
