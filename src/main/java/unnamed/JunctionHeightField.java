/*
 * Samples two height maps, a base map and a junction map whose height range comes from the
 * slope-limit config. For each cell it returns whichever finite sample lies nearest the query
 * height, so stacked surfaces resolve by the caller's current height.
 */
package unnamed;

public class JunctionHeightField extends HeightField
{
    HeightSampler[] samplers;

    public JunctionHeightField(Archive archive, String mapPath, String junctionPath, float scale, FileSystem slopeLimit)
    {
        this.samplers = new HeightSampler[] {
            new HeightSampler(archive, mapPath, scale),
            new HeightSampler(archive, junctionPath, scale)
        };

        this.samplers[1].minHeight = slopeLimit.junctionMin;
        this.samplers[1].maxHeight = slopeLimit.junctionMax;
    }

    // picks the sample closest to the query height
    @Override
    public float sampleAt(int x, float y, int z)
    {
        // The base sample is kept even when it is infinite. In that case any finite junction
        // sample wins, because every finite distance is below infinity.
        float best = this.samplers[0].sampleAt(x, y, z);
        float bestDist = Math.abs(y - best);

        for (int i = 1; i < this.samplers.length; i++)
        {
            float candidate = this.samplers[i].sampleAt(x, y, z);

            if (!Float.isInfinite(candidate))
            {
                float dist = Math.abs(y - candidate);

                if (dist < bestDist)
                {
                    bestDist = dist;
                    best = candidate;
                }
            }
        }

        return best;
    }
}
