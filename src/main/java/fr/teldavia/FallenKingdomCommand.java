package fr.teldavia;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * The /fk command: start, pause and resume the game, block-info mode, and removing a player from
 * the teams. Returning false shows the usage from plugin.yml.
 */
public class FallenKingdomCommand implements CommandExecutor {
	
	private static final String PREFIX = "[§6§lFallen Kingdom§r] ";
	
	private Main main;
	
	public FallenKingdomCommand(Main main) {
		this.main = main;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(args.length == 0) {
			return false;
		}
		if(args[0].equalsIgnoreCase("start")) {
			// One clock run a second: 60 runs make a minute and 20 minutes a day.
			if(!this.main.isState(FallenKingdomGame.PREPARATION)) {
				sender.sendMessage(PREFIX + "§cLa partie a déjà commencé");
				return true;
			}
			this.main.setState(FallenKingdomGame.GAME);
			new FallenKingdomTimer(this.main).runTaskTimer(this.main, 0, 20);
			this.main.getServer().broadcastMessage(PREFIX + "§aLa partie commence !");
		} else if(args[0].equalsIgnoreCase("pause")) {
			this.change(sender, FallenKingdomGame.GAME, FallenKingdomGame.PAUSE, "§eLa partie est en pause", "§cLa partie n'est pas en cours");
		} else if(args[0].equalsIgnoreCase("resume")) {
			this.change(sender, FallenKingdomGame.PAUSE, FallenKingdomGame.GAME, "§aLa partie reprend", "§cLa partie n'est pas en pause");
		} else if(args[0].equalsIgnoreCase("block")) {
			if(this.main.playerblock.remove(sender.getName())) {
				sender.sendMessage(PREFIX + "§7Mode block désactivé");
			} else {
				this.main.playerblock.add(sender.getName());
				sender.sendMessage(PREFIX + "§7Mode block activé : pose un block pour voir son nom");
			}
		} else if(args[0].equalsIgnoreCase("remove") && args.length == 2) {
			Player player = this.main.getServer().getPlayer(args[1]);
			if(player == null) {
				sender.sendMessage(PREFIX + "§cLe joueur " + args[1] + " n'est pas connecté");
			} else {
				this.main.removePlayer(player);
				sender.sendMessage(PREFIX + "§a" + args[1] + " est retiré des équipes");
			}
		} else {
			return false;
		}
		return true;
	}
	
	// Moves the game from one state to the next, or tells the sender that it is not in that state.
	private void change(CommandSender sender, FallenKingdomGame from, FallenKingdomGame to, String done, String refused) {
		if(this.main.isState(from)) {
			this.main.setState(to);
			this.main.getServer().broadcastMessage(PREFIX + done);
		} else {
			sender.sendMessage(PREFIX + refused);
		}
	}
	
}
