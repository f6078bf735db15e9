package unnamed;

public class HeightSampler {
    public float maxHeight;
    public float minHeight;
    public HeightSampler(Archive a0, String a1, float a2) { }
    public HeightSampler() { }
    public float sampleAt(int a0, float a1, int a2) { return 0; }
}
