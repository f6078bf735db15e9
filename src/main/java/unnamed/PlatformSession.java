package unnamed;

public class PlatformSession {
}
