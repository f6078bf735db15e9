package unnamed;

public class Effect {
    public int duration;
}
