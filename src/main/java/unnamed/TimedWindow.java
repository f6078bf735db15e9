package unnamed;

/** A label that shows for a number of seconds (the list's caption). */
public class TimedWindow extends Component {
    public final int width0;
    public final int seconds;

    public TimedWindow(int width, int seconds) {
        this.width0 = width;
        this.seconds = seconds;
    }
}
