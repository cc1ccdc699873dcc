// Example host: does what NeoForge, JEI and Jade do to load the mod, in their order, then prints what
// got registered. Run it with the README's start command.
package host;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import aztech.modern_industrialization.api.energy.EnergyApi;
import aztech.modern_industrialization.compat.rei.machines.ReiMachineRecipes;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

public final class Host {
    /** The registries in the order the game fills them. */
    private static final List<ResourceKey<? extends Registry<?>>> REGISTRY_ORDER = List.of(Registries.FLUID, Registries.BLOCK,
            Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.CREATIVE_MODE_TAB, NeoForgeRegistries.Keys.FLUID_TYPES);

    private static Host instance;

    public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    public final Map<String, ModContainer> mods = new TreeMap<>();
    public final List<Object> plugins = new ArrayList<>();
    public final Map<Class<?>, IGuiContainerHandler<?>> jeiHandlers = new LinkedHashMap<>();
    /** The client extensions each fluid type handed in on the client dist. */
    public final Map<FluidType, IClientFluidTypeExtensions> fluidClients = new LinkedHashMap<>();
    private final Map<Class<?>, IServerDataProvider<BlockAccessor>> jadeData = new LinkedHashMap<>();
    private final Map<Class<?>, IBlockComponentProvider> jadeComponents = new LinkedHashMap<>();

    /** The mods are loaded once per run, on the client dist, as the game loads them. */
    public static synchronized Host get() {
        if (instance == null) {
            instance = new Host();
            instance.load();
        }
        return instance;
    }

