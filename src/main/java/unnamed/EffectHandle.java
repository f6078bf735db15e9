package unnamed;

/** A resolved effect ready to be drawn over units. */
public class EffectHandle {
    public final Effect effect;

    public EffectHandle(Effect effect) {
        this.effect = effect;
    }
}
