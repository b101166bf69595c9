/*
 * Six package-private String fields with no methods, so only code in this package can read or set
 * them.
 */
package com.lanlanix.entity;

public class DiseasesDetailedEntity {
	String id;
	String name;
	// 锚点
	String anchor;
	String informations;
	String pictures;
	String context;
}
