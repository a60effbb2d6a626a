/*
 * Embedded name of one step parameter; only global names are reported per flow, but every name
 * keeps its position.
 */
package org.ow2.petals.flowwatch.flowmanager.bo;

import javax.persistence.Embeddable;

@Embeddable
public class ParamName {

	private String name;

	private boolean global;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isGlobal() {
		return global;
	}

	public void setGlobal(boolean global) {
		this.global = global;
	}
}
