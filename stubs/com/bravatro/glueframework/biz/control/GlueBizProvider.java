// Stand-in for the application framework's business-service engine: hands out the one controller.
package com.bravatro.glueframework.biz.control;

public final class GlueBizProvider {
	private static final GlueBizController s_controller = new GlueBizController();

	private GlueBizProvider() { }

	public static GlueBizController getController() {
		return s_controller;
	}
}
