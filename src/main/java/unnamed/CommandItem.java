package unnamed;

/** A command task the field's session runs each frame (see EffectSpawner). */
public abstract class CommandItem implements Updatable {
}
