package unnamed;

/**
 * Shows the user's signature property in its NdAppPropertyItem.
 */
public class AltPropertyItemBinder extends PropertyItemBinder {
}
