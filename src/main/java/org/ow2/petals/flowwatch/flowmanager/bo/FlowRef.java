/*
 * Persists a flow definition in table FLOWREF, keeping only its type number; step definitions
 * point to it from FlowStepRef.flowref.
 */
package org.ow2.petals.flowwatch.flowmanager.bo;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "FLOWREF")
public class FlowRef {

	@Id
	@GeneratedValue
	private Long id;

	private int type;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
