package unnamed;

public class PanelFrame {
}
