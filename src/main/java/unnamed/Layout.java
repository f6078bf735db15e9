package unnamed;

/** A widget laid out by its parent (the status bar's base). */
public class Layout extends Component {
}
