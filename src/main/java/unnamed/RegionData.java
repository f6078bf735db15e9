package unnamed;

public class RegionData {
}
