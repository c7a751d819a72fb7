// Stands in for the Bukkit API: who types a command, and is told the answer.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
