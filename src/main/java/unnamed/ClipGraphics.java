package unnamed;

public class ClipGraphics {
}
