/*
 * Static helpers shared by the screens: a short toast, a random number in a range, a network check
 * and an in-place sort of lists of maps.
 */
package com.taldenor.movieplus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class SketchwareUtil {
	private static final Random random = new Random();

	public static void showMessage(Context _context, String _s) {
		Toast.makeText(_context, _s, Toast.LENGTH_SHORT).show();
	}

	// _max is exclusive: HomenavFragmentActivity._Banner_List passes (0, size) and uses the result as
	// a list index.
	public static int getRandom(int _min, int _max) {
		// Needs _max > _min: (0, 5) gives 0 to 4, but (0, 0), as for an empty list, makes nextInt
		// throw IllegalArgumentException.
		return _min + random.nextInt(_max - _min);
	}

	public static boolean isConnected(Context _context) {
		ConnectivityManager _connectivityManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo _activeNetworkInfo = _connectivityManager.getActiveNetworkInfo();
		return _activeNetworkInfo != null && _activeNetworkInfo.isConnected();
	}

	// With _isNumber the values under _key are compared as numbers, otherwise as their text.
	public static void sortListMap(ArrayList<HashMap<String, Object>> _listMap, final String _key, final boolean _isNumber, final boolean _ascending) {
		Collections.sort(_listMap, (_a, _b) -> {
			// A missing key turns into "null", which Double.parseDouble rejects with
			// NumberFormatException when _isNumber is set.
			String _x = String.valueOf(_a.get(_key));
			String _y = String.valueOf(_b.get(_key));
			// Text compares by character codes, so "10" sorts before "9" and capitals come before
			// lower case.
			int _result = _isNumber ? Double.compare(Double.parseDouble(_x), Double.parseDouble(_y)) : _x.compareTo(_y);
			return _ascending ? _result : -_result;
		});
	}
}
