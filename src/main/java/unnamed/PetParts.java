package unnamed;

public class PetParts {
    public static String partName(String a0, long a1, int a2) { return null; }
    public static String partPath(String a0, long a1, int a2) { return null; }
    public static int partType(long a0) { return 0; }
}
