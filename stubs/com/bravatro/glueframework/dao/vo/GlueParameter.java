// Stand-in for the application framework's query parameter holder: a List binds "?" in order, a Map
// binds ":NAME" placeholders.
package com.bravatro.glueframework.dao.vo;

public class GlueParameter<T> {
	private T m_parameter;

	public GlueParameter() {
	}

	public GlueParameter(T parameter) {
		m_parameter = parameter;
	}

	public void setParameter(T parameter) {
		m_parameter = parameter;
	}

	public T getParameter() {
		return m_parameter;
	}
}
