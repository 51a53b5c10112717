// Stand-in for Forge's mod loading (not Forge's code): the steps Forge takes to load a mod, once per process.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static String modId;

    private ModLoader() {
    }

    /**
     * The game's own entity types and items first; then the modId from META-INF/mods.toml, the
     * @Mod class with that id constructed with a mod bus of its own, its lang file, the registry
     * events and FMLCommonSetupEvent with its queued work. Returns the mod id.
     */
    public static synchronized String load() throws IOException, ReflectiveOperationException, URISyntaxException {
        if (modId != null) return modId;
        Class.forName(EntityType.class.getName());
        Class.forName(Items.class.getName());
        URL toml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
        List<Config> mods = new TomlParser().parse(toml).get("mods");
        String id = mods.get(0).get("modId");

        IEventBus modBus = new EventBus();
        new FMLJavaModLoadingContext(modBus);
        findModClass(toml, id).getDeclaredConstructor().newInstance();
        Language.load(id);
        BuiltInRegistries.REGISTRIES.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runQueuedWork();
        return modId = id;
    }

    /** Scans the classes beside mods.toml, in a folder or a jar, for @Mod with the id. */
    private static Class<?> findModClass(URL toml, String id) throws IOException, URISyntaxException {
        URI uri = toml.toURI();
        try (FileSystem jar = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()) : null) {
            Path root = Path.of(uri).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    if (!name.endsWith(".class")) continue;
                    try {
                        Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader());
                        if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(id)) return type;
                    } catch (ClassNotFoundException | LinkageError ignored) {
                    }
                }
            }
        }
        throw new IllegalStateException("No @Mod(\"" + id + "\") class beside " + toml);
    }
}
