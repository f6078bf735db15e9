package unnamed;

import java.util.Random;

/**
 * The research recipes, read from a CSV file of the archive. The first line names the columns;
 * each further line is one recipe:
 * name,cost,description,unlocked(0/1),ingredients,results
 * with ingredients "type:itemId:amount:plus" and results "itemId:min:max:rate" joined by "|"
 * (type 0 asks for the item itself, another type for any item of that category).
 */
public class RecipeFile {
    private static final Random random = new Random();

    public String[] headers = new String[0];
    public String[] rows = new String[0];
    /** The fields of each recipe line; null until a file is loaded. */
    public String[][] data;
    public int count;
    public int recipeCount;
    public int recipeSetId;
    public String[] names = new String[0];
    public int[] costs = new int[0];
    public String[] descriptionTexts = new String[0];
    public boolean[] unlocked = new boolean[0];
    public int[] ingredientCounts = new int[0];
    public int[] materialCounts = ingredientCounts;
    public int[][] ingredientTypes = new int[0][];
    public Item[][] ingredients = new Item[0][];
    public int[][] ingredientAmounts = new int[0][];
    public int[][] materialAmounts = ingredientAmounts;
    public byte[][] ingredientPlus = new byte[0][];
    public int[] resultCounts = new int[0];
    public Item[][] results = new Item[0][];
    public byte[][] resultMin = new byte[0][];
    public byte[][] resultMax = new byte[0][];
    public int[][] resultRates = new int[0][];
    /** Every result item of the file, so an answer's item can be found by its id. */
    public ItemBuffer drops = new ItemBuffer();
    /** What the last cook made and how many. */
    public Requirement lastResult;
    public int lastAmount;
    private boolean loaded;

    /** Reads the file; a file that is not there throws. */
    public void load(Archive archive, String path) throws java.io.IOException {
        if (!archive.exists(path)) {
            throw new java.io.FileNotFoundException(path);
        }
        String[] lines = archive.readLines(path);
        this.headers = lines.length > 0 ? lines[0].split(",") : new String[0];
        this.rows = new String[Math.max(0, lines.length - 1)];
        System.arraycopy(lines, Math.min(1, lines.length), this.rows, 0, this.rows.length);
        int n = this.rows.length;
        this.recipeSetId = path.hashCode() & 0xFFFF;
        this.data = new String[n][];
        this.names = new String[n];
        this.costs = new int[n];
        this.descriptionTexts = new String[n];
        this.unlocked = new boolean[n];
        this.ingredientCounts = this.materialCounts = new int[n];
        this.ingredientTypes = new int[n][];
        this.ingredients = new Item[n][];
        this.ingredientAmounts = this.materialAmounts = new int[n][];
        this.ingredientPlus = new byte[n][];
        this.resultCounts = new int[n];
        this.results = new Item[n][];
        this.resultMin = new byte[n][];
        this.resultMax = new byte[n][];
        this.resultRates = new int[n][];
        this.drops = new ItemBuffer();
        for (int i = 0; i < n; i++) {
            String[] f = this.rows[i].split(",", -1);
            this.data[i] = f;
            this.names[i] = f[0];
            this.costs[i] = Integer.parseInt(f[1].trim());
            this.descriptionTexts[i] = f[2];
            this.unlocked[i] = "1".equals(f[3].trim());
            String[] ing = f[4].length() > 0 ? f[4].split("\\|") : new String[0];
            this.ingredientCounts[i] = ing.length;
            this.ingredientTypes[i] = new int[ing.length];
            this.ingredients[i] = new Item[ing.length];
            this.ingredientAmounts[i] = new int[ing.length];
            this.ingredientPlus[i] = new byte[ing.length];
            for (int j = 0; j < ing.length; j++) {
                String[] p = ing[j].split(":");
                this.ingredientTypes[i][j] = Integer.parseInt(p[0]);
                this.ingredients[i][j] = item(Integer.parseInt(p[1]));
                this.ingredientAmounts[i][j] = Integer.parseInt(p[2]);
                this.ingredientPlus[i][j] = Byte.parseByte(p[3]);
            }
            String[] res = f[5].length() > 0 ? f[5].split("\\|") : new String[0];
            this.resultCounts[i] = res.length;
            this.results[i] = new Item[res.length];
            this.resultMin[i] = new byte[res.length];
            this.resultMax[i] = new byte[res.length];
            this.resultRates[i] = new int[res.length];
            for (int j = 0; j < res.length; j++) {
                String[] p = res[j].split(":");
                Item result = item(Integer.parseInt(p[0]));
                this.results[i][j] = result;
                this.resultMin[i][j] = Byte.parseByte(p[1]);
                this.resultMax[i][j] = Byte.parseByte(p[2]);
                this.resultRates[i][j] = Integer.parseInt(p[3]);
                if (result instanceof Requirement && this.drops.find(result.id) == null && this.drops.count < this.drops.entries.length) {
                    this.drops.entries[this.drops.count++] = (Requirement) result;
                }
            }
        }
        this.count = this.recipeCount = n;
        this.loaded = true;
    }

