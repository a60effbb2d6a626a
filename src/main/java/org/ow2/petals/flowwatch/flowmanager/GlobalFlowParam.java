/*
 * Names one global parameter of a flow type: the parameter's name, the step definition that
 * carries it by service and interface name, and where it sits in that step's values.
 */
package org.ow2.petals.flowwatch.flowmanager;

public class GlobalFlowParam {

	private String name;

	private String serviceName;

	private String interfaceName;

	/**
	 * Counts over all of the step's names, global or not, so client after order and debug is 2.
	 */
	private int idx;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}
}
