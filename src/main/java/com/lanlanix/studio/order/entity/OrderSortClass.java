/*
 * Orders OrderEntity objects by ascending basePostId, using that value's compareTo. Elements of
 * any other type fail at the cast.
 */
package com.lanlanix.studio.order.entity;

import java.util.Comparator;

public class OrderSortClass implements Comparator {
	@Override
	public int compare(Object arg0, Object arg1) {

		OrderEntity userOne = (OrderEntity) arg0;
		OrderEntity userTwo = (OrderEntity) arg1;
		return userOne.getBasePostId().compareTo(userTwo.getBasePostId());
	}
}
