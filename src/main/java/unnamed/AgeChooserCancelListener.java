package unnamed;

public class AgeChooserCancelListener {
}
