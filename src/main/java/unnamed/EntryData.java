package unnamed;

/** The data that a list row carries for its action (what the row stands for). */
public class EntryData {
}
