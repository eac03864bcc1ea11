package com.bellaria.share.bean;

import java.io.Serializable;
import java.util.TreeMap;

/**
 * Carries the share images (list index -> image url, in order) through an Intent extra.
 */
public class SerializableTreeMap implements Serializable {
	private TreeMap<Integer, String> treeMap;

	public TreeMap<Integer, String> getTreeMap() {
		return treeMap;
	}

	public void setTreeMap(TreeMap<Integer, String> treeMap) {
		this.treeMap = treeMap;
	}
}
