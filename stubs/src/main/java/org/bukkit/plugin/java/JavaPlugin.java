// Stands in for the Bukkit API: a plug-in, its data folder with config.yml, and its commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private File configFile;
    private FileConfiguration config;
    private Logger logger;
    final Map<String, Command> commands = new HashMap<>();

    // Called by the server before onEnable
    void init(String name, File dataFolder) {
        dataFolder.mkdirs();
        configFile = new File(dataFolder, "config.yml");
        logger = Logger.getLogger(name);
    }

    public void onEnable() {}
    public void onDisable() {}

    public FileConfiguration getConfig() {
        if (config == null) config = FileConfiguration.load(configFile);
        return config;
    }

    public void saveConfig() { getConfig().save(configFile); }

    // Copies the jar's config.yml into the data folder when there is none there
    public void saveDefaultConfig() {
        try {
            if (!configFile.exists()) Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Command getCommand(String name) { return commands.get(name); }
    public Logger getLogger() { return logger; }
}
