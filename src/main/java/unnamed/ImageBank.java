package unnamed;

public class ImageBank {
}
