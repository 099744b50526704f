/*
 * Base for player commands: Main matches getLabel, checks getPermission, then calls run with the
 * player and arguments.
 */
package norvera.basics.commands;

import org.bukkit.entity.Player;

import norvera.basics.Main;

public abstract class BasicCommand {
	
	Main main;
	
	public BasicCommand(Main main) {
		this.main = main;
	}
	
	public abstract void run(Player p, String[] args);
	public abstract String getPermission();
	public abstract String getLabel();
	
}
