package com.mivivik.cmdb.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

@Embeddable
public class AssetcontrolflowdetailsId implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer controlFlowDetailsId;

	/**
	 * JPA needs an embedded id to be Serializable and to define equals and hashCode over its key
	 * field.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof AssetcontrolflowdetailsId)) {
			return false;
		}
		AssetcontrolflowdetailsId other = (AssetcontrolflowdetailsId) o;
		return Objects.equals(controlFlowDetailsId, other.controlFlowDetailsId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(controlFlowDetailsId);
	}
}
