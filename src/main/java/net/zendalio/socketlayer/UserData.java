/*
 * Wraps the "user" SharedPreferences file, which holds the coin balance, a saved autologin URL,
 * integer counters and boolean flags; every write commits synchronously.
 */
package net.zendalio.socketlayer;

import android.content.SharedPreferences;

public class UserData implements Globals.IConstants{
	private static final String TAG = "UserData";
	public UserData(SharedPreferences.OnSharedPreferenceChangeListener listener){
		// Writes the balance back so that a first run stores the default of 100 coins.
		setUserCoins(getUserCoins());
		Globals.context.getSharedPreferences("user", 0).registerOnSharedPreferenceChangeListener(listener);
	}

	public int getUserCoins(){
		SharedPreferences prefs = Globals.context.getSharedPreferences("user", 0);
		return prefs.getInt("coins", 100);
	}
	
	public void setUserCoins(int coins){
		SharedPreferences.Editor edit = Globals.context.getSharedPreferences("user", 0).edit();
		edit.putInt("coins", coins);
		edit.commit();
	}
	
	public void modifyUserCoins(int delta){
		// Clamps at zero: 30 coins with delta -50 stores 0, not -20.
		setUserCoins(Math.max(0, getUserCoins()+delta));
	}
	
	public boolean isAuthorizedUser(){
		SharedPreferences prefs = Globals.context.getSharedPreferences("user", 0);
		// Checks only that the key exists, whatever URL it holds; resetAuthorization removes the
		// key to clear it.
		return prefs.contains("autologin");
	}

	public String getAutologinURL(){
		SharedPreferences prefs = Globals.context.getSharedPreferences("user", 0);
		return prefs.getString("autologin", "");
	}
	
	public void storeAuthorization(String autologinURL){
		SharedPreferences.Editor edit = Globals.context.getSharedPreferences("user", 0).edit();
		edit.putString("autologin", autologinURL);
		edit.commit();
	}
	
	public void resetAuthorization(){
		SharedPreferences.Editor edit = Globals.context.getSharedPreferences("user", 0).edit();
		edit.remove("autologin");
		edit.commit();
	}
	
	public int incUserParam(String key){
		SharedPreferences prefs = Globals.context.getSharedPreferences("user", 0);
		// A missing key reads as 0, so the first call for a key stores and returns 1.
		int value = prefs.getInt(key, 0);
		value++;
		SharedPreferences.Editor e = prefs.edit();
		e.putInt(key, value);
		e.commit();
		return value;
	};
	
	
	public void storeUserFlag(String toStore){
		SharedPreferences prefs = Globals.context.getSharedPreferences("user", 0);
		SharedPreferences.Editor e = prefs.edit();
		e.putBoolean(toStore, true);
		e.commit();
	}
	
	/**
	 * Flags are only ever set true here, and an unset flag reads as false.
	 */
	public boolean getUserFlag(String toGet){
		SharedPreferences prefs = Globals.context.getSharedPreferences("user", 0);
		return prefs.getBoolean(toGet, false);
	}

}
