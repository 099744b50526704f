/*
 * Sets the sender's display name to their stored prefix, a nickname and their stored suffix, or
 * with "off" as the first word puts back the name kept as the custom name.
 */
package norvera.basics.commands;

import org.bukkit.entity.Player;

import norvera.basics.Main;

public class NickCommand extends BasicCommand {

	public NickCommand(Main main) {
		super(main);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void run(Player player, String[] args) {
		if(args.length >= 1) {
			// The first use saves the real name as the custom name, which "off" later restores.
			if(player.getCustomName() == null) {
				player.setCustomName(player.getName());
			}
			if(!args[0].equalsIgnoreCase("off")) {
				StringBuilder nick = new StringBuilder();
				for(String word : args) {
					nick.append(word);
					nick.append(" ");
				}
				// Drops the final space, so /nick Big Steve gives "Big Steve".
				nick.delete(nick.length() -1, nick.length());
				// A missing prefix or suffix key counts as empty.
				player.setDisplayName(main.getConfig().getString(player.getUniqueId().toString() + ".prefix", "") + nick.toString() + main.getConfig().getString(player.getUniqueId().toString() + ".suffix", ""));
				player.sendMessage(main.getPrefix() + "Changed your nick name to '" + nick.toString() + "'");
			} else {
				player.setDisplayName(main.getConfig().getString(player.getUniqueId().toString() + ".prefix", "") + player.getCustomName() + main.getConfig().getString(player.getUniqueId().toString() + ".suffix", ""));
				player.sendMessage(main.getPrefix() + "Changed your nick name back to '" + player.getName() + "'");
			}
		} else {
			player.sendMessage(main.getPrefix() + main.cc("&CTo few variables, Format: /nick <name/off>"));
		}
	}

	@Override
	public String getPermission() {
		return "basics.nick";
	}

	@Override
	public String getLabel() {
		return "nick";
	}
	
}
