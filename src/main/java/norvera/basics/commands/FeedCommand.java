/*
 * Fills the hunger bar of the named online player or, with no argument, of the sender, and reports
 * the result.
 */
package norvera.basics.commands;

import org.bukkit.entity.Player;

import norvera.basics.Main;
import norvera.basics.Utils;

public class FeedCommand extends BasicCommand {
	
	public FeedCommand(Main main) {
		super(main);
	}
	
	@Override
	public void run(Player p, String[] args) {
		if (args.length >= 1) {
			Player tP = Utils.getPlayerFromString(args[0]);
			if (tP != null) {
				// 20 counts as full. From level 14 the loop raises the level one step at a time:
				// six calls, ending at 20. Only the food level changes.
				if (tP.getFoodLevel() < 20) {
					int i = tP.getFoodLevel();
					while(tP.getFoodLevel() < 20) {
						i++;
						tP.setFoodLevel(i);
					}
					p.sendMessage(main.getPrefix() + main.cc("Filled " + tP.getName() + "'s hunger."));
				} else {
					p.sendMessage(main.getPrefix() + main.cc(tP.getName() + "'s hunger is already full!"));
				}
			} else {
				// A name that matches no online player is reported in red.
				p.sendMessage(main.getPrefix() + main.cc("&C Player '" + args[0] + "' doesn't exit."));
			}
		} else {
			// With no argument the sender is fed, using the same stepping loop.
			if (p.getFoodLevel() < 20) {
				int i = p.getFoodLevel();
				while(p.getFoodLevel() < 20) {
					i++;
					p.setFoodLevel(i);
				}
				p.sendMessage(main.getPrefix() + main.cc("Filled your hunger."));
			} else {
				p.sendMessage(main.getPrefix() + main.cc("Your hunger is already full!"));
			}
		}
	}
	
	@Override
	public String getPermission() {
		return "basics.feed";
	}
	
	@Override
	public String getLabel() {
		return "feed";
	}
}
