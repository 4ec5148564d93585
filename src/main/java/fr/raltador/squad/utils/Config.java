package fr.raltador.squad.utils;

import fr.raltador.squad.Squad;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Per-player YAML files in the data folder: "<name>.yml" for the founder and
 * "<name>-invitation.yml" for an invited member. They are keyed by name, so a renamed player maps
 * to a different file.
 */
public class Config {
	
	 /**
	 * Permet de crée un fichier (principe)
	 * @param p Joueur
	 */
	public static void CreateFile(Player p) {
		File file = new File(Squad.getinstance().getDataFolder(), p.getName()+".yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		// An existing file is never reset, so calling this twice keeps its data.
		if(!file.exists()) {
			try {
				file.createNewFile();
				// New files start with an empty group name.
				config.set("Groupe", "");
				config.set("Fondateur", "");
				config.save(file);
				Bukkit.getConsoleSender().sendMessage("§f[§cSquad§f] §6- §6Creation du fichier chef squad pour §f: §2"+p.getName());
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Permet de crée un fichier (invitation)
	 * @param p Joueur
	 */
	public static void CreateFileinvitation(Player p) {
		File file = new File(Squad.getinstance().getDataFolder(), p.getName()+"-invitation"+".yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		if(!file.exists()) {
			try {
				file.createNewFile();
				config.set("Groupe", "");
				config.save(file);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Permet de retourné le fichier (principe)
	 * @param p Joueur
	 * @return la configuration du joueur
	 */
	public static YamlConfiguration GetConfig(Player p) {
		File file = new File(Squad.getinstance().getDataFolder(), p.getName()+".yml");
		// The file is read from disk on every call. Changes to the returned object persist only
		// once saved back to the file.
		return YamlConfiguration.loadConfiguration(file);
	}
	
	/**
	 * Permet de retourné le fichier (invitation)
	 * @param p Joueur
	 * @return la configuration d'invitation du joueur
	 */
	public static YamlConfiguration GetConfiginvitation(Player p) {
		File file = new File(Squad.getinstance().getDataFolder(), p.getName()+"-invitation"+".yml");
		return YamlConfiguration.loadConfiguration(file);
	}
	
	/**
	 * Permet de retourné le fichier (invitation)
	 * @param p Joueur
	 * @return le fichier d'invitation du joueur
	 */
	public static File GetFileinvitation(Player p) {
		// Only builds the path and never creates the file, so callers check exists().
		return new File(Squad.getinstance().getDataFolder(), p.getName()+"-invitation"+".yml");
	}

	/**
	 * Permet de retourné le fichier (principe)
	 * @param p Joueur
	 * @return le fichier du joueur
	 */
	public static File GetFile(Player p) {
		return new File(Squad.getinstance().getDataFolder(), p.getName()+".yml");
	}
}
