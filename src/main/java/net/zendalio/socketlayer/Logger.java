/*
 * Counts lobby visits by incrementing named per-user counters that Globals.user keeps in
 * preferences.
 */
package net.zendalio.socketlayer;

public class Logger {
	private final String ckeyGameLobby = "lobbi_game";
	private final String ckeyMainLobby = "lobbi_main";
	private final String ckeyUsrValid = "validation_state";
	public Logger(){
	}
	
	void incGameLobby(){
		Globals.user.incUserParam(ckeyGameLobby);
	}
	void incLocalLobby(){
		Globals.user.incUserParam(ckeyMainLobby);
	}
	void setUserValid(int state){
	}
}
