// Stand-in for the server API's configuration section: values by path, `.` separating the parts;
// a value missing here is looked up in the root's defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final ConfigurationSection root;
    private final String path;
    protected ConfigurationSection defaults;

    protected ConfigurationSection() {
        root = this;
        path = "";
    }

    private ConfigurationSection(ConfigurationSection parent, String key) {
        root = parent.root;
        path = parent.path.isEmpty() ? key : parent.path + "." + key;
    }

    /** The keys of this section alone; the deep form is not used here. */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(values.keySet());
    }

    public Object get(String path) {
        // An empty path is looked up as the key "" here, while Bukkit gives back the section
        // itself.
        String[] parts = path.split("\\.");
        ConfigurationSection section = this;
        for (int i = 0; i < parts.length - 1 && section != null; i++) {
            Object child = section.values.get(parts[i]);
            section = child instanceof ConfigurationSection ? (ConfigurationSection) child : null;
        }
        Object value = section == null ? null : section.values.get(parts[parts.length - 1]);
        if (value == null && root.defaults != null) {
            return root.defaults.get(this.path.isEmpty() ? path : this.path + "." + path);
        }
        return value;
    }

    public void set(String path, Object value) {
        String[] parts = path.split("\\.");
        ConfigurationSection section = this;
        for (int i = 0; i < parts.length - 1; i++) {
            section = section.section(parts[i]);
        }
        if (value == null) {
            section.values.remove(parts[parts.length - 1]);
        } else {
            section.values.put(parts[parts.length - 1], value);
        }
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        Object value = get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    /** Each entry as text; an empty list when the path holds no list. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object entry : (List<?>) value) {
                if (entry != null && !(entry instanceof Map || entry instanceof List)) {
                    list.add(String.valueOf(entry));
                }
            }
        }
        return list;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        // A section found only in the defaults comes back as the defaults' own section, while
        // Bukkit creates a new section at that path in this configuration.
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    private ConfigurationSection section(String key) {
        Object child = values.get(key);
        if (!(child instanceof ConfigurationSection)) {
            child = new ConfigurationSection(this, key);
            values.put(key, child);
        }
        return (ConfigurationSection) child;
    }

    /** Takes in a map read from YAML, nested maps as sections. */
    protected void putAll(Map<?, ?> map) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String key = String.valueOf(entry.getKey());
            if (entry.getValue() instanceof Map) {
                section(key).putAll((Map<?, ?>) entry.getValue());
            } else {
                values.put(key, entry.getValue());
            }
        }
    }

    /** Adds each value of the given section that this one lacks, into nested sections too. */
    protected void addMissing(ConfigurationSection from) {
        for (Map.Entry<String, Object> entry : from.values.entrySet()) {
            if (entry.getValue() instanceof ConfigurationSection) {
                section(entry.getKey()).addMissing((ConfigurationSection) entry.getValue());
            } else if (!values.containsKey(entry.getKey())) {
                values.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** The values as maps, for writing YAML. */
    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            map.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
        }
        return map;
    }
}
