package unnamed;

/**
 * A named switch kept in Settings: the game paused for saving, the shop's and the warehouse
 * confirmation's states.
 */
public class SettingKey {
	public static final SettingKey PAUSED = new SettingKey("paused");
	public static final SettingKey SHOP_KEY = new SettingKey("shop");
	public static final SettingKey CONFIRM_KEY = new SettingKey("confirm");
	public static final SettingKey instance = new SettingKey("sound");
	private final String name;

	public SettingKey(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
