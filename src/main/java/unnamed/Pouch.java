package unnamed;

/** One pouch of the party: size slots, each with its level, state, counts and lists. */
public class Pouch {
    public int id;
    public int size;
    public int[] levels;
    public int[] states;
    public int[] counts;
    public int[] lives;
    public int[][] tags;
    public int[][] extras;
    public int[] ages;
    public int[][] sizes;
    public int[][] owners;

    public Pouch(int id, int size) {
        this.id = id;
        this.size = size;
        this.levels = new int[size];
        this.states = new int[size];
        this.counts = new int[size];
        this.lives = new int[size];
        this.tags = new int[size][0];
        this.extras = new int[size][0];
        this.ages = new int[size];
        this.sizes = new int[size][0];
        this.owners = new int[size][0];
    }
}
