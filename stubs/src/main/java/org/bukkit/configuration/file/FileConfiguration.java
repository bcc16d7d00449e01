/* Stand-in for the server's FileConfiguration: a YAML file, read and written by SnakeYAML. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
    private Map<String, Object> values = new LinkedHashMap<String, Object>();
    private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();

    public FileConfiguration() { super(null, ""); }

    public void load(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            Map<String, Object> read = new Yaml().load(in);
            if (read != null) values = read;
        }
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            new Yaml(options).dump(values, out);
        }
    }

    public void addDefault(String path, Object value) { defaults.put(path, value); }

    /** Bukkit's FileConfigurationOptions: IxteBex calls only copyDefaults. */
    public FileConfiguration options() { return this; }

    /**
     * Copies each missing default into the values right away; Bukkit's copyDefaults only sets an
     * option and returns it.
     */
    public void copyDefaults(boolean value) {
        if (value) for (Map.Entry<String, Object> d : defaults.entrySet()) if (find(d.getKey()) == null) set(values, d.getKey(), d.getValue());
    }

    public Object get(String path) {
        Object v = find(path);
        return v != null ? v : defaults.get(path);
    }

    private Object find(String path) {
        Object v = values;
        for (String key : path.split("[.]")) v = v instanceof Map ? ((Map<?, ?>) v).get(key) : null;
        return v;
    }

    @SuppressWarnings("unchecked")
    private static void set(Map<String, Object> map, String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            map.put(path, value);
            return;
        }
        Object sub = map.get(path.substring(0, dot));
        if (!(sub instanceof Map)) map.put(path.substring(0, dot), sub = new LinkedHashMap<String, Object>());
        set((Map<String, Object>) sub, path.substring(dot + 1), value);
    }
}
