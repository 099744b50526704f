/*
 * Answers the pman command, gated by the basics.manage permission, by opening an empty inventory
 * titled Manager to the player.
 */
package norvera.basics.commands;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

import norvera.basics.Main;

public class PManageCommand extends BasicCommand{

	public PManageCommand(Main main) {
		super(main);
	}
	
	private Inventory inv;

	@Override
	public void run(Player p, String[] args) {
		// Built anew on each call, replacing the field; 45 slots make five rows of nine.
		inv = Bukkit.createInventory(null, 45, "Manager");
		
		p.openInventory(inv);
	}

	@Override
	public String getPermission() {
		return "basics.manage";
	}

	@Override
	public String getLabel() {
		return "pman";
	}

}
