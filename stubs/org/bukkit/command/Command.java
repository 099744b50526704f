// Stand-in for the Minecraft server's Bukkit API: the command a sender typed.
package org.bukkit.command;

public class Command {
}
