// Stand-in for Minecraft's Language (not the game's code): the en_us lang files of the loaded mods, read with Gson.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Map<String, String> TABLE = new HashMap<>();

    public static void load(String namespace) {
        String file = "assets/" + namespace + "/lang/en_us.json";
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) return;
            Map<String, String> entries = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType());
            TABLE.putAll(entries);
        } catch (IOException e) {
            throw new UncheckedIOException(file, e);
        }
    }

    /** The translation, or the key itself where there is none, as in the game. */
    public static String getOrDefault(String key) {
        return TABLE.getOrDefault(key, key);
    }
}
