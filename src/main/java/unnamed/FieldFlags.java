package unnamed;

/** Whether the field takes the player's input. */
public class FieldFlags {
    public static final FieldFlags instance = new FieldFlags();
    public boolean enabled = true;
}
