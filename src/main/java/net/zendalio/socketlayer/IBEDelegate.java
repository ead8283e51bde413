package net.zendalio.socketlayer;

public interface IBEDelegate {
	void userConnected();
	void userDisconnected();
	// called on the socket's thread
	void messageReceived(String message);
	void onSocketError();
	/**
	 * MainActivity answers with whether the user is already authorized.
	 */
	boolean isAutologin();
}
