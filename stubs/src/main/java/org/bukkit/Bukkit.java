// Stands in for the Bukkit API: the running server's one world, named "world".
package org.bukkit;

public final class Bukkit {
    private static final World WORLD = new World("world");

    public static World getWorld(String name) {
        return WORLD.getName().equals(name) ? WORLD : null;
    }
}