    /** The item of the table with the id (id 0: none). */
    private static Item item(int id) {
        if (id == 0) {
            return null;
        }
        Item item = ItemCalc.instance.list.getById(id);
        if (item == null) {
            Requirement req = new Requirement();
            req.id = id;
            req.name = "";
            item = req;
        }
        return item;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public boolean isUnlocked(int recipe) {
        return this.unlocked[recipe];
    }

    public Item getIngredient(int recipe, int j) {
        return this.ingredients[recipe][j];
    }

    public Item getResult(int recipe, int j) {
        return this.results[recipe][j];
    }

    /** The ingredient j of the recipe, with its amount written to amountOut[0] when given. */
    public Item lookup(int recipe, int j, Item[] itemOut, int[] amountOut) {
        if (this.data == null || recipe >= this.count || j >= this.ingredientCounts[recipe]) {
            return null;
        }
        Item found = getIngredient(recipe, j);
        if (itemOut != null) itemOut[0] = found;
        if (amountOut != null) amountOut[0] = this.ingredientAmounts[recipe][j];
        return found;
    }

    /**
     * Makes the recipe without the server: pays its cost, takes the given materials (or, with
     * none given, the recipe's own amounts) from the bag and adds a result chosen by the rates.
     * False when the gold or a material is short (nothing changes then).
     */
    public boolean cook(int recipe, int materialCount, Entry[] entries, byte[] amounts) {
        Inventory inv = Inventory.instance;
        ItemList bag = inv.items;
        if (inv.gold < this.costs[recipe]) {
            return false;
        }
        if (materialCount > 0) {
            for (int k = 0; k < materialCount; k++) {
                if (entries[k].getCount() < amounts[k]) return false;
            }
        } else {
            for (int j = 0; j < this.ingredientCounts[recipe]; j++) {
                Item m = getIngredient(recipe, j);
                if (m != null && bag.countOf(m.id) < this.ingredientAmounts[recipe][j]) return false;
            }
        }
        inv.spendGold(this.costs[recipe]);
        if (materialCount > 0) {
            for (int k = 0; k < materialCount; k++) bag.remove(entries[k], amounts[k]);
        } else {
            for (int j = 0; j < this.ingredientCounts[recipe]; j++) {
                Item m = getIngredient(recipe, j);
                if (m != null) bag.removeById(m.id, this.ingredientAmounts[recipe][j]);
            }
        }
        int roll = random.nextInt(100);
        this.lastResult = null;
        this.lastAmount = 0;
        for (int j = 0; j < this.resultCounts[recipe]; j++) {
            roll -= this.resultRates[recipe][j];
            if (roll < 0 && this.results[recipe][j] instanceof Requirement) {
                int min = this.resultMin[recipe][j], max = this.resultMax[recipe][j];
                this.lastResult = (Requirement) this.results[recipe][j];
                this.lastAmount = min + random.nextInt(Math.max(1, max - min + 1));
                bag.add(this.lastResult, this.lastAmount);
                break;
            }
        }
        return true;
    }
}
