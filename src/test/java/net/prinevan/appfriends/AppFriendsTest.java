/*
 * Robolectric tests that store a JSON string as the app-friend list in the "AppFriends"
 * preferences, call AppFriends.callAppFriends, and check the messages it logs under the "AdLayout"
 * tag. Each call builds a fresh activity, so stored values do not carry over between calls.
 */
package net.prinevan.appfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppFriendsTest {

	@Test
	public void storedListIsDecodedAndLogged() {
		List<String> logs = callWithStored("{\"resultCode\":\"1\",\"cacheKey\":\"k1\",\"mainStartColor\":\"#000000\","
				+ "\"mainEndColor\":\"#111111\",\"textColor\":\"#ffffff\",\"pageStartColor\":\"#222222\",\"pageEndColor\":\"#333333\","
				+ "\"bottomStartColor\":\"#444444\",\"bottomEndColor\":\"#555555\",\"pages\":[{\"title\":\"Games\",\"apps\":"
				+ "[{\"appFriendId\":\"9\",\"appIcon\":\"http://www.example.com/chess.png\",\"appName\":\"Chess\",\"url\":\"http://www.example.com/chess\"}]}]}");

		// Each field is expected as its own "name:value" log line.
		assertTrue(logs.contains("cacheKey:k1"));
		assertTrue(logs.contains("pageTitle:Games"));
		assertTrue(logs.contains("appFriendId:9"));
		assertTrue(logs.contains("appName:Chess"));
		assertTrue(logs.contains("url:http://www.example.com/chess"));
	}

	@Test
	public void otherAnswersAreLoggedAsCurrentOrFailed() {
		// Result code "0" means the cached list is current. A missing code is reported as -1, and
		// JSON that fails to parse reports the JSONException text.
		assertEquals(List.of("AppFriends cache is latest data. "), callWithStored("{\"resultCode\":\"0\"}"));
		assertEquals(List.of("Get appFriend list failed : 2"), callWithStored("{\"resultCode\":\"2\"}"));
		assertEquals(List.of("Get appFriend list failed : -1"), callWithStored("{}"));
		assertTrue(callWithStored("{broken").get(0).startsWith("Get appFriend list failed : org.json.JSONException"));
		assertEquals(List.of(), callWithStored(null));
	}

	/** Calls AppFriends with json stored as the list (none when null) and returns what it logged. */
	private static List<String> callWithStored(String json) {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		// Putting a null string removes the key, so the null case runs with no stored list and
		// expects no log at all.
		activity.getSharedPreferences("AppFriends", 0).edit().putString("APPFRIENDKEY", json).commit();
		// Clearing here keeps log lines from creating the activity out of the result.
		ShadowLog.clear();
		AppFriends.callAppFriends(activity);
		return ShadowLog.getLogsForTag("AdLayout").stream().map(log -> log.msg).collect(Collectors.toList());
	}
}
