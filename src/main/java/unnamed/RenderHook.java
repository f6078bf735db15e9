package unnamed;

public class RenderHook {
}
