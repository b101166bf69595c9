package com.lanlanix.util;

import com.lanlanix.addressbook.entity.NewMembersInfo;
import com.lanlanix.entity.SpecFocusEntity;
import com.lanlanix.studio.order.entity.OrderEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Drops repeated entries from the lists that several requests fill. The first entry of each key
 * stays, in its place.
 */
public class RemoveDuplicate {

    /** A new list without repeated (type, user) pairs. */
    public static List<SpecFocusEntity> removeSpecFocusEntityDuplicate(List<SpecFocusEntity> list) {
        List<SpecFocusEntity> result = new ArrayList<>();
        Set<String> keys = new HashSet<>();
        if (list == null) {
            return result;
        }
        for (SpecFocusEntity entity : list) {
            String userSeqId = entity.getObjCard() == null ? null : entity.getObjCard().getUserSeqId();
            if (keys.add(entity.getObjType() + "|" + userSeqId)) {
                result.add(entity);
            }
        }
        return result;
    }

    /** Removes, in place, members whose userSeqId came earlier. */
    public void removeNewMembersInfoDuplicate(List<NewMembersInfo> members) {
        Set<Object> ids = new HashSet<>();
        for (Iterator<NewMembersInfo> it = members.iterator(); it.hasNext(); ) {
            if (!ids.add(it.next().getUserSeqId())) {
                it.remove();
            }
        }
    }

    /** Removes, in place, orders whose basePostId came earlier. */
    public void removebaseidDuplicate(List<OrderEntity> orders) {
        Set<Object> ids = new HashSet<>();
        for (Iterator<OrderEntity> it = orders.iterator(); it.hasNext(); ) {
            if (!ids.add(it.next().getBasePostId())) {
                it.remove();
            }
        }
    }
}
