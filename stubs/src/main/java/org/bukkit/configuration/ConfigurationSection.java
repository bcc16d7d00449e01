/* Stand-in for the server's ConfigurationSection: the values under one path of a FileConfiguration. */
package org.bukkit.configuration;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigurationSection {
    private final FileConfiguration root;
    private final String path;

    protected ConfigurationSection(FileConfiguration root, String path) {
        this.root = root == null ? (FileConfiguration) this : root;
        this.path = path;
    }

    /**
     * Always returns a section, even for a missing path, where Bukkit returns null.
     */
    public ConfigurationSection getConfigurationSection(String name) {
        return new ConfigurationSection(root, path + name + ".");
    }

    public int getInt(String name) {
        Object v = root.get(path + name);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public boolean getBoolean(String name) { return Boolean.TRUE.equals(root.get(path + name)); }

    public String getString(String name) {
        Object v = root.get(path + name);
        return v == null ? null : v.toString();
    }
}
