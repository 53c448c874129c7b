package com.mivivik.cmdb.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

@Embeddable
public class AssetitemtypeMasterId implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer itemTypeId;

	@Override
	public boolean equals(Object o) {
		// Only itemTypeId is compared, and the instanceof check rejects null and other types
		// before the cast.
		if (!(o instanceof AssetitemtypeMasterId)) {
			return false;
		}
		AssetitemtypeMasterId other = (AssetitemtypeMasterId) o;
		return Objects.equals(itemTypeId, other.itemTypeId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(itemTypeId);
	}
}
