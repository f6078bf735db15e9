package unnamed;

/**
 * The drawing and text helpers under the name the item cells and windows call them by:
 * CanvasUtil's.
 */
public class UiUtil extends CanvasUtil {
}
