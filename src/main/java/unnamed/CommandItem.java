package unnamed;

public class CommandItem {
}
