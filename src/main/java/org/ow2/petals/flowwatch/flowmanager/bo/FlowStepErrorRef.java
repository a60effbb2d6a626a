/*
 * Persists an error code allowed for one step definition; with no @Table the table takes the class
 * name, which TestData deletes from as FlowStepErrorRef.
 */
package org.ow2.petals.flowwatch.flowmanager.bo;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class FlowStepErrorRef {

	@Id
	@GeneratedValue
	private Long id;

	/**
	 * Many codes may point to one FlowStepRef; the tests expect loadByStepRefId to return them
	 * sorted by code, E1 before E2.
	 */
	@ManyToOne
	private FlowStepRef flowstepref;

	private String errorCode;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public FlowStepRef getFlowstepref() {
		return flowstepref;
	}

	public void setFlowstepref(FlowStepRef flowstepref) {
		this.flowstepref = flowstepref;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
