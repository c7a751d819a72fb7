/*
 * Acts as the plugin entry point. On enable it writes the default config if none exists, loads the
 * saved hubs into a map and registers HubCommand for "hub". On disable it writes that map back to
 * the config. HubCommand edits the same map through getHubs() so it can be saved.
 */
package com.example.hubplugin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class HubPlugin extends JavaPlugin {

    /**
     * Null until onEnable runs.
     */
    private static HubPlugin instance;
    private Map<String, Location> hubs = new HashMap<>();

    @Override
    public void onEnable() {
        instance = this;
        // Load config
        saveDefaultConfig();
        // Must run after saveDefaultConfig so the config holds any default hubs.
        loadHubs();

        // Register commands
        getCommand("hub").setExecutor(new HubCommand(this));
    }

    @Override
    public void onDisable() {
        // Save config
        saveHubs();
    }

    public static HubPlugin getInstance() {
        return instance;
    }

    public Map<String, Location> getHubs() {
        // Returns the live map, so changes made by callers are saved on disable.
        return hubs;
    }

    private void loadHubs() {
        FileConfiguration config = getConfig();
        if (config.contains("hubs")) {
            for (String key : config.getConfigurationSection("hubs").getKeys(false)) {
                double x = config.getDouble("hubs." + key + ".x");
                double y = config.getDouble("hubs." + key + ".y");
                double z = config.getDouble("hubs." + key + ".z");
                String worldName = config.getString("hubs." + key + ".world", "world"); // default to "world"
                // A hub in a world that is not loaded is skipped without a warning.
                if (Bukkit.getWorld(worldName) != null) {
                    hubs.put(key, new Location(Bukkit.getWorld(worldName), x, y, z));
                }
            }
        }
    }

    /**
     * Only entries in the map are written; config entries for skipped hubs stay as they are.
     */
    private void saveHubs() {
        FileConfiguration config = getConfig();
        for (Map.Entry<String, Location> entry : hubs.entrySet()) {
            config.set("hubs." + entry.getKey() + ".world", entry.getValue().getWorld().getName());
            config.set("hubs." + entry.getKey() + ".x", entry.getValue().getX());
            config.set("hubs." + entry.getKey() + ".y", entry.getValue().getY());
            config.set("hubs." + entry.getKey() + ".z", entry.getValue().getZ());
        }
        saveConfig();
    }
}
