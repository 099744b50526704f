/*
 * Stores args[0] under the "slots" config key as given, as a string without parsing, and saves;
 * success sends no message, only a missing argument does.
 */
package norvera.basics.commands;

import org.bukkit.entity.Player;

import norvera.basics.Main;

public class SetSlotsCommand extends BasicCommand {

	public SetSlotsCommand(Main main) {
		super(main);
	}

	@Override
	public void run(Player player, String[] args) {
		if(args.length >= 1) {
			main.getConfig().set("slots", args[0]);
			main.saveConfig();
		} else {
			player.sendMessage(main.getPrefix() + main.cc("&CTo few arguments. Format: /setslots <amount, -1 for infinite>"));
		}
	}

	@Override
	public String getPermission() {
		return "basics.slots";
	}

	@Override
	public String getLabel() {
		return "setslots";
	}
	
}
