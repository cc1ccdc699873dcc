// Stand-in for Modern Industrialization's CableTier: a voltage tier with its name and EU per tick.
package aztech.modern_industrialization.api.energy;

public final class CableTier {
    public static final CableTier LV = new CableTier("lv", 32);
    public static final CableTier MV = new CableTier("mv", 128);
    public static final CableTier HV = new CableTier("hv", 512);
    public static final CableTier EV = new CableTier("ev", 2048);
    public static final CableTier SUPERCONDUCTOR = new CableTier("superconductor", 1 << 20);

    public final String name;
    public final long eu;

    private CableTier(String name, long eu) {
        this.name = name;
        this.eu = eu;
    }

    @Override public String toString() { return name; }
}
