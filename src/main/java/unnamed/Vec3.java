package unnamed;

public class Vec3 {
    public void x() { }
    public void y() { }
    public void z() { }
}
