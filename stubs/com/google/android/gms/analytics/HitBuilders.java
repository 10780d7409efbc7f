// Stand-in for the analytics library's hit builders: an app view hit is a map naming its type.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class AppViewBuilder {
		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put("type", "appview");
			return hit;
		}
	}
}
