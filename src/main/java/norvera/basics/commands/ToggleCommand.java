/*
 * Flips the "groupOverride" config flag, creating it as true when missing, and saves without a
 * message; unlike /gm toggle, it also works before the key exists.
 */
package norvera.basics.commands;

import org.bukkit.entity.Player;

import norvera.basics.Main;

public class ToggleCommand extends BasicCommand {

	public ToggleCommand(Main main) {
		super(main);
	}

	@Override
	public void run(Player player, String[] args) {
		if(main.getConfig().contains("groupOverride")) {
			main.getConfig().set("groupOverride", !main.getConfig().getBoolean("groupOverride"));	
		} else {
			main.getConfig().set("groupOverride", true);
		}
		main.saveConfig();
	}

	@Override
	public String getPermission() {
		return "basics.group.override";
	}

	@Override
	public String getLabel() {
		return "togglegroup";
	}
	
}
