/*
 * Sets a player's health to their maximum: the named player when an argument is given, otherwise
 * the sender.
 */
package norvera.basics.commands;

import org.bukkit.entity.Player;

import norvera.basics.Main;
import norvera.basics.Utils;

public class HealCommand extends BasicCommand {

	public HealCommand(Main main) {
		super(main);
	}

	@Override
	public void run(Player player, String[] args) {
		if(args.length >= 1) {
			// Only args[0] is used; a null result means no player matched and only an error is
			// sent.
			Player tP = Utils.getPlayerFromString(args[0]);
			if(tP != null) {
				// Health is set to the target's own maximum, 20.0 (ten hearts) by default.
				tP.setHealth(tP.getMaxHealth());
				player.sendMessage(main.getPrefix() + main.cc(tP.getName() + " is now at full health."));
			} else {
				player.sendMessage(main.getPrefix() + main.cc("&C Player '" + args[0] + "' doesn't exit."));
			}
		} else {
			player.setHealth(player.getMaxHealth());	
			player.sendMessage(main.getPrefix() + main.cc("You are now at full health."));
		}
	}

	@Override
	public String getPermission() {
		return "basics.heal";
	}

	@Override
	public String getLabel() {
		return "heal";
	}
	
}
