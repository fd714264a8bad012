// Stand-in for Google Play Games' leaderboards (a sign-in service, not rebuilt): keeps the scores
// submitted in this process; the leaderboard intent carries them, best first.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class LeaderboardsClient {
	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	private final HashMap<String, ArrayList<Long>> scores = new HashMap<String, ArrayList<Long>>();

	public void submitScore(String leaderboardId, long score) {
		if (!scores.containsKey(leaderboardId)) {
			scores.put(leaderboardId, new ArrayList<Long>());
		}
		// Keeps scores in memory only.
		scores.get(leaderboardId).add(score);
	}

	public Task<Intent> getLeaderboardIntent(String leaderboardId) {
		ArrayList<Long> board = scores.containsKey(leaderboardId) ? new ArrayList<Long>(scores.get(leaderboardId)) : new ArrayList<Long>();
		Collections.sort(board, Collections.reverseOrder());
		return new Task<Intent>(new Intent(ACTION_SHOW_LEADERBOARD).putExtra("scores", board.toString()));
	}
}
