package unnamed;

public class MotionAnim {
}
