package unnamed;

public class DrawableUtil {
}
