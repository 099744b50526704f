/*
 * Toggles whether the sender or a named online player may fly, and tells the sender the new state.
 */
package norvera.basics.commands;

import org.bukkit.entity.Player;

import norvera.basics.Main;
import norvera.basics.Utils;

public class FlyCommand extends BasicCommand {
	
	public FlyCommand(Main main) {
		super(main);
	}
	
	@Override
	public void run(Player p, String[] args) {
		if (args.length == 0) {
			// The message reads the flag back after the toggle, so it states the state that now
			// applies.
			p.setAllowFlight(!p.getAllowFlight());
			if (p.getAllowFlight()) {
				p.sendMessage(main.getPrefix() + "Flight Enabled.");
			} else {
				p.sendMessage(main.getPrefix() + "Flight Disabled.");
			}
		} else if (args.length >= 1){
			// Only the first argument is used; any further words are ignored.
			Player tP = Utils.getPlayerFromString(args[0]);
			if (tP != null) {
				tP.setAllowFlight(!tP.getAllowFlight());
				if (tP.getAllowFlight()) {
					p.sendMessage(main.getPrefix() + "Flight for '" + tP.getName() + "' Enabled.");
				} else {
					p.sendMessage(main.getPrefix() + "Flight for '" + tP.getName() + "' Disabled.");
				}
			} else {
				// An unknown name is reported in dark red ('&4').
				p.sendMessage(main.getPrefix() + main.cc("&4Player '" + args[0] + "' does not exist."));
			}
		}
	}
	
	@Override
	public String getPermission() {
		return "basics.flight";
	}
	
	@Override
	public String getLabel() {
		return "fly";
	}
}
