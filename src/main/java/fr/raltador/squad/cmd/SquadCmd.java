/*
 * Handles the /squad command for players who hold squad.* or are operators, choosing an action
 * from the first argument: create, invite, accept, kick, leave, disband, debug, chat, info or
 * reload. Squad state lives in YAML files and the plugin config. A founder's file holds Groupe,
 * Fondateur and a Membre section whose entries read "off" while a player is invited and "on" once
 * joined. An invited player's invitation file gets Groupe and Fondateur only on accept, and from
 * then on records membership. The NameOfSquad section of the plugin config marks a squad name "on"
 * while taken and "off" once freed. The in-memory Squad.SquadInvitation map pairs invitee with
 * inviter, and Squad.chatplayersquad holds players who toggled squad chat.
 */
package fr.raltador.squad.cmd;

import fr.raltador.squad.Squad;
import fr.raltador.squad.utils.Config;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Registered as the executor for the squad command; it keeps no fields, so all state is read from
 * files, the plugin config and the static collections on Squad at each call.
 */
public class SquadCmd implements CommandExecutor {
	
/**
 * Runs one subcommand per call and returns true once it has answered the player. A false return,
 * for non-players or unmatched input, lets Bukkit show the command's usage text.
 */
@Override
public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {	
	
	// Shared messages are read from the plugin config on every call, so a reload takes effect at
	// once; replacing & with the section sign turns the config's colour codes into Minecraft
	// formatting codes.
	String prefix = Squad.getinstance().getConfig().getString("Prefix").replace("&", "§");
	String SquadExisteError = Squad.getinstance().getConfig().getString("SquadExisteError").replace("&", "§");
	String SquadNotExisteError = Squad.getinstance().getConfig().getString("SquadNotExisteError").replace("&", "§");
	String SquadNameExist = Squad.getinstance().getConfig().getString("SquadNameExist").replace("&", "§");
	String SquadCommandDisband = Squad.getinstance().getConfig().getString("SquadCommandDisband").replace("&", "§");
	String SquadCommandCreate = Squad.getinstance().getConfig().getString("SquadCommandCreate").replace("&", "§");
	
	// Console and command blocks get no answer of their own, because every later branch needs a
	// Player to read files for and send messages to.
	if(!(sender instanceof Player)) {
		return false;
	}
	
	
    Player p = (Player) sender;
    
    // Only the command named squad is handled; any other name routed here falls through to the
    // final return false.
    if(cmd.getName().equalsIgnoreCase("squad")) {
    	
    	// A player with neither the squad.* permission nor operator status skips every branch
    	// below and reaches the final return false.
    	if(p.hasPermission("squad.*") || p.isOp()) {
	    	// With no arguments the help list is shown.
	    	if (args.length == 0) {
	    		
	          // The help text is French only when ConfigOptionLangue is exactly FR,
	          // case-sensitive; any other value, fr included, gives the English list.
	          String Langue = Squad.getinstance().getConfig().getString("ConfigOptionLangue");
	          if(Langue.equals("FR")) {
	    		p.sendMessage(prefix+" §f/§bsquad §ecreate  §3(§bPermet de crée un squad§3)");
	    		p.sendMessage(prefix+" §f/§bsquad §einvite  §3(§bPermet d'invité un membre dans votre squad§3)");
	    		p.sendMessage(prefix+" §f/§bsquad §eaccept  §3(§bPermet d'accepter une invitation§3)");
	    		p.sendMessage(prefix+" §f/§bsquad §ekick  §3(§bPermet de kick un joueur de votre squad§3)");
	    		p.sendMessage(prefix+" §f/§bsquad §edisband  §3(§bPermet de disband votre squad§3)");
	    		p.sendMessage(prefix+" §f/§bsquad §einfo  §3(§bPermet de voir les info de votre squad§3)");
	    		p.sendMessage(prefix+" §f/§bsquad §eleave  §3(§bPermet de leave le squad§3)");
	    		p.sendMessage(prefix+" §f/§bsquad §edebug  §3(§bPermet de debug votre invitation§3) §e- §cEn cas de bug");
	    		p.sendMessage(prefix+" §f/§bsquad §echat  §3(§bPermet d'activer le chat de squad§3)");
	    		p.sendMessage(prefix+" §f/§bsquad §ereload  §3(§bPermet de reload la config.yml§3)");
	          } else {
	        		p.sendMessage(prefix+" §f/§bsquad §ecreate  §3(§bAllows you to create your squad§3)");
	        		p.sendMessage(prefix+" §f/§bsquad §einvite  §3(§bAllows you to invite players into your squad§3)");
	        		p.sendMessage(prefix+" §f/§bsquad §eaccept  §3(§bAllows you to accept an invitation in a squad§3)");
	        		p.sendMessage(prefix+" §f/§bsquad §ekick  §3(§bAllows player kick your squad§3)");
	        		p.sendMessage(prefix+" §f/§bsquad §edisband  §3(§bAllows you to delete your squad§3)");
	        		p.sendMessage(prefix+" §f/§bsquad §einfo  §3(§bAllows to see the information of the squad§3)");
	        		p.sendMessage(prefix+" §f/§bsquad §eleave  §3(§bAllows kick your squad§3)");
	        		p.sendMessage(prefix+" §f/§bsquad §edebug  §3(§bAllows to delete your file§3) §e- §cIn case of BUG");
	        		p.sendMessage(prefix+" §f/§bsquad §echat  §3(§bAllows you to talk with your squad§3)");
	        		p.sendMessage(prefix+" §f/§bsquad §ereload  §3(§bAllows Reload config§3)");
	          }
	            return true;
	        }
	    	
	        // The subcommand is matched without regard to case, so CREATE and create behave the
	        // same.
	        String subcommand = args[0];
	        
	        // Only an operator reloads. A non-operator typing reload matches no later check and
	        // ends at the final return false, which shows the usage text.
	        if (subcommand.equalsIgnoreCase("reload") && p.isOp()) {
	        	p.sendMessage(prefix+" §cReload §2OK");
	        	Squad.getinstance().reloadConfig();
	        	return true;
	        }
	        
	        // Creation needs a name argument; extra arguments after the name are ignored.
	        if (subcommand.equalsIgnoreCase("create")) {
	        	
	        	if(args.length == 1) {
	        		p.sendMessage(prefix+" §f/§bsquad §ecreate §f<§6name§f>");
	        		return true;
	        	}
	        	
				String nomdusquad = args[1];
				// NameSize is the longest name accepted, counted in chars. With NameSize 10, the
				// 12-letter name Dragonslayer fails and the message's %size% becomes 10; a
				// 10-letter name passes.
				int maxlength = Squad.getinstance().getConfig().getInt("NameSize");
				if (nomdusquad.length() > maxlength) {
					String CaractereMessage = Squad.getinstance().getConfig().getString("CreationSquadErrorCaractere").replace("&", "§").replace("%size%", ""+maxlength);
					    p.sendMessage(prefix+" "+CaractereMessage);
					    return true;
				}
	        	
        		// A name already listed is reusable only while its entry is "off", left there by
        		// disband or debug. An "on" entry means another squad holds it and gets
        		// SquadNameExist instead.
        		if (Squad.getinstance().getConfig().contains("NameOfSquad."+nomdusquad)) {
        			if(Squad.getinstance().getConfig().getString("NameOfSquad."+nomdusquad).equals("off")) {
                		// Any invitation file is removed first, so a pending invitee or joined
                		// member gives up that place by founding a squad of their own.
                		if (Config.GetFileinvitation(p).exists()) {
                			Config.GetFileinvitation(p).delete();
                		}
                		// A player who already has a founder file may not found a second squad and
                		// is told to disband first.
                		if(!Config.GetFile(p).exists() ) {
               			    
                			   // The file is created before the config is read from it, and the
                			   // Groupe and Fondateur keys are saved back to the same file.
                			   Config.CreateFile(p);
                			   YamlConfiguration config = Config.GetConfig(p);
                			   try {
        							config.set("Groupe", nomdusquad);
        							config.set("Fondateur", p.getName());
        			        		
        			        		config.save(Config.GetFile(p));
        			        	} catch (IOException e) {
        							e.printStackTrace();
        						}
                			   // Marking the name "on" and saving the plugin config is what stops
                			   // a later create from taking the same name.
                			   Squad.getinstance().getConfig().set("NameOfSquad."+nomdusquad, "on");
           			        	Squad.getinstance().saveConfig();
           			        	String CreationSquadSuccess = Squad.getinstance().getConfig().getString("CreationSquadSuccess").replace("&", "§").replace("%name%", nomdusquad);
           			        	p.sendMessage(prefix+" "+CreationSquadSuccess);
                		} else {
                			p.sendMessage(prefix+" "+SquadExisteError);
                			p.sendMessage(prefix+" "+SquadCommandDisband);
                		}
        			}else {
        				p.sendMessage(prefix+" "+SquadNameExist);
        			}
                	return true;
        		}
        		
        		// The path for a name never used before repeats the steps above: drop any
        		// invitation file, refuse if a founder file exists, write Groupe and Fondateur,
        		// then mark the name taken.
        		if (Config.GetFileinvitation(p).exists()) {
        			Config.GetFileinvitation(p).delete();
        		}
        		if(!Config.GetFile(p).exists() ) {
       			       		
        			   Config.CreateFile(p);
        			   YamlConfiguration config = Config.GetConfig(p);
        			   try {
							config.set("Groupe", nomdusquad);
							config.set("Fondateur", p.getName());
			        		
			        		config.save(Config.GetFile(p));
			        	} catch (IOException e) {
							e.printStackTrace();
						}
        			   // The name enters NameOfSquad only after the founder file was written; if
        			   // that save failed, the trace is printed and the name is still marked "on".
        			   Squad.getinstance().getConfig().set("NameOfSquad."+nomdusquad, "on");
   			        	Squad.getinstance().saveConfig();
   			        	String CreationSquadSuccess = Squad.getinstance().getConfig().getString("CreationSquadSuccess").replace("&", "§").replace("%name%", nomdusquad);
   			        	p.sendMessage(prefix+" "+CreationSquadSuccess);
        		} else {
        			p.sendMessage(prefix+" "+SquadExisteError);
        			p.sendMessage(prefix+" "+SquadCommandDisband);
        		}
				return true;
	        }
	        
	        // Invite takes the target's name as its second argument.
	        if (subcommand.equalsIgnoreCase("invite")) {
	        	
	        	if(args.length == 1) {
	        		p.sendMessage(prefix+" §f/§bsquad §einvite §f<§6player§f>");
	        		return true;
	        	}
	        	
	        	// Bukkit.getPlayer looks only among online players and returns null when none
	        	// matches, so offline targets fall to InvitationError2 below.
	        	Player PA = Bukkit.getPlayer(args[1]);
	        	
				// Inviting yourself is refused before the founder and target checks.
				if(PA != null && PA.getName() == p.getName()) {
					String InvitationError1 = Squad.getinstance().getConfig().getString("InvitationError1").replace("&", "§");
					p.sendMessage(prefix+" "+InvitationError1);
					return true;
				}
	        	
	        	// The inviter must be a founder. The target must be online and have neither an
	        	// invitation file nor a squad of their own, which also blocks a second pending invitation.
	        	if (Config.GetFile(p).exists() && PA != null && !Config.GetFileinvitation(PA).exists() && !Config.GetFile(PA).exists()) {
	        		
	        		YamlConfiguration config = Config.GetConfig(p);
	            	// The target is entered in the inviter's Membre section as "off", meaning
	            	// invited but not joined; accept flips it to "on".
	            	config.set("Membre."+PA.getName(), "off");
	        		try {
						config.save(Config.GetFile(p));
					} catch (IOException e) {
						e.printStackTrace();
					}
	        		// The invitation file both blocks other invitations to this player and is the
	        		// file that accept later turns into the membership record.
	        		Config.CreateFileinvitation(PA);
	        		String namesquad = Config.GetConfig(p).getString("Groupe");
	        		// The map is keyed by the invitee, so accept can check who invited whom; the
	        		// invitation-file check above prevents a second inviter for the same player.
	        		Squad.SquadInvitation.put(PA, p);
	        		
	        		// %player% in the inviter's message is the target, while in the target's two
	        		// messages it is the inviter, whose name the target must type for accept.
	        		String InvitationSendSquadSuccess = Squad.getinstance().getConfig().getString("InvitationSendSquadSuccess").replace("&", "§").replace("%player%", PA.getName()).replace("%name%", namesquad);
	        		String InvitationNotificationSquadSuccess = Squad.getinstance().getConfig().getString("InvitationNotificationSquadSuccess").replace("&", "§").replace("%player%", p.getName()).replace("%name%",namesquad);
	        		String SquadCommandAccept = Squad.getinstance().getConfig().getString("SquadCommandAccept").replace("&", "§").replace("%player%", p.getName());
	        		
	        		p.sendMessage(prefix+" "+InvitationSendSquadSuccess);
	        		PA.sendMessage(prefix+" "+InvitationNotificationSquadSuccess);	
	        		PA.sendMessage(prefix+" "+SquadCommandAccept);
	        		return true;
	        	} else {
	        		String InvitationError2 = Squad.getinstance().getConfig().getString("InvitationError2").replace("&", "§");
	        		p.sendMessage(prefix+" "+InvitationError2);
	        	}
				return true;
	        }
	        
	        // Accept takes the inviting player's name as its second argument.
	        if (subcommand.equalsIgnoreCase("accept")) {
	        	
	        	if(args.length == 1) {
	        		p.sendMessage(prefix+" §f/§bsquad §eaccept §f<§6player§f>");
	        		return true;
	        	}
	        	
	        	// The inviter is looked up among online players, so accepting needs the inviter
	        	// online; a null result fails the equality test below.
	        	Player PA = Bukkit.getPlayer(args[1]);
	        	
	        	// Accept needs the player's invitation file, an in-memory invitation for this
	        	// player from the named player, and a founder file for the named player.
	        	if (Config.GetFileinvitation(p).exists() && Squad.SquadInvitation.containsKey(p) && Squad.SquadInvitation.get(p).equals(PA) && Config.GetFile(PA).exists()) {
	        		
	        		// The pending pair is removed before the files change, so a second accept for
	        		// the same invitation fails the map check.
	        		Squad.SquadInvitation.remove(p);
	        		
	        		YamlConfiguration config = Config.GetConfig(PA);
	            	// The founder's Membre entry for this player becomes "on", which is the state
	            	// that kick later requires.
	            	config.set("Membre."+p.getName(), "on");
	        		try {
						config.save(Config.GetFile(PA));
					} catch (IOException e) {
						e.printStackTrace();
					} 
	        		// Copying Groupe and Fondateur into the invitation file turns it into the
	        		// membership record that leave, info and kick read from this player's side.
	        		YamlConfiguration configinvitation = Config.GetConfiginvitation(p);
	        		String nom = Config.GetConfig(PA).getString("Groupe");
	        		configinvitation.set("Groupe", nom);
	        		configinvitation.set("Fondateur", PA.getName());
	        		try {
						configinvitation.save(Config.GetFileinvitation(p));
					} catch (IOException e) {
						e.printStackTrace();
					} 
	        		// The squad name is read again from the founder's file for the two success
	        		// messages.
	        		String namesquad = Config.GetConfig(PA).getString("Groupe");
	        		String AcceptationSendSquadSuccess = Squad.getinstance().getConfig().getString("AcceptationSendSquadSuccess").replace("&", "§").replace("%name%", namesquad);
	        		String AcceptationNotificationSquadSuccess = Squad.getinstance().getConfig().getString("AcceptationNotificationSquadSuccess").replace("&", "§").replace("%player%", p.getName()).replace("%name%", namesquad);
	        		PA.sendMessage(prefix+" "+AcceptationNotificationSquadSuccess);
	        		p.sendMessage(prefix+" "+AcceptationSendSquadSuccess);
	        		return true;
	        	}
	        	// Any failed check, such as no invitation, a different inviter or an inviter
	        	// without a founder file, gives AcceptationError1.
	        	String AcceptationError1 = Squad.getinstance().getConfig().getString("AcceptationError1").replace("&", "§");
	        	p.sendMessage(prefix+" "+AcceptationError1);
	        	return true;
	        }
	        
	        // Kick takes the member's name as its second argument.
	        if (subcommand.equalsIgnoreCase("kick")) {
	        	
	        	if(args.length == 1) {
	        		p.sendMessage(prefix+" §f/§bsquad §ekick §f<§6player§f>");
	        		return true;
	        	}
	        	
	        	Player PA = Bukkit.getPlayer(args[1]);
	        	
	        	// Kicking needs the caller's founder file, an online target that has an invitation
	        	// file, and a Membre entry for the target that reads "on". Failing any of these
	        	// ends the command with no message.
	        	if(Config.GetFile(p).exists() && PA != null && Config.GetFileinvitation(PA).exists() && Config.GetConfig(p).contains("Membre."+PA.getName()) && Config.GetConfig(p).getString("Membre."+PA.getName()).equals("on")) {
	        		// Fondateur comes from the caller's own founder file, which create fills with
	        		// the caller's name, so a founder passes the first test below.
	        		String Fondateur = Config.GetConfig(p).getString("Fondateur");
	        		String Fondateurinvitation = Config.GetConfig(PA).getString("Fondateur");
	        		if (Fondateur.equals(p.getName()) || Fondateurinvitation.equals(p.getName())) {
	        			
	        			YamlConfiguration config = Config.GetConfig(p);
		            	// The target's entry is set back to "off" rather than removed, so the name
		            	// stays listed in the founder's file.
		            	config.set("Membre."+PA.getName(), "off");
		        		try {
							config.save(Config.GetFile(p));
						} catch (IOException e) {
							e.printStackTrace();
						} 
	        			// Removing the target's invitation file ends the membership on the
	        			// target's side, so leave and info no longer see the squad.
	        			Config.GetFileinvitation(PA).delete();
	        			String nom = Config.GetConfig(p).getString("Groupe");
	        			String KickSendSquadSuccess = Squad.getinstance().getConfig().getString("KickSendSquadSuccess").replace("&", "§").replace("%player%", PA.getName());
	        			String KickNotificationSquadSuccess = Squad.getinstance().getConfig().getString("KickNotificationSquadSuccess").replace("&", "§").replace("%player%", p.getName()).replace("%name%", nom);
	        			p.sendMessage(prefix+" "+KickSendSquadSuccess);
	        			PA.sendMessage(prefix+" "+KickNotificationSquadSuccess);
	        			
	        			// The kicked player also leaves squad chat.
	        			Squad.chatplayersquad.remove(PA);
	        			return true;
	        		} else {
	        			return true;
	        		}
	        	} else {
	        		return true;
	        	}
	        	
	        }
	        
	        // Leave has three outcomes: a joined member leaves, a founder is told to disband,
	        // anyone else is told to create a squad.
	        if (subcommand.equalsIgnoreCase("leave")) {
	        	// A pending invitee's file has no Fondateur yet, so only a joined member leaves.
	        	if(Config.GetFileinvitation(p).exists() && Config.GetConfiginvitation(p).contains("Fondateur")) {
	        		
	        		// Both values come from the invitation file, since the leaving player has no
	        		// founder file of their own.
	        		final String nom = Config.GetConfiginvitation(p).getString("Groupe");
        			
	        		String Fondateur = Config.GetConfiginvitation(p).getString("Fondateur");
	        		String LeaveSquadSuccess = Squad.getinstance().getConfig().getString("LeaveSquadSuccess").replace("&", "§").replace("%name%", nom);
	        		p.sendMessage(prefix+" "+LeaveSquadSuccess);
	        		// The founder is looked up by stored name and only messaged when online.
	        		Player pfondateur = Bukkit.getPlayer(Fondateur);
	        		String LeaveNotificationSquadSuccess = Squad.getinstance().getConfig().getString("LeaveNotificationSquadSuccess").replace("&", "§").replace("%player%", p.getName()).replace("%name%",nom);

	        		
	        		if(pfondateur != null && pfondateur.isOnline()) {
	        			pfondateur.sendMessage(prefix+" "+LeaveNotificationSquadSuccess);
	        		}
	        		
	        		// The founder's file path is built from the stored name, so the update works
	        		// while the founder is offline. A squad gone since has no file, and none is made.
	        		File file = new File(Squad.getinstance().getDataFolder(), Fondateur + ".yml");
	        		if(file.exists()) {
		        		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		        		
						// The leaving player's Membre entry becomes "off", matching what kick
						// writes.
						config.set("Membre."+p.getName(), "off");
						try {
							config.save(file);
						} catch (IOException e) {
							e.printStackTrace();
						}
	        		}
	        		
	        		// The invitation file is deleted last, after the founder's file was updated
	        		// from its Fondateur value.
	        		Config.GetFileinvitation(p).delete();
	        		return true;
	        	} else if(Config.GetFile(p).exists()){
	        		String LeaveError1Leader = Squad.getinstance().getConfig().getString("LeaveError1Leader").replace("&", "§");
	        		p.sendMessage(prefix+" "+LeaveError1Leader);
	        		String LeaveError2Leader = Squad.getinstance().getConfig().getString("LeaveError2Leader").replace("&", "§");
	        		p.sendMessage(prefix+" "+LeaveError2Leader);
	        	}else {
	        		p.sendMessage(prefix+" "+SquadNotExisteError);
	        		p.sendMessage(prefix+" "+SquadCommandCreate);
	        	}
	        	return true;
	        }
	        
	        // Disband takes no further argument.
	        if(subcommand.equalsIgnoreCase("disband")) {
	        	
	        	// Presence of Groupe in the caller's founder config marks a founder.
	        	if(Config.GetConfig(p).contains("Groupe")) {
	        		String nomdusquad = Config.GetConfig(p).getString("Groupe");
	        		// The name is set to "off" rather than removed, so create later treats it as
	        		// free to reuse.
	        		Squad.getinstance().getConfig().set("NameOfSquad."+nomdusquad, "off");
        			Squad.getinstance().saveConfig();
	        		// Deleting the founder file makes later invite, kick and info checks fail for
	        		// this player, and leave by a member skips the founder update.
	        		Config.GetFile(p).delete();
	        		String DisbandSquadSuccess = Squad.getinstance().getConfig().getString("DisbandSquadSuccess").replace("&", "§");
	        		p.sendMessage(prefix+" "+DisbandSquadSuccess);
	        		Squad.chatplayersquad.remove(p);
	        	} else if (Config.GetFileinvitation(p).exists()){
	        		String DisbandErrorNotLeader = Squad.getinstance().getConfig().getString("DisbandErrorNotLeader").replace("&", "§");
	        		p.sendMessage(prefix+" "+DisbandErrorNotLeader);
	        	} else {
	        		p.sendMessage(prefix+" "+SquadNotExisteError);
	        		p.sendMessage(prefix+" "+SquadCommandCreate);
	        	}
        		return true;
	        }
	        
	        // Debug removes whichever squad file the player has: the founder file first, otherwise
	        // the invitation file.
	        if(subcommand.equalsIgnoreCase("debug")) {
	        	
	        	String DebugSquadSuccess = Squad.getinstance().getConfig().getString("DebugSquadSuccess").replace("&", "§");
	        	String DebugSquadError = Squad.getinstance().getConfig().getString("DebugSquadError").replace("&", "§");
	        	
	        	if(Config.GetFile(p).exists()) {
	        		
	        		// The squad name is freed as on disband.
	        		Squad.getinstance().getConfig().set("NameOfSquad."+Config.GetConfig(p).getString("Groupe"), "off");
	        		Squad.getinstance().saveConfig();
	        		Config.GetFile(p).delete();
	        		p.sendMessage(prefix+" "+DebugSquadSuccess);
	        		Squad.chatplayersquad.remove(p);
	        		
	        	} else if(Config.GetFileinvitation(p).exists()){
	        		
	        		// Only the player's own invitation file is removed here, and the player leaves
	        		// squad chat.
	        		Config.GetFileinvitation(p).delete();
	        		p.sendMessage(prefix+" "+DebugSquadSuccess);
	        		Squad.chatplayersquad.remove(p);
	        		
	        	} else {
	        		
	        		p.sendMessage(prefix+" "+DebugSquadError);
	        		
	        	}
	        	return true;
	        }
	        
	        // Chat toggles the player in or out of Squad.chatplayersquad, announcing the new
	        // state.
	        if (subcommand.equalsIgnoreCase("chat")) {
	        	
	        	String ChatSquadSuccessON = Squad.getinstance().getConfig().getString("ChatSquadSuccessON").replace("&", "§");
	        	String ChatSquadSuccessOFF = Squad.getinstance().getConfig().getString("ChatSquadSuccessOFF").replace("&", "§");
	        	
				// Either file allows chat, so a founder, a joined member and a pending invitee may
				// all turn it on.
				if(Config.GetFile(p).exists() || Config.GetFileinvitation(p).exists()) {

		        	if (Squad.chatplayersquad.contains(p)) {
		        		Squad.chatplayersquad.remove(p);
		        		p.sendMessage(prefix+" "+ChatSquadSuccessOFF);
		        	} else {
		        		Squad.chatplayersquad.add(p);
		        		p.sendMessage(prefix+" "+ChatSquadSuccessON);
		        	}
	        	} else {
	        		p.sendMessage(prefix+" "+SquadNotExisteError);
	        		p.sendMessage(prefix+" "+SquadCommandCreate);
	        	}
	        	return true;
	        }
	        
	        // Info without a name shows the caller's squad; with a name it shows that online
	        // player's squad.
	        if (subcommand.equalsIgnoreCase("info")) {
	        	
	        	if(args.length == 1) {
	        		
		        	// A founder file is checked before the membership file, so a player holding
		        	// both sees the squad they founded.
		        	if(Config.GetFile(p).exists()) {
		        		
		        		String nom = Config.GetConfig(p).getString("Groupe");
		        		String Fondateur = Config.GetConfig(p).getString("Fondateur");
		        		String NameSquad = Squad.getinstance().getConfig().getString("NameSquad").replace("&", "§").replace("%name%", nom);
		        		String ChefSquad = Squad.getinstance().getConfig().getString("ChefSquad").replace("&", "§").replace("%owner%", Fondateur);
		        		p.sendMessage(prefix+" "+NameSquad);
		        		p.sendMessage(prefix+" "+ChefSquad);
		        		
		        	}else if (Config.GetFileinvitation(p).exists() && Config.GetConfiginvitation(p).contains("Fondateur")) {
		        		
		        		String nom = Config.GetConfiginvitation(p).getString("Groupe");
		        		String Fondateur = Config.GetConfiginvitation(p).getString("Fondateur");
		        		String NameSquad = Squad.getinstance().getConfig().getString("NameSquad").replace("&", "§").replace("%name%", nom);
		        		String ChefSquad = Squad.getinstance().getConfig().getString("ChefSquad").replace("&", "§").replace("%owner%", Fondateur);
		        		p.sendMessage(prefix+" "+NameSquad);
		        		p.sendMessage(prefix+" "+ChefSquad);
		        		
		        	}else {
		        		p.sendMessage(prefix+" "+SquadNotExisteError);
		        		p.sendMessage(prefix+" "+SquadCommandCreate);
		        	}
		        	return true;
	        	}
	        	
	        	// The named player must be online; otherwise getPlayer returns null and ErrorSquad
	        	// is shown.
	        	Player PA = Bukkit.getPlayer(args[1]);
	        	
	        	// Same precedence as for the caller: the founder file first, then a joined
	        	// membership file.
	        	if(PA != null && Config.GetFile(PA).exists()) {
	        		
	        		String nom = Config.GetConfig(PA).getString("Groupe");
	        		String Fondateur = Config.GetConfig(PA).getString("Fondateur");
	        		String NameSquad = Squad.getinstance().getConfig().getString("NameSquad").replace("&", "§").replace("%name%", nom);
	        		String ChefSquad = Squad.getinstance().getConfig().getString("ChefSquad").replace("&", "§").replace("%owner%", Fondateur);
	        		p.sendMessage(prefix+" "+NameSquad);
	        		p.sendMessage(prefix+" "+ChefSquad);
	        		
	        	}else if (PA != null && Config.GetFileinvitation(PA).exists() && Config.GetConfiginvitation(PA).contains("Fondateur")) {
	        		
	        		String nom = Config.GetConfiginvitation(PA).getString("Groupe");
	        		String Fondateur = Config.GetConfiginvitation(PA).getString("Fondateur");
	        		String NameSquad = Squad.getinstance().getConfig().getString("NameSquad").replace("&", "§").replace("%name%", nom);
	        		String ChefSquad = Squad.getinstance().getConfig().getString("ChefSquad").replace("&", "§").replace("%owner%", Fondateur);
	        		p.sendMessage(prefix+" "+NameSquad);
	        		p.sendMessage(prefix+" "+ChefSquad);
	        	
	        	} else {	        		
		        	// ErrorSquad covers both an offline or unknown name and an online player
		        	// without any squad.
		        	String ErrorSquad = Squad.getinstance().getConfig().getString("ErrorSquad").replace("&", "§");	        		
		        	p.sendMessage(prefix+" "+ErrorSquad);		        		
		        }		        	
		        return true;
			}
        }
    }
    
// Reached for an unknown subcommand, a non-operator's reload, missing permission or another
// command name, so Bukkit shows the usage text.
return false;
}
}
