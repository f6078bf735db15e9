package unnamed;

public class AvatarViewer {
}
