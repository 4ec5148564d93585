/*
 * Bukkit plugin entry point that saves the default config, registers itself as a chat listener and
 * sends the "squad" command to one shared SquadCmd. Chat handling reads per-player YAML files
 * through Config: the player's own squad file, or an invitation file naming a founder whose file
 * lists the members. For players in chatplayersquad, the message is cancelled and relayed to
 * online members marked "on", to the sender or founder, and to the console. Other players get a
 * squad tag put in place of the "NomSquad" marker in the public chat format.
 */
package fr.raltador.squad;

import fr.raltador.squad.cmd.SquadCmd;
import fr.raltador.squad.utils.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Squad extends JavaPlugin implements Listener {
	/**
	 * Set in onEnable, so getinstance returns null before the plugin is enabled.
	 */
	public static Squad instance;
	
    public static HashMap<Player, Player> SquadInvitation = new HashMap<>();
	/**
	 * Players whose chat goes to their squad instead of public chat, checked by contains on every
	 * chat event.
	 */
	public static ArrayList<Player> chatplayersquad = new ArrayList<>();
    public static SquadCmd cmdmanager = new SquadCmd();
	

	@Override
	public void onEnable()
	{
		instance = this;
		getinstance().getConfig().options().copyDefaults(true);
		getinstance().saveConfig();
		register();
		Bukkit.getConsoleSender().sendMessage("§3(§cSquad§3) §6- §6Chargement §2OK §2By PluginAuthor");
	}
	
	private  void register() {
		Bukkit.getPluginManager().registerEvents(this, this); 
		getCommand("squad").setExecutor(cmdmanager);
	}
	
	public static Squad getinstance() {
		return instance;
	}
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		if(chatplayersquad.contains(p)) {
			e.setCancelled(true);
			// The player's own squad file is checked before the invitation file, so a player with
			// both is treated as the owner.
			if(Config.GetFile(p).exists()) {
				for(Player pls : Bukkit.getOnlinePlayers()) {
					// The contains check comes before equals, so a missing member entry is skipped
					// rather than giving null.
					if(Config.GetConfig(p).contains("Membre."+pls.getName()) && Config.GetConfig(p).getString("Membre."+pls.getName()).equals("on")) {
						String NomSquad = Config.GetConfig(p).getString("Groupe");
						// Example: ChatSquad "&7[%name%] %player%: " with group Alpha and player
						// Steve becomes "§7[Alpha] Steve: ".
						String ChatSquad = getinstance().getConfig().getString("ChatSquad").replace("&", "§").replace("%name%", NomSquad).replace("%player%", p.getName());
						pls.sendMessage(ChatSquad+e.getMessage());
					}
				}
				String NomSquad = Config.GetConfig(p).getString("Groupe");
				String ChatSquad = getinstance().getConfig().getString("ChatSquad").replace("&", "§").replace("%name%", NomSquad).replace("%player%", p.getName());
				p.sendMessage(ChatSquad+e.getMessage());
				Bukkit.getConsoleSender().sendMessage("§3(§f"+NomSquad+"§3) §6- §f(§3"+p.getName()+"§3) §f"+e.getMessage());
			}else if(Config.GetFileinvitation(p).exists() && Config.GetConfiginvitation(p).contains("Fondateur")) {
				String Fondateur = Config.GetConfiginvitation(p).getString("Fondateur");
				Player pfondateur = Bukkit.getPlayer(Fondateur);
				String NomSquad = Config.GetConfiginvitation(p).getString("Groupe");
				// Built from the stored name, as the founder may be offline.
				File file = new File(getinstance().getDataFolder(), Fondateur+".yml");
				// If the founder's file is gone, the stale invitation is deleted and the message
				// stays cancelled.
				if(!file.exists()) {
					Config.GetFileinvitation(p).delete();
					e.setCancelled(true);
					p.sendMessage("§3(§cSquad§3) §aThe squat was removed !");
					return;
				}
				String ChatSquad = getinstance().getConfig().getString("ChatSquad").replace("&", "§").replace("%name%", NomSquad).replace("%player%", p.getName());
				YamlConfiguration configfondateur = YamlConfiguration.loadConfiguration(file);
				for(Player pls : Bukkit.getOnlinePlayers()) {
					if(configfondateur.contains("Membre."+pls.getName()) && configfondateur.getString("Membre."+pls.getName()).equals("on")) {
						pls.sendMessage(ChatSquad+e.getMessage());
					}
				}
				// The founder gets the message only while online.
				if(pfondateur != null) {
					pfondateur.sendMessage(ChatSquad+e.getMessage());
				}
				Bukkit.getConsoleSender().sendMessage("§3(§f"+NomSquad+"§3) §6- §f(§3"+p.getName()+"§3) §f"+e.getMessage());
			}
		}else {
			// Remplace le marqueur NomSquad du format de chat
			if(Config.GetFile(p).exists()) {
				String NomSquad = Config.GetConfig(p).getString("Groupe");
				// Example: format "NomSquad<%1$s> %2$s" with group Alpha becomes "§8(§fAlpha§8)
				// <%1$s> %2$s".
				e.setFormat(e.getFormat().replace("NomSquad", "§8(§f"+NomSquad+"§8) "));
			}else {
				if(Config.GetFileinvitation(p).exists() && Config.GetConfiginvitation(p).contains("Fondateur")) {
					String NomSquad = Config.GetConfiginvitation(p).getString("Groupe");
					String Fondateur = Config.GetConfiginvitation(p).getString("Fondateur");
					File file = new File(getinstance().getDataFolder(), Fondateur+".yml");
					if(!file.exists()) {
						Config.GetFileinvitation(p).delete();
						// Here cancelling drops the public message entirely, not just the tag.
						e.setCancelled(true);
						return;
					}
					String ChatGeneral = getinstance().getConfig().getString("ChatGeneral").replace("&", "§").replace("%name%", NomSquad);
					e.setFormat(e.getFormat().replace("NomSquad",ChatGeneral+" "));
				}else {
					// Strips the marker so it never shows literally for players without a squad.
					e.setFormat(e.getFormat().replace("NomSquad","")); 	
				}
			}
		}
	}
}
