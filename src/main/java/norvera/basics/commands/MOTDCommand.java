/*
 * Joins all arguments, each with a trailing space, and passes the text to main.setMotd; there is
 * no length check, so no arguments gives empty text.
 */
package norvera.basics.commands;

import org.bukkit.entity.Player;

import norvera.basics.Main;

public class MOTDCommand extends BasicCommand {

	public MOTDCommand(Main main) {
		super(main);
	}

	@Override
	public void run(Player player, String[] args) {
		StringBuilder build = new StringBuilder();
		for(String word : args) {
			build.append(word + " ");
		}
		player.sendMessage(main.getPrefix() + "Set MOTD to '" + main.cc(build.toString()) + "'");
		main.setMotd(build.toString());
	}


	@Override
	public String getPermission() {
		return "basics.motd";
	}

	@Override
	public String getLabel() {
		return "setmotd";
	}
	
}
