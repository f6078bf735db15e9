package unnamed;

public class Effects {
    public static Effects instance;
}
