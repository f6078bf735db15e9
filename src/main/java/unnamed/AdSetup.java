/*
 * SetupFactory variant whose methods each return a new ChannelSettings, MainMenu or
 * DefaultSoundSettings instance; the menu receives the given game and title scene.
 */
package unnamed;

public class AdSetup extends SetupFactory
{
    @Override
    public EnvConfig createEnvConfig() {
        return new ChannelSettings();
    }

    @Override
    public TitleMenu createTitleMenu(final Game game, final TitleScene scene) {
        return new MainMenu(game, scene);
    }

    @Override
    public SoundSettings createSoundSettings() {
        return new DefaultSoundSettings();
    }
}
