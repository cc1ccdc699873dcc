// Stand-in for Modern Industrialization's MachineCasings: only what this mod calls.
package aztech.modern_industrialization.machines.models;

public final class MachineCasings {
    public static final MachineCasing CLEAN_STAINLESS_STEEL = new MachineCasing("clean_stainless_steel_machine_casing");
}
