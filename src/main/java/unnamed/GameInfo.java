package unnamed;

/** The names of what is paid for, as a pay service's order shows them. */
public final class GameInfo {
    public String gameName;
    public String gameSuffix;
}
