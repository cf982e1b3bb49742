package com.obnenia.mediation.customevent;

import java.util.Map;

/** Checks the server extras MoPub hands the DAP adapters: a non-empty "pid" must be there. */
class ServerExtrasValidator {
	static boolean isValid(Map<String, String> serverExtras) {
		if (serverExtras == null) {
			return false;
		}
		String pid = serverExtras.get("pid");
		return pid != null && !pid.isEmpty();
	}
}
