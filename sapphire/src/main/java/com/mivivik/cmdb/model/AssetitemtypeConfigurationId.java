package com.mivivik.cmdb.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

@Embeddable
public class AssetitemtypeConfigurationId implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer itemDetailsId;
	private Integer itemTypeId;

	/**
	 * Both fields take part in equals and hashCode, so changing one without the other breaks
	 * lookups in hashed collections.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof AssetitemtypeConfigurationId)) {
			return false;
		}
		AssetitemtypeConfigurationId other = (AssetitemtypeConfigurationId) o;
		return Objects.equals(itemDetailsId, other.itemDetailsId) && Objects.equals(itemTypeId, other.itemTypeId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(itemDetailsId, itemTypeId);
	}
}
