package unnamed;

public class EffectHandle {
}
