/*
 * Handles the /hub command: it teleports players to named locations, lists them, and adds or
 * deletes them. It keeps its own map of names to locations, read from the plugin config when the
 * object is built. Each set or remove updates this map and then the plugin's map from getHubs().
 * It then writes the change to the config and saves it, so both maps and the file agree.
 */
package com.example.hubplugin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class HubCommand implements CommandExecutor {
    private final HubPlugin plugin;
    /**
     * Keys are hub names exactly as typed, so lookups by name are case-sensitive.
     */
    private final Map<String, Location> hubs = new HashMap<>();

    public HubCommand(HubPlugin plugin) {
        this.plugin = plugin;
        // Reads the plugin config at construction, so the config must already be loaded; HubPlugin
        // calls saveDefaultConfig before building this object.
        loadHubs();
    }

    private void loadHubs() {
        FileConfiguration config = plugin.getConfig();

        // Load registered hubs
        if (config.getConfigurationSection("hubs") != null) {
            for (String key : config.getConfigurationSection("hubs").getKeys(false)) {
                double x = config.getDouble("hubs." + key + ".x");
                double y = config.getDouble("hubs." + key + ".y");
                double z = config.getDouble("hubs." + key + ".z");
                // An entry with no world key falls back to the world named "world".
                String world = config.getString("hubs." + key + ".world", "world");

                // A hub whose world is not loaded is left out of the map with a warning, but its
                // config entry stays as it is.
                if (Bukkit.getWorld(world) != null) {
                    hubs.put(key, new Location(Bukkit.getWorld(world), x, y, z));
                } else {
                    plugin.getLogger().warning("World '" + world + "' not found.");
                }
            }
        }
    }

    private void saveHubs() {
        FileConfiguration config = plugin.getConfig();

        // Save registered hubs
        for (Map.Entry<String, Location> entry : hubs.entrySet()) {
            Location loc = entry.getValue();
            config.set("hubs." + entry.getKey() + ".world", loc.getWorld().getName());
            config.set("hubs." + entry.getKey() + ".x", loc.getX());
            config.set("hubs." + entry.getKey() + ".y", loc.getY());
            config.set("hubs." + entry.getKey() + ".z", loc.getZ());
        }

        plugin.saveConfig();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning true even for non-players stops Bukkit from printing the command's usage text.
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cThis command can only be used by players!");
            return true;
        }

        Player player = (Player) sender;

        // Default hub
        if (args.length == 0) {
            // With no arguments the player goes to the hub named "default".
            if (hubs.containsKey("default")) {
                player.teleport(hubs.get("default"));
                player.sendMessage("§aTeleported to the default hub!");
            } else {
                player.sendMessage("§cThe default hub is not set!");
            }

            return true;
        }

        // Subcommands
        if (args.length == 1) {
            // The words set, remove and list match in any case and take priority, so a hub with
            // one of those names cannot be reached with a single argument; any other word is
            // looked up as an exact hub name.
            switch (args[0].toLowerCase()) {
                case "set":
                    player.sendMessage("§cUsage: /hub set <name> <x> <y> <z>");
                    break;
                case "remove":
                    player.sendMessage("§cUsage: /hub remove <name>");
                    break;
                case "list":
                    if (hubs.isEmpty()) {
                        player.sendMessage("§cNo hubs have been set!");
                        break;
                    }

                    player.sendMessage("§aList of registered hubs:");
                    for (Map.Entry<String, Location> entry : hubs.entrySet()) {
                        Location loc = entry.getValue();
                        // Block coordinates are floored for display, so an x of 10.5 is shown as
                        // 10.
                        player.sendMessage("§e- " + entry.getKey() + " (" + loc.getWorld().getName() + " " +
                                loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ() + ")");
                    }

                    break;
                default:
                    if (hubs.containsKey(args[0])) {
                        player.teleport(hubs.get(args[0]));
                        player.sendMessage("§aTeleported to " + args[0] + "!");
                    } else {
                        player.sendMessage("§cThe specified hub was not found!");
                    }

                    break;
            }

            return true;
        }

        if (args.length == 5 && args[0].equalsIgnoreCase("set")) {
            try {
                String hubName = args[1];
                // The name becomes part of the config path "hubs.<name>.x". A name containing the
                // path separator (a dot by default) would therefore nest inside other keys, so
                // such names are rejected.
                if (hubName.indexOf(plugin.getConfig().options().pathSeparator()) >= 0) {
                    player.sendMessage("§cInvalid hub name!");
                    return true;
                }
                double x = Double.parseDouble(args[2]);
                double y = Double.parseDouble(args[3]);
                double z = Double.parseDouble(args[4]);
                // The hub uses the player's current world. x and z are shifted to the block
                // centre, so "/hub set spawn 10 64 -3" stores 10.5, 64, -2.5.
                Location newHub = new Location(player.getWorld(), x + 0.5, y, z + 0.5);
                hubs.put(hubName, newHub);
                // Keep the plugin's map in sync so it is not overwritten on disable
                plugin.getHubs().put(hubName, newHub);
                saveHubs();
                player.sendMessage("§aHub '" + hubName + "' has been set at " + (x + 0.5) + ", " + y + ", " + (z + 0.5) + "!");
            } catch (NumberFormatException e) {
                player.sendMessage("§cInvalid coordinates!");
            }

            return true;
        }

        if (args.length == 2 && args[0].equalsIgnoreCase("remove")) {
            String hubName = args[1];
            if (hubs.containsKey(hubName)) {
                hubs.remove(hubName);
                plugin.getHubs().remove(hubName);
                // The whole entry is cleared first because saveHubs only rewrites the hubs that
                // remain and would leave the removed one on disk.
                plugin.getConfig().set("hubs." + hubName, null);
                saveHubs();
                player.sendMessage("§aHub '" + hubName + "' has been removed!");
            } else {
                player.sendMessage("§cThe specified hub was not found!");
            }

            return true;
        }

        // Reached by other argument shapes, such as "set" without exactly four more arguments.
        player.sendMessage("§cIncorrect command usage!");
        return true;
    }
}
