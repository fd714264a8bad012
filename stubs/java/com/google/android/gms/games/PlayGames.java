// Stand-in for Google Play Games (a sign-in service, not rebuilt): the leaderboard client.
package com.google.android.gms.games;

import android.app.Activity;

public class PlayGames {
	private static final LeaderboardsClient LEADERBOARDS = new LeaderboardsClient();

	public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
		// Ignores the activity.
		return LEADERBOARDS;
	}
}
