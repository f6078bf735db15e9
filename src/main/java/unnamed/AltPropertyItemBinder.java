package unnamed;

public class AltPropertyItemBinder {
}
