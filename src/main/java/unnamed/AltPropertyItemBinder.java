package unnamed;

/**
 * Shows the user's property of type 1 in its NdAppPropertyItem.
 */
public class AltPropertyItemBinder extends PropertyItemBinder {
}
