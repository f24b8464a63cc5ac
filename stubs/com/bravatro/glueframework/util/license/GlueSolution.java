// Stand-in for the application framework's record of which licensed solution runs in this JVM.
package com.bravatro.glueframework.util.license;

import com.bravatro.license.LicenseAPI;

public final class GlueSolution {
	private static LicenseAPI.Solution s_solution;

	private GlueSolution() { }

	public static void set(LicenseAPI.Solution solution) {
		s_solution = solution;
	}
}
