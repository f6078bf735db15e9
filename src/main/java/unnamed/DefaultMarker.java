/*
 * Empty class; GameEngine creates one instance and keeps it in its marker field.
 */
package unnamed;

public class DefaultMarker {
}
