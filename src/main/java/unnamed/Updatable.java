/*
 * Contract for items that a SceneManager updates each frame and disposes.
 */
package unnamed;

public interface Updatable {
    void update(AdManager manager);

    void dispose();
}
