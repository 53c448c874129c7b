package com.mivivik.cmdb.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

@Embeddable
public class AssethistoryId implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer assetHistoryId;

	/**
	 * Two ids are equal exactly when their assetHistoryId values are equal, and null matches null.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof AssethistoryId)) {
			return false;
		}
		AssethistoryId other = (AssethistoryId) o;
		return Objects.equals(assetHistoryId, other.assetHistoryId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(assetHistoryId);
	}
}
