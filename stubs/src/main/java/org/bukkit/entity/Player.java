// Stands in for the Bukkit API: a player in a world, told things on a console.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private Location location;
    private final CommandSender out;

    public Player(Location location, CommandSender out) {
        this.location = location;
        this.out = out;
    }

    public World getWorld() { return location.getWorld(); }
    public void sendMessage(String message) { out.sendMessage(message); }

    public void teleport(Location to) {
        location = to;
        out.sendMessage("[teleported to " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ() + "]");
    }
}
