package unnamed;

/** The model code of a model and texture name: the model's number with the texture's above it. */
public class ModelIdResolver {
    public static long resolve(String model, String texture, String extra) {
        return (long) number(texture) << 32 | number(model) & 0xffffffffL;
    }

    private static int number(String s) {
        int n = 0;
        for (int i = 0; s != null && i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') n = n * 10 + (c - '0');
        }
        return n;
    }
}
