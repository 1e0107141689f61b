// Stand-in for the server API: written from the plug-in's calls, not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Getters given a fallback read this configuration's own values; getters without one fall back
 * to the defaults, then to null, 0 or an empty list.
 */
public abstract class FileConfiguration extends ConfigurationSection {
    private FileConfiguration defaults;

    public abstract void save(File file) throws IOException;

    public void addDefault(String path, Object value) {
        if (defaults == null) {
            defaults = new YamlConfiguration();
        }
        defaults.set(path, value);
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public FileConfigurationOptions options() {
        return new FileConfigurationOptions(this);
    }

    void copyDefaults() {
        if (defaults == null) {
            return;
        }
        for (String path : defaults.getKeys(true)) {
            Object value = defaults.find(path);
            if (!(value instanceof ConfigurationSection) && !isSet(path)) {
                set(path, value);
            }
        }
    }

    private Object get(String path) {
        Object value = find(path);
        return value == null && defaults != null ? defaults.find(path) : value;
    }

    public boolean isSet(String path) {
        return find(path) != null;
    }

    /**
     * Only this configuration's own values are read, so a section that exists only in the defaults
     * gives null here, unlike Bukkit, which builds one from the defaults.
     */
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = find(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public String getString(String path, String fallback) {
        Object value = find(path);
        return value == null ? fallback : value.toString();
    }

    public int getInt(String path, int fallback) {
        Object value = find(path);
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    public boolean getBoolean(String path, boolean fallback) {
        Object value = find(path);
        return value instanceof Boolean ? (Boolean) value : fallback;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public double getDouble(String path, double fallback) {
        Object value = find(path);
        return value instanceof Number ? ((Number) value).doubleValue() : fallback;
    }

    /**
     * List items that are not numbers are dropped here, unlike Bukkit, which also parses number
     * strings.
     */
    public List<Integer> getIntegerList(String path) {
        List<Integer> list = new ArrayList<Integer>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                if (item instanceof Number) {
                    list.add(((Number) item).intValue());
                }
            }
        }
        return list;
    }
}
