/*
 * Toggles invulnerability for the sender or a named online player, and tells the sender the new
 * state.
 */
package norvera.basics.commands;

import org.bukkit.entity.Player;

import norvera.basics.Main;
import norvera.basics.Utils;

public class GodCommand extends BasicCommand{

	public GodCommand(Main main) {
		super(main);
	}
	
	@Override
	public void run(Player p, String[] args) {
			if (args.length == 0) {
				// The state is read back after the toggle, so the message matches what now
				// applies.
				p.setInvulnerable(!p.isInvulnerable());
				if (p.isInvulnerable()) {
					p.sendMessage(main.getPrefix() + "GodMode Enabled.");
				} else {
					p.sendMessage(main.getPrefix() + "GodMode Disabled.");
				}
			} else if (args.length >= 1){
				// Only the first argument names the target; any further words are ignored.
				Player tP = Utils.getPlayerFromString(args[0]);
				if (tP != null) {
					tP.setInvulnerable(!tP.isInvulnerable());
					if (tP.isInvulnerable()) {
						p.sendMessage(main.getPrefix() + "GodMode for '" + tP.getName() + "' Enabled.");
					} else {
						p.sendMessage(main.getPrefix() + "GodMode for '" + tP.getName() + "' Disabled.");
					}
				} else {
					// A name that matches no online player is reported in dark red.
					p.sendMessage(main.getPrefix() + main.cc("&4Player '" + args[0] + "' does not exist."));
				}
			}
	}
	
	@Override
	public String getPermission() {
		return "basics.god";
	}
	
	@Override
	public String getLabel() {
		return "god";
	}
}
