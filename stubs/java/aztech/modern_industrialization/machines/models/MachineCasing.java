// Stand-in for Modern Industrialization's MachineCasing: the look a hatch takes when linked.
package aztech.modern_industrialization.machines.models;

public record MachineCasing(String name) {}
