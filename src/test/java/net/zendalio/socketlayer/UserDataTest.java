package net.zendalio.socketlayer;

import static org.junit.Assert.*;

import com.veltelor.pokergame.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDataTest {

    @Test
    public void keepsCoinsAuthorizationFlagsAndCountersInUserPrefs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().get();
        UserData user = Globals.user;
        // A new user starts with 100 coins, mirrored under coins in the user preferences.
        assertEquals(100, user.getUserCoins());
        assertEquals(100, main.getSharedPreferences("user", 0).getInt("coins", -1));
        user.modifyUserCoins(-30);
        assertEquals(70, main.getSharedPreferences("user", 0).getInt("coins", -1));
        // Spending more than is held floors at 0: 70 - 500 gives 0, not -430.
        user.modifyUserCoins(-500);
        assertEquals(0, user.getUserCoins());

        assertFalse(user.isAuthorizedUser());
        user.storeAuthorization("https://g.example/?autologin=1");
        assertTrue(user.isAuthorizedUser());
        assertEquals("https://g.example/?autologin=1", user.getAutologinURL());
        user.resetAuthorization();
        assertFalse(user.isAuthorizedUser());

        // incUserParam returns the count after the increment, starting from 0.
        assertEquals(1, user.incUserParam("lobbi_game"));
        assertEquals(2, user.incUserParam("lobbi_game"));
        assertFalse(user.getUserFlag("tutorial"));
        user.storeUserFlag("tutorial");
        assertTrue(user.getUserFlag("tutorial"));
    }
}
