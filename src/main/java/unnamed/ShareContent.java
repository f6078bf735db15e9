package unnamed;

public class ShareContent {
}
