// Stand-in for the host: the mod loader and its two event buses.
package net.minecraftforge.fml;

import com.google.gson.Gson;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus;

@SuppressWarnings("unchecked")
public class ModLoader {
    public static Dist side = Dist.CLIENT;
    private static Map<Bus, List<Method>> buses;

    public static void load(Class<?> modClass) throws Exception {
        String id = modClass.getAnnotation(Mod.class).value();
        ClassLoader resources = modClass.getClassLoader();
        String toml = new String(resources.getResourceAsStream("META-INF/mods.toml").readAllBytes(), StandardCharsets.UTF_8);
        if (!Pattern.compile("modId\\s*=\\s*\"" + Pattern.quote(id) + "\"").matcher(toml).find()) {
            throw new IllegalStateException("META-INF/mods.toml does not declare mod " + id);
        }
        try (Reader reader = new InputStreamReader(resources.getResourceAsStream("assets/" + id + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
            Component.LANGUAGE.putAll(new Gson().fromJson(reader, Map.class));
        }
        modClass.getConstructor().newInstance();
        buses = Map.of(Bus.MOD, new ArrayList<>(), Bus.FORGE, new ArrayList<>());
        // Only classes nested in the mod class are scanned, and modid is ignored; Forge finds
        // subscriber classes anywhere in the mod, matching them by modid.
        for (Class<?> subscriber : modClass.getDeclaredClasses()) {
            Mod.EventBusSubscriber info = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            if (info != null && Arrays.asList(info.value()).contains(side)) {
                for (Method method : subscriber.getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                        buses.get(info.bus()).add(method);
                    }
                }
            }
        }
    }

    public static void post(Bus bus, Object event) throws Exception {
        for (Method method : buses.get(bus)) {
            if (method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(null, event);
            }
        }
    }
}
