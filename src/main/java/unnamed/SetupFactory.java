package unnamed;

/**
 * Makes the parts of the game that differ by channel: its environment settings, its title
 * menu and its sound settings (AdSetup is the game's).
 */
public abstract class SetupFactory {
    public abstract EnvConfig createEnvConfig();

    public abstract TitleMenu createTitleMenu(Game game, TitleScene scene);

    public abstract SoundSettings createSoundSettings();
}
