package unnamed;

public class FieldFlags {
    public boolean enabled;
    public static FieldFlags instance;
}
