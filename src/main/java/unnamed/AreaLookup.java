package unnamed;

public class AreaLookup {
}
