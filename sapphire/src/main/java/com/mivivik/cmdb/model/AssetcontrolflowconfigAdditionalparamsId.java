package com.mivivik.cmdb.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

@Embeddable
public class AssetcontrolflowconfigAdditionalparamsId implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer assetDetailsId;

	@Override
	public boolean equals(Object o) {
		// Equality and hashCode use only assetDetailsId, so two ids with equal values, including
		// both null, are the same key.
		if (!(o instanceof AssetcontrolflowconfigAdditionalparamsId)) {
			return false;
		}
		AssetcontrolflowconfigAdditionalparamsId other = (AssetcontrolflowconfigAdditionalparamsId) o;
		return Objects.equals(assetDetailsId, other.assetDetailsId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(assetDetailsId);
	}
}
