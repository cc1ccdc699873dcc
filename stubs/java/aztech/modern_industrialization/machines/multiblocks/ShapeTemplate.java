// Stand-in for Modern Industrialization's ShapeTemplate: the members of a multiblock by offset.
package aztech.modern_industrialization.machines.multiblocks;

import aztech.modern_industrialization.machines.models.MachineCasing;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;

public class ShapeTemplate {
    public final Map<BlockPos, SimpleMember> simpleMembers;

    private ShapeTemplate(Map<BlockPos, SimpleMember> simpleMembers) { this.simpleMembers = simpleMembers; }

    public static class Builder {
        private final Map<BlockPos, SimpleMember> members = new LinkedHashMap<>();

        public Builder(MachineCasing hatchCasing) {}

        /** A later member at the same offset replaces the earlier one. */
        public Builder add(int x, int y, int z, SimpleMember member) {
            members.put(new BlockPos(x, y, z), member);
            return this;
        }

        public ShapeTemplate build() { return new ShapeTemplate(Map.copyOf(members)); }
    }
}
