// Stands in for the Bukkit API: a config of nested maps, '.' between a path's keys, kept as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> map;

    private FileConfiguration(Map<String, Object> map) {
        this.map = map != null ? map : new LinkedHashMap<>();
    }

    public static FileConfiguration load(File file) {
        try {
            return new FileConfiguration(file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Bukkit creates missing parent folders before saving, but this save does not, so it fails
     * when the folder is absent.
     */
    public void save(File file) {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            Files.writeString(file.toPath(), new Yaml(options).dump(map));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public boolean contains(String path) { return get(path) != null; }

    public FileConfiguration getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map ? new FileConfiguration((Map<String, Object>) value) : null;
    }

    // Deeper keys are never asked for
    public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(map.keySet()); }

    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0;
    }

    public String getString(String path, String def) {
        return Objects.toString(get(path), def);
    }

    // A null value removes the path
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            String key = path.substring(0, dot);
            if (getConfigurationSection(key) == null) map.put(key, new LinkedHashMap<String, Object>());
            getConfigurationSection(key).set(path.substring(dot + 1), value);
        } else if (value == null) {
            map.remove(path);
        } else {
            map.put(path, value);
        }
    }

    /**
     * Bukkit returns a separate options object here, but this stub returns the config itself.
     */
    public FileConfiguration options() { return this; }
    public char pathSeparator() { return '.'; }
}
