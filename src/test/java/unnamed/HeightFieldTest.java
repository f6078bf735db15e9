package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The field's ground: a base height map with a junction layer over it, as MapLoader builds it. */
@RunWith(RobolectricTestRunner.class)
public class HeightFieldTest {
    @Test
    public void junctionLayerWinsOnlyWhereCloserAndWithinItsBounds() {
        FileSystem config = new FileSystem();
        HeightField field = new JunctionHeightField(Archive.getDefault(), "test/heights/base.png",
                "test/heights/junction.png", 0.1F, config);
        // Base ground is 10 everywhere, the junction (a bridge) is 20 at cell (1, 1) only.
        assertEquals(20F, field.heightAt(1.5F, 19F, 1.5F), 1e-4F);
        assertEquals(10F, field.heightAt(1.5F, 11F, 1.5F), 1e-4F);
        assertEquals(10F, field.heightAt(2.5F, 19F, 2.5F), 1e-4F);
        assertEquals(Float.NEGATIVE_INFINITY, field.heightAt(9F, 10F, 9F), 0F);
        assertEquals(7F, field.heightAtWithDefault(9F, 10F, 9F, 7F), 0F);

        // A junction height outside the map's junction range is not ground.
        config.junctionMax = 15F;
        HeightField bounded = new JunctionHeightField(Archive.getDefault(), "test/heights/base.png",
                "test/heights/junction.png", 0.1F, config);
        assertEquals(10F, bounded.heightAt(1.5F, 19F, 1.5F), 1e-4F);
    }
}
