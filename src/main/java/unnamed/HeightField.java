/*
 * Terrain height lookup over integer grid cells that subclasses supply through sampleAt, where an
 * infinite result means no usable height. heightAt truncates float positions to cells.
 * clampedHeightAt turns heights too far above or below the query y into infinities using the slope
 * limits. smoothHeightAt starts from that clamped height and blends the four neighbouring cells by
 * inverse squared distance.
 */
package unnamed;

public abstract class HeightField
{
    public float heightAt(float x, float y, float z)
    {
        return this.sampleAt((int) x, y, (int) z);
    }

    public float heightAtWithDefault(float x, float y, float z, float def)
    {
        return this.sampleAtWithDefault((int) x, y, (int) z, def);
    }

    // inverse-distance weighted blend of the four surrounding cells
    public float smoothHeightAt(float x, float y, float z, FileSystem slopeLimit)
    {
        // If the point itself is blocked, that infinity is returned at once with its sign.
        float current = this.clampedHeightAt(x, y, z, slopeLimit);

        if (Float.isInfinite(current))
        {
            return current;
        }

        // After the half-cell shift, cell c counts as centred at c + 0.5. For example, x = 3.7
        // gives sx = 3.2, so cells 3 and 4 lie at offsets 0.2 and 0.8.
        float sx = x - 0.5F;
        float sz = z - 0.5F;
        int ix = (int) sx;
        int iz = (int) sz;
        float sum = 0.0F;
        float weight = 0.0F;
        float epsilon = 1.0E-9F;

        for (int dx = 0; dx < 2; dx++)
        {
            int cellX = ix + dx;

            for (int dz = 0; dz < 2; dz++)
            {
                int cellZ = iz + dz;
                float sample = this.sampleAt(cellX, y, cellZ);

                if (Float.isInfinite(sample))
                {
                    continue;
                }

                // Neighbours that rise or drop too far from the centre height are skipped, so
                // cliffs do not pull the blend.
                if (slopeLimit != null)
                {
                    float delta = sample - current;

                    if (!(delta < slopeLimit.maxRise) || !(-delta < slopeLimit.maxDrop))
                    {
                        continue;
                    }
                }

                float dx2 = sx - cellX;
                float dz2 = sz - cellZ;
                float dist = dz2 * dz2 + dx2 * dx2;

                // A point essentially on a cell centre returns that cell's value directly, which
                // avoids dividing by a near-zero distance.
                if (dist < epsilon)
                {
                    return sample;
                }

                float w = 1.0F / dist;
                weight += w;
                sum += sample * w;
            }
        }

        // If every neighbour was skipped, the unsmoothed height is returned.
        return weight == 0.0F ? current : sum / weight;
    }

    public abstract float sampleAt(int x, float y, int z);

    public float sampleAtWithDefault(int x, float y, int z, float def)
    {
        float h = this.sampleAt(x, y, z);
        return !Float.isInfinite(h) ? h : def;
    }

    public void prepare()
    {
    }


    public float clampedHeightAt(float x, float y, float z, FileSystem slopeLimit)
    {
        float h = this.heightAt(x, y, z);

        if (!Float.isInfinite(h) && slopeLimit != null)
        {
            // Measured from the query height y: a rise above maxRise becomes positive infinity,
            // and a drop beyond maxDrop becomes negative infinity.
            float delta = h - y;

            if (delta > slopeLimit.maxRise)
            {
                h = Float.POSITIVE_INFINITY;
            }
            else if (-delta > slopeLimit.maxDrop)
            {
                h = Float.NEGATIVE_INFINITY;
            }
        }

        return h;
    }
}
