// Stands in for the Bukkit server: enables the plug-in in plugin.yml, runs typed lines as its commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private final File pluginsFolder;
    private final StringBuilder out = new StringBuilder();
    private final Player player = new Player(new Location(Bukkit.getWorld("world"), 0, 64, 0), this::print);
    private JavaPlugin plugin;

    public StandInServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    public void enable() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(pluginsFolder, name));
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            plugin.commands.put((String) command, new Command());
        }
        plugin.onEnable();
    }

    // Runs a line typed by the player ("/...") or the console; returns what it printed
    public String dispatch(String line) {
        out.setLength(0);
        boolean byPlayer = line.startsWith("/");
        String[] words = line.substring(byPlayer ? 1 : 0).split(" ");
        // Only the command names in plugin.yml are looked up, while Bukkit also matches their
        // aliases.
        Command command = plugin.commands.get(words[0].toLowerCase());
        if (command == null) print("Unknown command: " + words[0]);
        else command.getExecutor().onCommand(byPlayer ? player : this::print, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        return out.toString();
    }

    public void disable() { plugin.onDisable(); }

    // A console shows no colour codes
    private void print(String message) { out.append(message.replaceAll("§.", "")).append('\n'); }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"));
        server.enable();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) System.out.print(server.dispatch(in.nextLine()));
        server.disable();
    }
}
