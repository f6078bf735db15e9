package unnamed;

public class EffectEvent {
}
