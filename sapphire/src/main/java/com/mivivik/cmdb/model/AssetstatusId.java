package com.mivivik.cmdb.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class AssetstatusId implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer siteId;
	/**
	 * This part is stored as AssetStatus_ID, while siteId keeps its default column name.
	 */
	@Column(name = "AssetStatus_ID")
	private Integer assetStatusId;

	/**
	 * JPA needs this no-argument constructor to create the embeddable.
	 */
	public AssetstatusId() {
	}

	public AssetstatusId(Integer siteId, Integer assetStatusId) {
		this.siteId = siteId;
		this.assetStatusId = assetStatusId;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof AssetstatusId)) {
			return false;
		}
		AssetstatusId other = (AssetstatusId) o;
		// Both key parts must match for two ids to be equal.
		return Objects.equals(siteId, other.siteId) && Objects.equals(assetStatusId, other.assetStatusId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(siteId, assetStatusId);
	}
}
