// Stand-in for WorldGuard's StateFlag.
package com.sk89q.worldguard.protection.flags;

public class StateFlag {

	public enum State {
		ALLOW, DENY
	}
}
