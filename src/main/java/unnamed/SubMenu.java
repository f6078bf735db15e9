package unnamed;

public class SubMenu {
    public static SubMenu instance;
}
