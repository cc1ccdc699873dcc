// Stand-in for NeoForge's FluidType: the physical properties of a fluid, and its client extensions.
package net.neoforged.neoforge.fluids;

import java.util.function.Consumer;

import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;

public class FluidType {
    private final Properties properties;

    public FluidType(Properties properties) { this.properties = properties; }

    public String getDescriptionId() { return properties.descriptionId; }
    public int getDensity() { return properties.density; }
    public int getViscosity() { return properties.viscosity; }
    public int getTemperature() { return properties.temperature; }

    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {}

    /**
     * Only description id, density, viscosity and temperature can be set; NeoForge's Properties
     * also covers light level, swimming, drowning, sounds and more.
     */
    public static final class Properties {
        private String descriptionId;
        private int density = 1000;
        private int viscosity = 1000;
        private int temperature = 300;

        public static Properties create() { return new Properties(); }

        public Properties descriptionId(String id) { descriptionId = id; return this; }
        public Properties density(int value) { density = value; return this; }
        public Properties viscosity(int value) { viscosity = value; return this; }
        public Properties temperature(int value) { temperature = value; return this; }
    }
}