    private void load() {
        // Loading always runs as the client dist here, whereas NeoForge takes the dist from the
        // side actually launched.
        FMLEnvironment.dist = Dist.CLIENT;
        // Vanilla's own content is in place before any mod loads.
        List.of(Blocks.AIR, Items.AIR, NeoForgeRegistries.FLUID_TYPES);
        List<Class<?>> classes = scan();
        try {
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod == null) continue;
                ModContainer container = new ModContainer(mod.value());
                mods.put(mod.value(), container);
                // Only a public constructor taking exactly an IEventBus and a ModContainer is
                // accepted, whereas NeoForge also takes other mixes of these and Dist, or no
                // arguments.
                c.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            }
            List<String> namespaces = new ArrayList<>(List.of("minecraft"));
            namespaces.addAll(mods.keySet());
            Language.load(namespaces);
            for (ResourceKey<? extends Registry<?>> key : REGISTRY_ORDER) modBus.post(new RegisterEvent(key));
            if (FMLEnvironment.dist == Dist.CLIENT)
                for (ResourceLocation id : NeoForgeRegistries.FLUID_TYPES.keySet()) {
                    FluidType type = NeoForgeRegistries.FLUID_TYPES.get(id);
                    type.initializeClient(extensions -> fluidClients.put(type, extensions));
                }
            modBus.post(new RegisterCapabilitiesEvent());
            modBus.post(new RegisterMenuScreensEvent());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new FMLClientSetupEvent());
            for (Class<?> c : classes)
                if (c.isAnnotationPresent(JeiPlugin.class) || c.isAnnotationPresent(WailaPlugin.class))
                    plugins.add(c.getConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Loading failed", e);
        }
        for (Object plugin : plugins) {
            // Of JEI's plugin hooks only registerGuiHandlers is called, whereas JEI also calls the
            // ones for categories, recipes, catalysts and more.
            if (plugin instanceof IModPlugin jei) jei.registerGuiHandlers(new IGuiHandlerRegistration() {
                @Override
                public <T extends AbstractContainerScreen<?>> void addGuiContainerHandler(Class<? extends T> screen, IGuiContainerHandler<T> handler) {
                    jeiHandlers.put(screen, handler);
                }
            });
            if (plugin instanceof IWailaPlugin jade) {
                jade.register((IWailaCommonRegistration) (provider, beClass) -> jadeData.put(beClass, provider));
                jade.registerClient((IWailaClientRegistration) (provider, blockClass) -> jadeComponents.put(blockClass, provider));
            }
        }
    }

    /** Every class beside this one, as the loaders scan the mod files for their annotations. */
    private static List<Class<?>> scan() {
        try {
            Path root = Path.of(Host.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : files.filter(f -> f.toString().endsWith(".class") && !f.toString().contains("$")).sorted().toList()) {
                    String name = root.relativize(p).toString().replace(p.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, Host.class.getClassLoader()));
                }
            }
            return classes;
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot scan the mod files", e);
        }
    }

    /** A new level with one player in it, shown by the client. */
    public Player newPlayer() {
        Level level = new Level();
        Player player = new Player(level);
        Minecraft.getInstance().level = level;
        Minecraft.getInstance().player = player;
        Minecraft.getInstance().setScreen(null);
        Minecraft.getInstance().hitResult = null;
        return player;
    }

    /** The Jade tooltip of the block at pos: server data first, then the client's lines. */
    public List<String> jadeTooltip(Level level, BlockPos pos) {
        BlockEntity be = level.getBlockEntity(pos);
        Block block = level.getBlockState(pos).getBlock();
        CompoundTag data = new CompoundTag();
        BlockAccessor accessor = new BlockAccessor() {
            @Override public BlockEntity getBlockEntity() { return be; }
            @Override public CompoundTag getServerData() { return data; }
        };
        // Server data is built in this process and handed straight to the client providers,
        // whereas Jade requests it from the server over the network.
        jadeData.forEach((c, provider) -> { if (c.isInstance(be)) provider.appendServerData(data, accessor); });
        List<String> lines = new ArrayList<>();
        jadeComponents.forEach((c, provider) -> {
            if (c.isInstance(block)) provider.appendTooltip(ITooltip.recording(lines), accessor, new snownee.jade.api.config.IPluginConfig() {});
        });
        return lines;
    }

    public static void main(String[] args) {
        Host host = get();
        System.out.println("Mods: " + host.mods.keySet());
        String ns = "solar_industrialization";
        System.out.println("Blocks: " + ids(BuiltInRegistries.BLOCK, ns));
        System.out.println("Items: " + ids(BuiltInRegistries.ITEM, ns));
        System.out.println("Block entity types: " + ids(BuiltInRegistries.BLOCK_ENTITY_TYPE, ns));
        System.out.println("Menus: " + ids(BuiltInRegistries.MENU, ns));
        System.out.println("Fluids: " + ids(BuiltInRegistries.FLUID, ns) + ", fluid types: " + ids(NeoForgeRegistries.FLUID_TYPES, ns));
        for (ResourceLocation id : NeoForgeRegistries.FLUID_TYPES.keySet()) {
            IClientFluidTypeExtensions c = host.fluidClients.get(NeoForgeRegistries.FLUID_TYPES.get(id));
            if (id.getNamespace().equals(ns) && c != null)
                System.out.printf("Fluid type %s: still %s, flowing %s, tint %08X%n", id, c.getStillTexture(), c.getFlowingTexture(), c.getTintColor());
        }
        host.mods.forEach((id, mod) -> { if (!mod.getConfigs().isEmpty()) System.out.println("Configs of " + id + ": " + mod.getConfigs().keySet()); });
        List<Object> panels = new ArrayList<>();
        EnergyApi.SIDED.registeredTypes().forEach(t -> panels.add(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(t)));
        System.out.println("Capability " + EnergyApi.SIDED.name() + ": " + panels);
        List<Object> energyItems = new ArrayList<>();
        Capabilities.EnergyStorage.ITEM.registeredItems().forEach(i -> energyItems.add(BuiltInRegistries.ITEM.getKey(i)));
        System.out.println("Capability " + Capabilities.EnergyStorage.ITEM.name() + ": " + energyItems);
        for (ResourceKey<?> key : List.of(ResourceKey.create(Registries.CREATIVE_MODE_TAB, net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(ns, ns)))) {
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(key.location());
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
            System.out.println("Creative tab " + tab.getDisplayName().getString() + " (icon " + tab.getIconItem() + "): " + tab.getDisplayItems());
        }
        System.out.println("Multiblock shapes: " + ReiMachineRecipes.multiblockShapes.keySet());
        List<Object> screens = new ArrayList<>();
        MenuScreens.SCREENS.keySet().forEach(t -> screens.add(BuiltInRegistries.MENU.getKey(t)));
        System.out.println("Screens for menus: " + screens);
        List<Object> renderers = new ArrayList<>();
        BlockEntityRenderers.PROVIDERS.keySet().forEach(t -> renderers.add(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(t)));
        System.out.println("Block entity renderers: " + renderers);
        System.out.println("Plugins: " + host.plugins.stream().map(p -> p.getClass().getName()).toList());
    }

    private static List<String> ids(Registry<?> registry, String namespace) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(namespace)).map(Object::toString).toList();
    }
}
