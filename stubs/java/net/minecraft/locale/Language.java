// Stand-in for Minecraft's Language: en_us translations read from each loaded mod's lang file.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    /** Reads assets/NAMESPACE/lang/en_us.json from the class path for each namespace. */
    public static void load(Iterable<String> namespaces) {
        for (String ns : namespaces) {
            // Only en_us from the class path is read; Minecraft's client loads the selected
            // language over en_us from every resource pack.
            InputStream in = Language.class.getResourceAsStream("/assets/" + ns + "/lang/en_us.json");
            if (in == null) continue;
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                TRANSLATIONS.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
            } catch (Exception e) {
                throw new IllegalStateException("Bad lang file of " + ns, e);
            }
        }
    }

    public static String getOrDefault(String key) { return TRANSLATIONS.getOrDefault(key, key); }
}
