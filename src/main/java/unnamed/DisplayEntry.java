package unnamed;

public class DisplayEntry {
}
