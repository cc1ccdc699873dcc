// Stand-in for Modern Industrialization's ShapeTemplate: the members of a multiblock by offset.
package aztech.modern_industrialization.machines.multiblocks;

import aztech.modern_industrialization.machines.models.MachineCasing;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;

public class ShapeTemplate {
    public final Map<BlockPos, SimpleMember> simpleMembers;
    public final MachineCasing hatchCasing;

    private ShapeTemplate(Map<BlockPos, SimpleMember> simpleMembers, MachineCasing hatchCasing) {
        this.simpleMembers = simpleMembers;
        this.hatchCasing = hatchCasing;
    }

    public static class Builder {
        private final Map<BlockPos, SimpleMember> members = new LinkedHashMap<>();
        private final MachineCasing hatchCasing;

        public Builder(MachineCasing hatchCasing) { this.hatchCasing = hatchCasing; }

        /** A later member at the same offset replaces the earlier one. */
        public Builder add(int x, int y, int z, SimpleMember member) {
            members.put(new BlockPos(x, y, z), member);
            return this;
        }

        public ShapeTemplate build() { return new ShapeTemplate(Map.copyOf(members), hatchCasing); }
    }
}
