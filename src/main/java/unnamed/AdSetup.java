package unnamed;

public class AdSetup extends SetupFactory
{
    @Override
    public EnvConfig createEnvConfig() {
        return new ChannelSettings();
    }

    @Override
    public TitleMenu createTitleMenu(final Game game, final Context2 context2) {
        return new MainMenu(game, context2);
    }

    @Override
    public SoundSettings createSoundSettings() {
        return new DefaultSoundSettings();
    }
}
