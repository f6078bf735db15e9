package unnamed;

public class LevelTable {
}
