/*
 * Holds one global parameter of one flow as getDetailFlowParameter returns it: the parameter's
 * name, its position in its step's value list, and the value found there or null.
 */
package org.ow2.petals.flowwatch.flowmanager;

public class FlowParamsDetails {

	private String name;

	private int idx;

	private String element;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public String getElement() {
		return element;
	}

	public void setElement(String element) {
		this.element = element;
	}
}
