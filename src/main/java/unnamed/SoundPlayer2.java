package unnamed;

/**
 * Plays the menus' sound effects by name ("se_cursor2", "se_submit2", ...). The game ships no
 * sound data, so an effect is only noted as the last one asked for; as a task of a scene it
 * lets the effect go at the end of each frame.
 */
public class SoundPlayer2 implements Updatable {
	public static final SoundPlayer2 instance = new SoundPlayer2();
	private String current;

	public void play(String name) {
		this.current = name;
	}

	public void update(AdManager manager) {
		this.current = null;
	}

	public void dispose() {
		this.current = null;
	}
}
