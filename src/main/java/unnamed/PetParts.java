package unnamed;

/** Where a pet's part models are: the part's type and its file name from the part code. */
public class PetParts {
    /** The part's type (10 head, 11 mask, others body), kept as in a look code. */
    public static int partType(long part) {
        return EquipCode.typeOf(part);
    }

    public static String partName(String dir, long part, int variant) {
        return dir + (part & 0xffffffffL) + "_" + variant;
    }

    public static String partPath(String dir, long part, int variant) {
        return partName(dir, part, variant) + "/";
    }
}
