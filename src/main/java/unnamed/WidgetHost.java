package unnamed;

public class WidgetHost {
}
