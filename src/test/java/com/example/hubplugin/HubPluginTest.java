/*
 * Tests the hub plug-in end to end through StandInServer. Each test enables the plug-in into a
 * fresh temporary plugins folder, types command lines, and compares the printed text and the
 * config.yml written to disk.
 */
package com.example.hubplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.plugin.java.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Runs the plug-in as the start does: enabled from plugin.yml, fed typed lines, disabled
class HubPluginTest {
    @TempDir
    Path plugins;
    StandInServer server;

    @BeforeEach
    void enable() throws Exception {
        // Each test gets a new server on a new temporary folder, so no hub carries over between
        // tests.
        server = new StandInServer(plugins.toFile());
        server.enable();
    }

    String run(String line) { return server.dispatch(line); }

    String config() throws Exception { return Files.readString(plugins.resolve("HubPlugin/config.yml")); }

    @Test
    void enableWritesDefaultConfig() throws Exception {
        assertEquals("hubs: {}\n", config());
    }

    @Test
    void setSavesHubAtBlockCentre() throws Exception {
        // The block is centred on x and z only, so 1 becomes 1.5 and -5 becomes -4.5, while y
        // stays 64.0.
        assertEquals("Hub 'a' has been set at 1.5, 64.0, -4.5!\n", run("/hub set a 1 64 -5"));
        assertEquals("hubs:\n  a:\n    world: world\n    x: 1.5\n    y: 64.0\n    z: -4.5\n", config());
    }

    @Test
    void teleportsToNamedHub() {
        run("/hub set a 1 64 -5");
        assertEquals("[teleported to world 1.5 64.0 -4.5]\nTeleported to a!\n", run("/hub a"));
    }

    @Test
    void teleportsToDefaultHub() {
        assertEquals("The default hub is not set!\n", run("/hub"));
        run("/hub set default 0 70 0");
        assertEquals("[teleported to world 0.5 70.0 0.5]\nTeleported to the default hub!\n", run("/hub"));
    }

    @Test
    void listsHubsWithBlockCoordinates() {
        run("/hub set a 1 64 -5");
        // The list shows the floor of the stored values, so 1.5 and -4.5 come back as 1 and -5.
        assertEquals("List of registered hubs:\n- a (world 1 64 -5)\n", run("/hub list"));
    }

    @Test
    void removeForgetsHubInConfigToo() throws Exception {
        run("/hub set a 1 64 -5");
        assertEquals("Hub 'a' has been removed!\n", run("/hub remove a"));
        assertEquals("No hubs have been set!\n", run("/hub list"));
        assertEquals("hubs: {}\n", config());
    }

    @Test
    void consoleCannotUseHub() {
        // Without a leading slash the console sends the line, not the player.
        assertEquals("This command can only be used by players!\n", run("hub list"));
    }

    @Test
    void restartKeepsHubsAndSkipsUnloadedWorlds() throws Exception {
        run("/hub set a 1 64 -5");
        server.disable();
        String unloaded = "  n:\n    world: nether\n";
        // Adds hub n in the world nether, for which Bukkit.getWorld here gives null, since only
        // "world" exists.
        Files.writeString(plugins.resolve("HubPlugin/config.yml"), config() + unloaded);
        // Calling the setup method again starts a second server on the same folder, as a restart
        // would.
        enable();
        assertEquals("List of registered hubs:\n- a (world 1 64 -5)\n", run("/hub list"));
        assertEquals("The specified hub was not found!\n", run("/hub n"));
        server.disable();
        // Hub n is still written back on disable, even though it could not be loaded.
        assertEquals(true, config().endsWith(unloaded));
    }

    @Test
    void wrongFormsGetTheirMessages() {
        assertEquals("Usage: /hub set <name> <x> <y> <z>\n", run("/hub set"));
        assertEquals("Usage: /hub remove <name>\n", run("/hub remove"));
        assertEquals("Invalid coordinates!\n", run("/hub set a 1 x 3"));
        assertEquals("Invalid hub name!\n", run("/hub set a.b 1 2 3"));
        assertEquals("The specified hub was not found!\n", run("/hub remove a"));
        assertEquals("Incorrect command usage!\n", run("/hub a b c"));
    }
}
